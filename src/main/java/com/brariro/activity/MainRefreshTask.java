package com.brariro.activity;

/**
 * Started on its own thread by initData: asks the server for the latest version, whose reply
 * reaches onVersionChecked.
 */
class MainRefreshTask implements Runnable {
	final MainActivity activity;

	MainRefreshTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.presenter.onRegisterClicked();
	}
}
