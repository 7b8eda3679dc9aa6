/*
 * Confirms the duration picker: on the confirm button it parses the selected text into
 * taskDuration, shows the text, and hands the value to applyTaskDuration; every click then
 * dismisses the picker.
 */
package com.brariro.activity.employer;

import android.view.View;

import com.brariro.R;
import com.brariro.utils.DateUtils;

class EmployerInvitationTaskActivity$9 implements View.OnClickListener {
  final EmployerInvitationTaskActivity activity;

  EmployerInvitationTaskActivity$9(EmployerInvitationTaskActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    if (view.getId() == R.id.bt_select_sure) {
      String str = this.activity.durationPicker.getSelectedText();
      this.activity.taskDuration = DateUtils.parseDuration(str);
      this.activity.tvTaskDuration.setText(str);
      // Runs after taskDuration is assigned, so the field and the argument hold the same parsed
      // value.
      this.activity.applyTaskDuration(this.activity.taskDuration);
    } 
    this.activity.durationPicker.dismiss();
  }
}
