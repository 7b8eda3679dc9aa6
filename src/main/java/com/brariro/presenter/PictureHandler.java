/*
 * Converts what codes posted by AlbumListCallback2, DeletePictureCallback and SavePictureCallback
 * into PictureUploadView calls for PictureManager, whose handler is an instance of this class.
 */
package com.brariro.presenter;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

class PictureHandler extends Handler {

    final PictureManager owner;

    PictureHandler(PictureManager owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // onRetry and onDelete run before the switch for every message, including one that then
        // throws.
        this.owner.view.onRetry();
        this.owner.view.onDelete();

        switch (msg.what) {
            case 1:
                ArrayList pictures = (ArrayList) msg.obj;
                this.owner.view.showPictures(pictures);
                break;

            case 2:
                // Carries the index sent back by DeletePictureCallback, not a progress value
                // computed here.
                int index = msg.arg1;
                this.owner.view.showUploadProgress(index);
                break;

            case 4:
                this.owner.view.onNetworkUnavailable();
                break;

            case 8:
                this.owner.view.onServerBusy();
                break;

            case 16:
                this.owner.view.onCancel();
                break;

            case 32:
                String message = (String) msg.obj;
                this.owner.view.showToast(message);
                break;

            case 64:
                // Posted by SavePictureCallback on code "1".
                this.owner.view.onSave();
                break;

            default:
                // Any what value without a case throws ThreadDeath from handleMessage.
                throw new ThreadDeath();
        }
    }
}
