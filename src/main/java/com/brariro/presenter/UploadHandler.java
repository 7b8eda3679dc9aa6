/*
 * Converts what codes for a LikePresenter into view calls. view.onClear runs first for every
 * message.
 */
package com.brariro.presenter;

import android.os.Handler;
import android.os.Message;

class UploadHandler extends Handler {

    final LikePresenter owner;

    UploadHandler(LikePresenter owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        this.owner.view.onClear();

        switch (msg.what) {
            case 1:
                this.owner.view.showNetworkError();
                break;

            case 2:
                this.owner.view.showServerBusy();
                break;

            case 4:
                this.owner.view.onOperationSuccess();
                break;

            case 8:
                this.owner.view.onTokenInvalid();
                break;

            case 16:
                String message = (String) msg.obj;
                // obj must be a String, or the cast throws ClassCastException.
                this.owner.view.showMessage(message);
                break;

            default:
                // Any other what value throws ThreadDeath after onClear has already run.
                throw new ThreadDeath();
        }
    }
}
