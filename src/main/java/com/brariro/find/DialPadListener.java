/*
 * Relays filter choices from the article screen to CommunityArticleFragment: onFilterSelected
 * stores the chosen index in the host's filterFlag, shows the loading state and asks the host's
 * presenter for the matching articles.
 */
package com.brariro.find;

import com.brariro.activity.CommunityFilterListener;

class DialPadListener implements CommunityFilterListener {
    final CommunityArticleFragment host;

    DialPadListener(CommunityArticleFragment host) {
        this.host = host;
    }

    @Override
    public void onFilterSelected(int index) {
        host.filterFlag = index;
        // Indices 9 to 14 send the string of index minus 8, so index 12 sends "4"; 15 reloads the
        // whole list; any other index only updates filterFlag, with no loading view and no
        // request.
        switch (index) {
            case 9:
                host.statusView.showLoading();

                host.presenter.onArticleClicked("1");
                break;
            case 10:
                host.statusView.showLoading();
                host.presenter.onArticleClicked("2");

                break;
            case 11:
                host.statusView.showLoading();
                host.presenter.onArticleClicked("3");

                break;
            case 12:
                host.statusView.showLoading();
                host.presenter.onArticleClicked("4");

                break;
            case 13:
                host.statusView.showLoading();
                host.presenter.onArticleClicked("5");

                break;
            case 14:
                host.statusView.showLoading();
                host.presenter.onArticleClicked("6");

                break;
            case 15:
                host.statusView.showLoading();
                host.presenter.refreshArticles();
                break;
        }
    }
}
