/*
 * Runs the delayed list requests that PartnerListFragment posts. Message 1 (load more, sent 250 ms
 * after scheduleLoadMore) moves to the next page. Message 2 (pull-to-refresh, sent 150 ms after
 * onRefresh) restarts at page 1 and marks the fragment as refreshing. Both then pick the presenter
 * call from the fragment's filterFlag, reading and writing the fragment's package-private fields
 * directly.
 */
package com.brariro.find;

import android.os.Handler;
import android.os.Message;

class PartnerHandler extends Handler {
    private static final int MSG_LOAD_MORE = 1;
    private static final int MSG_REQUEST_DATA = 2;
    final PartnerListFragment fragment;

    PartnerHandler(PartnerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_LOAD_MORE:
                // The page number goes up before the request, so the presenter receives the next
                // page and renderUsers, seeing pageIndex above 1, appends the results. Example:
                // with page 1 shown, load more asks for page 2.
                fragment.pageIndex++;
                switch (fragment.filterFlag) {
                    case 9:
                        fragment.presenter.onFollowStateChanged(fragment.locationCode, fragment.pageIndex,
                                fragment.vipOnly, fragment.userId + "");

                        break;
                    case 10:
                        fragment.presenter.onFollowResult(fragment.locationCode,
                                fragment.pageIndex, "男");

                        break;
                    case 11:
                        fragment.presenter.onFollowResult(fragment.locationCode,
                                fragment.pageIndex, "女");

                        break;
                    // Any flag other than 10 or 11 falls back to the same general request as 9.
                    default:
                        fragment.presenter.onFollowStateChanged(fragment.locationCode, fragment.pageIndex,
                                fragment.vipOnly, fragment.userId + "");

                        break;
                }

                break;

            case MSG_REQUEST_DATA:
                // Setting refreshing tells stopRefreshing to end the swipe spinner once results,
                // an empty answer or a cache fallback arrive.
                fragment.refreshing = true;
                fragment.pageIndex = 1;

                switch (fragment.filterFlag) {
                    case 9:
                        fragment.presenter.onFollowStateChanged(fragment.locationCode, fragment.pageIndex,
                                fragment.vipOnly, fragment.userId + "");

                        break;
                    case 10:
                        fragment.presenter.onFollowResult(fragment.locationCode,
                                fragment.pageIndex, "男");

                        break;
                    case 11:
                        fragment.presenter.onFollowResult(fragment.locationCode,
                                fragment.pageIndex, "女");

                        break;
                    default:
                        fragment.presenter.onFollowStateChanged(fragment.locationCode, fragment.pageIndex,
                                fragment.vipOnly, fragment.userId + "");

                        break;
                }
                break;

            default:
                break;
        }

    }
}
