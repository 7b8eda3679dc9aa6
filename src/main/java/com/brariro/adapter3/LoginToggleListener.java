/*
 * Click handler for a task row's collect button that toggles the owner's collected state only when
 * the stored login flag is set. When logged in, it flips owner.collected, changes the button
 * background to match, and reports the position with "true" or "false". Otherwise it leaves the
 * state as it is and reports "unLogin".
 */
package com.brariro.adapter3;

import android.view.View;

import com.brariro.R;
import com.brariro.base.FragmentLifecycleHook;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;

class LoginToggleListener implements View.OnClickListener {
    final TaskViewHolder owner;
    private final FragmentLifecycleHook callback;
    private final int position;

    LoginToggleListener(TaskViewHolder owner, FragmentLifecycleHook callback, int position) {
        this.owner = owner;
        this.callback = callback;
        this.position = position;
    }

    public void onClick(View view) {
        if(ConfigPrefs.getBoolean2(AndroidUtils.getAppContext(), "already_login_flag")) {
            // The flag is flipped before the background and the callback, so both see the new
            // value.
            this.owner.collected = !this.owner.collected;
            if(this.owner.collected) {
                this.owner.collectButton.setBackgroundResource(R.drawable.ic_collected);
            } else {
                this.owner.collectButton.setBackgroundResource(R.drawable.no_collect);
            }

            this.callback.onChildClick(this.position, this.owner.collected + "");
        } else {
            this.callback.onChildClick(this.position, "unLogin");
        }

    }
}
