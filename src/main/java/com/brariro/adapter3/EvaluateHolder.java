/*
 * Shows an evaluation's author, time and content in a recycler-style row. findViews looks up the
 * three text views on itemView, and bindData casts the item to EvaluateInfoBean and passes it to
 * bindEvaluate, so any other item type fails with a ClassCastException.
 */
package com.brariro.adapter3;

import android.view.View;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.base.BaseViewHolder;
import com.brariro.base.OnItemClickListener;
import com.brariro.bean.EvaluateInfoBean;

public class EvaluateHolder extends BaseViewHolder {
    private TextView contentText;
    private TextView nameText;
    private TextView timeText;

    public EvaluateHolder(View view, OnItemClickListener listener) {
        super(view, listener);
    }

    /**
     * Needs findViews to have run, because the text fields are null before it does.
     */
    protected void bindEvaluate(EvaluateInfoBean data) {
        this.nameText.setText(data.name);
        this.contentText.setText(data.content);
        this.timeText.setText(data.time);
    }

    protected void bindData(Object data) {
        this.bindEvaluate((EvaluateInfoBean)data);
    }

    protected void findViews() {
        this.nameText = (TextView)this.itemView.findViewById(R.id.tv_evaluate_name);
        this.timeText = (TextView)this.itemView.findViewById(R.id.tv_evaluate_time);
        this.contentText = (TextView)this.itemView.findViewById(R.id.tv_evaluate_content);
    }
}
