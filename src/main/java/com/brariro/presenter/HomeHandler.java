/*
 * Routes messages from the home-screen callbacks to HomePresenter's view, with one view call per
 * code. Codes 4, 64, 256 and 1024 carry a list in msg.obj, and any code not listed throws
 * ThreadDeath.
 */
package com.brariro.presenter;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

class HomeHandler extends Handler {
	final HomePresenter presenter;

	HomeHandler(HomePresenter homePresenter) {
		presenter = homePresenter;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// The home callbacks send 2 for a null reply (HomePictureCallback sends it for any failed
		// reply), and here it only hides the status.
		case 2:
			presenter.view.hideStatus();
			break;
		case 1:
			presenter.view.onNewUsersLoadFailed();

			break;
		case 4:
			ArrayList newUsers = (ArrayList) msg.obj;
			presenter.view.showNewUsers(newUsers);

			break;

		case 8:
			presenter.view.showNoMoreUsers();

			break;
		case 16:
			presenter.view.onBoysLoadFailed();

			break;
		case 32:
			presenter.view.onGirlsLoadFailed();

			break;
		case 64:
			ArrayList usersBySex = (ArrayList) msg.obj;
			presenter.view.showUsersBySex(usersBySex);

			break;
		// Code 128 comes from TeacherListCallback's error path, so the view shows cached data
		// instead of an error.
		case 128:
			presenter.view.showAllCache();

			break;

		case 256:
			ArrayList nearbyUsers = (ArrayList) msg.obj;
			presenter.view.showNearbyUsers(nearbyUsers);

			break;

		case 512:
			presenter.view.onBannersLoadFailed();

			break;

		case 1024:
			ArrayList banners = (ArrayList) msg.obj;
			presenter.view.showBanners(banners);

			break;
		default:
			throw new ThreadDeath();
		}
	}
}
