/*
 * Handles the profession choice dialog. The dialog closes first on every tap. Then one of four
 * option buttons copies its label into the activity's professionText view and profession field.
 */
package com.brariro.activity.teacher;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.brariro.R;

//选择任教年级课程监听器
class AuthStepOneSelectClickListener implements OnClickListener {

    AuthStepOneSelectClickListener(TeacherAuthenticateStepOneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.professionDialog.dismiss();
        switch (v.getId()) {
            case R.id.pick:
            case R.id.photo:
            case R.id.voice:
            case R.id.text:
                // Any other id leaves profession as it was. The button's label is the value that
                // gets stored.
                Button option = (Button) v;
                String profession = option.getText().toString();
                this.activity.professionText.setText(profession);
                this.activity.profession = profession;
                break;
        }
    }

    final TeacherAuthenticateStepOneActivity activity;
}
