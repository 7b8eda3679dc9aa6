package com.brariro.find;

import android.view.View;

import com.brariro.R;
import com.brariro.activity.LoginActivity;
import com.brariro.utils.IntentUtils;

/**
 * Dismisses the popup on any click. Only the close button opens login, and it finishes the host
 * activity so back does not return here.
 */
class LoginPopupListener implements View.OnClickListener {
    final MineFragment fragment;

    LoginPopupListener(MineFragment mineFragment) {
        this.fragment = mineFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.popupWindow.dismiss();
        switch (view.getId()) {
            case R.id.close:
                //转入登录页面
                IntentUtils.startActivity(fragment.getActivity(), LoginActivity.class);
                fragment.getActivity().finish();
                break;
            default:
                break;
        }
    }
}
