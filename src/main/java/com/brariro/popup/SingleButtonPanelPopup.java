/*
 * Shows a dialog with one close button whose clicks go to the caller's listener, plus dismissal
 * when a finger lifts outside the panel. createView must have set both fields before bindListeners
 * or onTouch use them.
 */
package com.brariro.popup;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;

import com.brariro.R;
import com.brariro.base.BaseDialog;
import com.brariro.utils.AndroidUtils;

public class SingleButtonPanelPopup extends BaseDialog {

    private LinearLayout contentLayout;
    private Button closeButton;

    public SingleButtonPanelPopup(Activity context, OnClickListener clickListener) {
        super(context, clickListener);
    }

    protected View createView() {
        rootView = View.inflate(AndroidUtils.getAppContext(),
                R.layout.popup_window_role_confirm, null);
        // The panel's top and height define the span that keeps the dialog open.
        contentLayout = (LinearLayout) rootView.findViewById(R.id.ll_single_button_panel);
        closeButton = (Button) rootView.findViewById(R.id.close);
        return rootView;
    }

    @Override
    protected void bindListeners() {
        closeButton.setOnClickListener(clickListener);
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        final int top = contentLayout.getTop();
        // Bottom is top plus height. For example, top 300 and height 400 give 700: y 250 or 750
        // dismisses, and y 300 to 700 inclusive does not.
        final int bottom = top + contentLayout.getHeight();
        final int y = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                if (y < top || y > bottom) {
                    dismiss();
                }
                break;
        }
        // Every event is consumed by this listener.
        return true;
    }

}
