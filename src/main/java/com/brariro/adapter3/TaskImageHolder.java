/*
 * Fills a task row like TaskHolder, but shows a round avatar in place of the sign-up count.
 * findViews looks up the avatar and four text views on itemView; bindData casts the item to
 * TaskInfoBean and passes it to bindTask.
 */
package com.brariro.adapter3;

import android.view.View;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.base.BaseViewHolder;
import com.brariro.base.OnItemClickListener;
import com.brariro.bean.TaskInfoBean;
import com.brariro.utils.ImageCacheUtils;
import com.brariro.utils.PresenterFactory;
import com.brariro.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class TaskImageHolder extends BaseViewHolder {
    private CircleImageView avatar;
    private TextView durationText;
    private TextView nameText;
    private TextView rewardText;
    private TextView timeText;

    public TaskImageHolder(View view, OnItemClickListener onItemClickListener) {
        super(view, onItemClickListener);
    }

    protected void bindTask(TaskInfoBean data) {
        this.nameText.setText(data.weikeNameAndLevel);
        this.durationText.setText(PresenterFactory.formatTimeLength(data.timeLength));
        this.timeText.setText(data.relativeToCurrentTime);
        // The reward is prefixed with a yuan sign; for example, a reward of 30 is shown as "￥30".
        this.rewardText.setText("￥" + data.reward);
        // The avatar URL is the fixed server prefix plus the PresenterFactory-formatted
        // headPicture path.
        String pic  = "http://203.0.113.10:8282/app/resource/" + PresenterFactory.formatPicturePath(data.headPicture);
        String path = ImageCacheUtils.getCachedPath(pic);
        if (path == null) {
            ImageLoader.getInstance().displayImage(pic,  this.avatar);
        } else {
            ImageLoader.getInstance().displayImage("file://" + path,  this.avatar);
        }
    }

    protected void bindData(Object data) {
        bindTask((TaskInfoBean)data);
    }

    protected void findViews() {
        this.avatar = (CircleImageView) this.itemView.findViewById(R.id.civ_avatar);
        this.nameText = (TextView)this.itemView.findViewById(R.id.tv_weike_name);
        this.durationText = (TextView)this.itemView.findViewById(R.id.tv_duration);
        this.rewardText = (TextView)this.itemView.findViewById(R.id.tv_reward);
        this.timeText = (TextView)this.itemView.findViewById(R.id.tv_relative_time);
    }
}
