/*
 * Confirms the task-time picker: on the confirm button it parses the selected text into the
 * activity's taskTime and shows that text; any click then closes the picker.
 */
package com.brariro.activity.employer;

import android.view.View;

import com.brariro.R;
import com.brariro.utils.DateUtils;

class EmployerInvitationTaskActivity$8 implements View.OnClickListener {
  final EmployerInvitationTaskActivity activity;

  EmployerInvitationTaskActivity$8(EmployerInvitationTaskActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    if (view.getId() == R.id.bt_select_sure) {
      String str = this.activity.taskTimePicker.getSelectedText();
      // This parsed value is what the payment buttons later pass to isTaskTimeValid.
      this.activity.taskTime = DateUtils.parseTaskTime(str);
      this.activity.tvTaskTime.setText(str);
    } 
    this.activity.taskTimePicker.dismiss();
  }
}
