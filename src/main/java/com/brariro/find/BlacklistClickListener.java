/*
 * Handles clicks in the owning fragment's menu popup: the popup is always dismissed first, and
 * only the confirm button submits the owner's system message id, mode, label and token through its
 * presenter.
 */
package com.brariro.find;

import android.view.View;

import com.brariro.R;

class BlacklistClickListener implements View.OnClickListener {
	final MessageListFragment owner;

	BlacklistClickListener(MessageListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.moreDialog.dismiss();
		switch (v.getId()) {
		case R.id.bt_sure:
			owner.listPresenter.submitPayment(owner.systemMessageId + "",
					owner.moreDialog.getMode(), owner.moreDialog.getLabel(),
					owner.token);
			break;
		}
	}
}
