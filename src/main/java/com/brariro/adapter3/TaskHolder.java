/*
 * Fills a task row with the lecture name and level, formatted duration, relative time, reward and
 * sign-up count. findViews looks up the five text views on itemView; bindData casts the item to
 * TaskInfoBean and passes it to bindTask, which writes each field.
 */
package com.brariro.adapter3;

import android.view.View;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.base.BaseViewHolder;
import com.brariro.base.OnItemClickListener;
import com.brariro.bean.TaskInfoBean;
import com.brariro.utils.PresenterFactory;

public class TaskHolder extends BaseViewHolder {

    private TextView countText;
    private TextView durationText;
    private TextView nameText;
    private TextView rewardText;
    private TextView timeText;

    public TaskHolder(View view, OnItemClickListener listener) {
        super(view, listener);
    }

    protected void bindTask(TaskInfoBean data) {
        this.nameText.setText(data.weikeNameAndLevel);
        // PresenterFactory.formatTimeLength turns the raw time length into display text.
        this.durationText.setText(PresenterFactory.formatTimeLength(data.timeLength));
        this.timeText.setText(data.relativeToCurrentTime);
        // The reward gets a yuan sign in front and the sign-up count gets a fixed suffix, so a
        // count of 5 becomes "5人报名".
        this.rewardText.setText("￥"+data.reward);
        this.countText.setText(data.signupCount + "人报名");
    }

    protected void bindData(Object data) {
        bindTask((TaskInfoBean)data);
    }

    protected void findViews() {
        this.nameText = (TextView)this.itemView.findViewById(R.id.tv_weike_name);
        this.durationText = (TextView)this.itemView.findViewById(R.id.tv_duration);
        this.rewardText = (TextView)this.itemView.findViewById(R.id.tv_reward);
        this.timeText = (TextView)this.itemView.findViewById(R.id.tv_relative_time);
        this.countText = (TextView)this.itemView.findViewById(R.id.tv_signup_count);
    }
}
