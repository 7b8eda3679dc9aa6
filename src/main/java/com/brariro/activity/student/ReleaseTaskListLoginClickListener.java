package com.brariro.activity.student;

import android.view.View;

import com.brariro.R;
import com.brariro.activity.LoginActivity;
import com.brariro.utils.IntentUtils;

class ReleaseTaskListLoginClickListener implements View.OnClickListener {
    
    private final StudentReleaseTaskListActivity activity;
    
    ReleaseTaskListLoginClickListener(StudentReleaseTaskListActivity activity) {
        this.activity = activity;
    }
    

    @Override
    public void onClick(View v) {
        // actionDialog closes for any click. close opens login and finishes this list, so
        // back does not return to it.
        activity.actionDialog.dismiss();
        switch (v.getId()) {
            case R.id.close://去登录
                //打开登录页面
                IntentUtils.startActivity(activity, LoginActivity.class);
                activity.finish();
                break;
            default:
                break;
        }
    }
}
