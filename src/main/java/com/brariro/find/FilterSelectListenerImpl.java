/*
 * Applies a partner filter chosen in MainActivity to PartnerListFragment: it stores the index in
 * filterFlag, goes back to the first page and starts a fresh request through the fragment's
 * presenter, with the loading view shown while it runs.
 */
package com.brariro.find;

import com.brariro.activity.PartnerFilterListener;
import com.brariro.utils.LogUtils;

class FilterSelectListenerImpl implements PartnerFilterListener {
    final PartnerListFragment fragment;

    FilterSelectListenerImpl(PartnerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFilterSelected(int index) {
        fragment.filterFlag = index;
        LogUtils.log("伙伴过滤index=" + index);
        // Going back to page 1 makes renderUsers replace the list instead of appending to it.
        // Indices other than 9, 10 and 11 still reset the page but send no request.
        fragment.pageIndex = 1;

        switch (index) {
            case 9:

                fragment.statusView.showLoading();
                fragment.presenter.onFollowStateChanged(fragment.locationCode, fragment.pageIndex,
                		fragment.vipOnly, fragment.userId + "");

                break;
            case 10:
                fragment.statusView.showLoading();

                fragment.genderFilter = "男";
                fragment.presenter.onFollowResult(fragment.locationCode,
                		fragment.pageIndex, fragment.genderFilter);

                break;
            case 11:
                fragment.statusView.showLoading();

                fragment.genderFilter = "女";
                fragment.presenter.onFollowResult(fragment.locationCode,
                		fragment.pageIndex, fragment.genderFilter);

                break;

        }
    }
}
