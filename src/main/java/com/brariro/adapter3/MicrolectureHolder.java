package com.brariro.adapter3;

import android.view.View;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.base.BaseHolder;
import com.brariro.bean.MicrolectureInfoBean;
import com.brariro.utils.AndroidUtils;

/**
 * List row showing only a micro-lecture's course name.
 */
public class MicrolectureHolder extends BaseHolder<MicrolectureInfoBean> {
    private TextView courseNameText;


    protected View createView() {
        // The inflated view is stored in rootView and also returned.
        this.rootView = View.inflate(AndroidUtils.getAppContext(),  R.layout.microclass_list_item, null);
        this.courseNameText = (TextView)this.rootView.findViewById(R.id.tv_microclass_name);
        return this.rootView;
    }

    protected void bindData(MicrolectureInfoBean data) {
        this.courseNameText.setText(data.courseName);
    }
}
