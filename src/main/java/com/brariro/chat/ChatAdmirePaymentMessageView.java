/*
 * Shows a chat row for a transfer or tip payment. A layout is inflated by message direction only
 * when the flag attribute is "1". The row shows the body text as title, an amount with a yuan
 * suffix, and a note with a default text for each direction. Sent rows reflect the send status and
 * received one-to-one messages are marked read. Tapping opens the transfer detail screen only for
 * the user type stored as "0".
 */
package com.brariro.chat;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.EMMessage.Direct;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.brariro.R;
import com.brariro.activity.TakeTransferMoneyDetailActivity;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.IntentUtils;

/**
 * 
 * 发起转账消息
 *
 */
public class ChatAdmirePaymentMessageView extends BaseChatMessageView {
	
	private TextView titleView;
	private TextView notesView;
	private TextView rewardView;

	public ChatAdmirePaymentMessageView(Activity activity, EMMessage message, int position, BaseAdapter adapter) {
		super(activity, message, position, adapter);
	}

	@Override
	protected void initLayout() {
		String transferId = message.getStringAttribute("chat_admire_payment_flag", "");
		
		// Any other value of the flag, including the "" default, leaves the row without a layout.
		if("1".equals(transferId)){
			inflater.inflate(message.direct == Direct.RECEIVE ? R.layout.chat_item_receive_admire_payment : R.layout.chat_item_send_admire_payment, this);
		}
	}

	@Override
	protected void findViews() {
		titleView = (TextView) findViewById(R.id.tv_title);
		rewardView = (TextView) findViewById(R.id.tv_reward);
		notesView = (TextView) findViewById(R.id.tv_notes);
	}

	@Override
	protected void onItemClick() {
		// transferId defaults to "" when the attribute is missing, and it is passed on unchanged
		// in the bundle.
		String transferId = message.getStringAttribute("transferId", "");
		String userType = ConfigPrefs.getString2(AndroidUtils.getAppContext(), "userType");
		// The detail screen opens only when the stored userType is exactly "0". Any other value,
		// or a missing one, makes the tap do nothing.
		if(!"1".equals(userType) && "0".equals(userType)){
			Bundle bundle = new Bundle();
			bundle.putString("transferId", transferId);
			IntentUtils.startActivity(activity, TakeTransferMoneyDetailActivity.class, bundle);
		}
	}

	@Override
	protected void onRefresh() {
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void bindContent() {
		
		TextMessageBody txtBody = (TextMessageBody) message.getBody();
		titleView.setText(txtBody.getMessage());
		
		String reward = message.getStringAttribute("reward", "");
		String notes = message.getStringAttribute("notes", "");
		
		// A non-empty notes attribute always wins. Without one, the sender sees the
		// admire_your_great_teacher string and the receiver sees admire_you.
		if(!TextUtils.isEmpty(notes)){
			notesView.setText(notes);
		} else if(message.direct == Direct.SEND){
			notesView.setText(AndroidUtils.getResources2().getString(R.string.admire_your_great_teacher));
		} else {
			notesView.setText(AndroidUtils.getResources2().getString(R.string.admire_you));
		}
		
		// The amount is shown as stored plus the yuan sign, so a reward of "50" displays "50元" and
		// a missing reward displays just "元".
		rewardView.setText(reward + "元");
		
        if (message.direct == Direct.SEND) {
        	bindStatusCallback();
			// The progress bar shows for CREATE and INPROGRESS and the resend button only for
			// FAIL. The status callback bound just above refreshes the row when this status
			// changes.
			switch (message.status) {
			case SUCCESS: // 发送成功
				progressBar.setVisibility(View.GONE);
				resendView.setVisibility(View.GONE);
				break;
			case FAIL: // 发送失败
				progressBar.setVisibility(View.GONE);
				resendView.setVisibility(View.VISIBLE);
				break;
			case INPROGRESS: // 发送中
				progressBar.setVisibility(View.VISIBLE);
				resendView.setVisibility(View.GONE);
				break;
			case CREATE: // 未发送状态
				progressBar.setVisibility(View.VISIBLE);
				resendView.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		} else {
			// A read receipt is sent once per unacked one-to-one message. If ackMessageRead
			// throws, isAcked stays false and the receipt is retried on the next bind.
			if(!message.isAcked() &&
					message.getChatType() == ChatType.Chat){
				try {
					EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
		            message.isAcked = true;
				} catch (EaseMobException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
