/*
 * Handles the teaching-grade choice dialog. A tap on one of three grade buttons copies that
 * button's label into the activity's rankText view and its rank field. Every tap closes the
 * dialog.
 */
package com.brariro.activity.teacher;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.brariro.R;

//选择任教年级监听器
class AuthStepOneOptionClickListener implements OnClickListener {

    AuthStepOneOptionClickListener(TeacherAuthenticateStepOneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.authentication_step_one_start:
            case R.id.authentication_step_one_second_grades:
            case R.id.authentication_step_one_high_grades:
                // The cast relies on these three ids being Buttons. The label text itself becomes
                // rank, so changing a button's text changes the stored value.
                Button option = (Button) v;
                String rank = option.getText().toString();
                this.activity.rankText.setText(rank);
                this.activity.rank = rank;
                break;
        }
        // This line sits outside the switch, so an unlisted id still closes the dialog and leaves
        // rank unchanged.
        this.activity.rankDialog.dismiss();
    }

    final TeacherAuthenticateStepOneActivity activity;
}
