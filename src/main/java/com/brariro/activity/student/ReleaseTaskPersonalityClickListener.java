package com.brariro.activity.student;

import android.view.View;

import com.brariro.R;
import com.brariro.activity.PersonalityInfomationActivity;
import com.brariro.utils.IntentUtils;

class ReleaseTaskPersonalityClickListener implements View.OnClickListener {
    
    private final StudentReleaseTaskActivity activity;
    
    ReleaseTaskPersonalityClickListener(StudentReleaseTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // tipDialog closes on any click. Only positive navigates, and it then finishes
        // this page so back from the settings page skips it.
        activity.tipDialog.dismiss();
        switch (v.getId()) {
            case R.id.positive://个性化设置
                //跳转到个性化设置页面
                IntentUtils.startActivity(activity, PersonalityInfomationActivity.class);
                activity.finish();
                break;
            default:
                break;
        }
    }
}
