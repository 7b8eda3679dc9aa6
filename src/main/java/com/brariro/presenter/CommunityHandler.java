/*
 * Runs on the Handler's thread and turns what values posted by the community callbacks into
 * CommunityView calls. Each value is a single bit from 1 to 32, one per outcome.
 */
package com.brariro.presenter;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

class CommunityHandler extends Handler {

    final CommunityManager owner;

    CommunityHandler(CommunityManager owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                this.owner.view.showNetworkError();
                break;

            case 2:
                this.owner.view.showServerBusy();
                break;

            case 4:
                this.owner.view.onRefresh3();
                break;

            case 8:
                // Both 8 and 32 expect an ArrayList in obj. For 8 the list goes to showArticles,
                // and for 32 it goes to appendArticles.
                ArrayList communityList = (ArrayList) msg.obj;
                this.owner.view.showArticles(communityList);
                break;

            case 16:
                // obj must be a String here.
                String message = (String) msg.obj;
                this.owner.view.showError(message);
                break;

            case 32:
                communityList = (ArrayList) msg.obj;
                this.owner.view.appendArticles(communityList);
                break;

            default:
                // Any what value not listed above throws ThreadDeath out of handleMessage.
                throw new ThreadDeath();
        }
    }
}
