/*
 * Maps what codes from BlockedListCallback and RemoveBlockedCallback to BlacklistView calls for
 * ContactManager, whose handler field is an instance of this class.
 */
package com.brariro.presenter;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

class BlockHandler extends Handler {

    final ContactManager owner;

    BlockHandler(ContactManager owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // onClear runs before the switch, so it is called for every message, including what values
        // with no case, which are then ignored.
        this.owner.view.onClear();

        switch (msg.what) {
            case 1:
                this.owner.view.showNetworkError();
                break;

            case 2:
                this.owner.view.onServerBusy();
                break;

            case 4:
                ArrayList blacklist = (ArrayList) msg.obj;
                this.owner.view.showBlacklist(blacklist);
                break;

            case 8:
                this.owner.view.onRefresh();
                break;

            case 16:
                // RemoveBlockedCallback puts the removed entry's index in arg1, so this value is
                // that index.
                int count = msg.arg1;
                this.owner.view.showBlacklistCount(count);
                break;
        }
    }
}
