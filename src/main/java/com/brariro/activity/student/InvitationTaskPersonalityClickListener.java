/*
 * Handles the buttons of the invitation page's confirmPopup: the popup closes on every click, and
 * only positive leaves for the personality settings page.
 */
package com.brariro.activity.student;

import android.view.View;

import com.brariro.R;
import com.brariro.activity.PersonalityInfomationActivity;
import com.brariro.utils.IntentUtils;

class InvitationTaskPersonalityClickListener implements View.OnClickListener {
    
    private final StudentInvitationTaskActivity activity;
    
    InvitationTaskPersonalityClickListener( 
            StudentInvitationTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmPopup.dismiss();
        switch (v.getId()) {
            case R.id.positive://个性化设置
                //跳转到个性化设置页面
                IntentUtils.startActivity(activity, PersonalityInfomationActivity.class);
                // Finishing after starting settings removes the invitation page, so back from
                // settings does not return to it.
                activity.finish();
                break;
            default:
                break;
        }
    }
}
