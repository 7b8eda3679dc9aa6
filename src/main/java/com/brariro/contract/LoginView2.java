/*
 * Results reported to the login screen, tied to a LoginPresenter: network and server errors, the
 * latest version, a count, user info and a phone request's success.
 */
package com.brariro.contract;

import com.brariro.base.BaseView;
import com.brariro.bean.MessageUserInfoBean;

public interface LoginView2 extends BaseView<LoginPresenter> {

    void onNetworkError();
    void onServerBusy();
    void onVersionChecked(String latestVersion);
    /**
     * Receives the size of the user's album (AlbumListCallback).
     */
    void onUnreadCountChanged(int unreadNumber);
    void onUserInfoLoaded(String userName, MessageUserInfoBean bean);
    void onRequestSuccess(String phone);

    /**
     * Download progress arrives as total and downloaded amounts, both longs.
     */
    void onDownloadProgress(long total, long downloaded);
    void onDownloadSuccess();
    void onDownloadFailed();

}
