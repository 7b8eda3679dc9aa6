/*
 * Shows the chat row for a student's completed payment. The flag attribute "1" selects a send or
 * receive layout. The row shows the body text and the reward amount in yuan, tracks the send
 * status for outgoing messages, and acknowledges incoming one-to-one messages. For the user type
 * stored as "0", tapping the row opens the confirm-receivables screen with the reward.
 */
package com.brariro.chat;

import android.app.Activity;
import android.os.Bundle;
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
import com.brariro.activity.teacher.TeacherConfirmReceivablesActivity;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.IntentUtils;

/**
 * 
 * 学生已打款完成
 *
 */
public class ChatAlreadyPaymentMessageView extends BaseChatMessageView {
	
	private TextView titleView;
	private TextView rewardView;

	public ChatAlreadyPaymentMessageView(Activity activity, EMMessage message, int position, BaseAdapter adapter) {
		super(activity, message, position, adapter);
	}

	@Override
	protected void initLayout() {
		String transferId = message.getStringAttribute("chat_already_payment_flag", "");
		
		// Only the flag value "1" inflates a layout; otherwise the row has no child views.
		if("1".equals(transferId)){
			inflater.inflate(message.direct == Direct.RECEIVE ? R.layout.chat_item_receive_already_payment : R.layout.chat_item_send_already_payment, this);
		}
	}

	@Override
	protected void findViews() {
		titleView = (TextView) findViewById(R.id.tv_title);
		rewardView = (TextView) findViewById(R.id.tv_reward);
	}

	@Override
	protected void onItemClick() {
		// Here the reward defaults to null rather than "", and that value goes into the bundle
		// unchanged.
		String reward = message.getStringAttribute("reward", null);
		String userType = ConfigPrefs.getString2(AndroidUtils.getAppContext(), "userType");
		// Only a stored userType of exactly "0" starts the confirmation screen; every other value
		// ignores the tap.
		if(!"1".equals(userType) && "0".equals(userType)){
			Bundle bundle = new Bundle();
			bundle.putString("reward", reward);
			IntentUtils.startActivity(activity, TeacherConfirmReceivablesActivity.class, bundle);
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
		String reward = message.getStringAttribute("reward", null);
		// The reward is shown with the yuan suffix, for example "100" becomes "100元".
		rewardView.setText(reward + "元");
		
        if (message.direct == Direct.SEND) {
        	bindStatusCallback();
			// The send status maps to row views: CREATE and INPROGRESS show the progress bar, FAIL
			// shows only the resend button, and SUCCESS hides both.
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
			// Unacked one-to-one messages send a read receipt when bound. The flag is set only on
			// success, so a failed acknowledgement is retried on the next bind.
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
