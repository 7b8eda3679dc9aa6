/*
 * Maps the three codes that TransferCallback sends to view calls on the handler's thread.
 */
package com.brariro.presenter;

import android.os.Handler;
import android.os.Message;

import com.brariro.bean.TransferInfoBean;

class TransferHandler extends Handler {
	final TransferPresenter presenter;

	TransferHandler(TransferPresenter transferPresenter) {
		presenter = transferPresenter;
	}

	@Override
	public void handleMessage(Message msg) {
		// There is no default branch, so an unlisted code is ignored here rather than throwing as
		// in the other handlers.
		switch (msg.what) {
		case 1:
			presenter.view.showRequestError();

			break;
		case 2:
			presenter.view.showServerBusy();

			break;

		case 4:
			TransferInfoBean transfer = (TransferInfoBean) msg.obj;
			presenter.view.showTransfer(transfer);

			break;
		}
	}
}
