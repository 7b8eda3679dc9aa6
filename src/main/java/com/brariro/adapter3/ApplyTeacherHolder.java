/*
 * Builds and fills one list row showing an applying teacher's round avatar and name. createView
 * inflates the row layout and keeps its container, avatar and name views in fields, and bindData
 * writes into those fields, so it needs createView to have run first. The layout params given to
 * the constructor are shared state that every bind applies to the container again.
 */
package com.brariro.adapter3;

import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.base.BaseItemHolder;
import com.brariro.bean.ApplyTeacherInfo;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ImageCacheUtils;
import com.brariro.utils.PresenterFactory;
import com.brariro.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ApplyTeacherHolder extends BaseItemHolder<ApplyTeacherInfo> {
    /**
     * Supplied once by the creator and applied on each bind, so every row bound by one holder gets
     * the same size.
     */
    private AbsListView.LayoutParams layoutParams;
    private CircleImageView avatar;
    private RelativeLayout container;
    private TextView nameText;

    public ApplyTeacherHolder(AbsListView.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }

    @Override
    protected View createView() {
        View view = View.inflate(AndroidUtils.getAppContext(), R.layout.item_teacher_apply, null);
        this.container = (RelativeLayout) view.findViewById(R.id.ll_container);
        this.avatar = (CircleImageView) view.findViewById(R.id.civ_apply_teacher_avatar);
        this.nameText = (TextView) view.findViewById(R.id.tv_apply_teacher_name);
        return view;
    }

    @Override
    public void bindData(ApplyTeacherInfo data) {
        this.container.setLayoutParams(layoutParams);
        // The avatar URL is a fixed server resource prefix plus the picture path as formatted by
        // PresenterFactory.
        String picUrl = "http://203.0.113.10:8282/app/resource/" + PresenterFactory.formatPicturePath(data.headPicture);
        String pathCache = ImageCacheUtils.getCachedPath(picUrl);
        if (pathCache == null) {
            ImageLoader.getInstance().displayImage(picUrl,  this.avatar);
        } else {
            ImageLoader.getInstance().displayImage("file://" + pathCache,  this.avatar);
        }

        this.nameText.setText(data.name);
    }
}
