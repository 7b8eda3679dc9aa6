/*
 * Applies a course picked from the invitation page's listDialog: it closes the dialog and stores
 * the course name and link on the page.
 */
package com.brariro.activity.student;

import com.brariro.adapter2.MicrolectureClickListener;

class InvitationTaskSelectListener implements MicrolectureClickListener {
    
    private final StudentInvitationTaskActivity activity;
    
    InvitationTaskSelectListener(StudentInvitationTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(String text, String courseLink) {
        // listDialog is nulled after the first pick, so later callbacks for the same dialog change
        // nothing.
        if (null != activity.listDialog) {
            activity.listDialog.dismiss();
            activity.listDialog = null;
            //更新标识
            activity.courseNameView.setText(text);
            activity.courseLink = courseLink;
        }
    }
}
