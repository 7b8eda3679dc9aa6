/*
 * Shows a plain string in a recycler-style row: findViews finds the single text view, and bindData
 * casts the item to String before setting it.
 */
package com.brariro.adapter3;

import android.view.View;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.base.BaseViewHolder;
import com.brariro.base.OnItemClickListener;

public class TextHolder extends BaseViewHolder {
    private TextView textView;

    public TextHolder(View view, OnItemClickListener listener) {
        super(view, listener);
    }

    protected void bindText(String text) {
        this.textView.setText(text);
    }

    protected void bindData(Object data) {
        // Any item that is not a String throws a ClassCastException at this cast.
        this.bindText((String)data);
    }

    protected void findViews() {
        this.textView = (TextView)this.itemView.findViewById(R.id.tv_item_text);
    }
}
