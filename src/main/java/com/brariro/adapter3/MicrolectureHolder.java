/*
 * Inflates a microlecture row and shows the course name from each bound bean in its single text
 * view.
 */
package com.brariro.adapter3;

import android.view.View;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.base.BaseHolder;
import com.brariro.bean.MicrolectureInfoBean;
import com.brariro.utils.AndroidUtils;

public class MicrolectureHolder extends BaseHolder<MicrolectureInfoBean> {
    private TextView courseNameText;


    /**
     * Stores the root in the inherited rootView field and the name view in a field that bindData
     * writes to, so bindData needs this method to have run.
     */
    protected View createView() {
        this.rootView = View.inflate(AndroidUtils.getAppContext(),  R.layout.item_goodat_microlecture_info, null);
        this.courseNameText = (TextView)this.rootView.findViewById(R.id.tv_microclass_name);
        return this.rootView;
    }

    public void bindData(MicrolectureInfoBean data) {
        this.courseNameText.setText(data.courseName);
    }
}
