/*
 * Shows a chat row telling the student that a teacher accepted the courseware-explanation request.
 * A layout is chosen by message direction only when the message carries the flag attribute set to
 * "1". The row shows the reward and microlecture attributes. Sent rows reflect the send status,
 * and received one-to-one messages are acknowledged as read when bound.
 */
package com.brariro.chat;

import android.app.Activity;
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

/**
 * 
 * 老师已接受您的课件讲解需求
 *
 */
public class ChatAcceptInvitationTaskMessageView extends BaseChatMessageView {
	
	private TextView titleView;
	private TextView rewardView;

	public ChatAcceptInvitationTaskMessageView(Activity activity,
			EMMessage message, int position, BaseAdapter adapter) {
		super(activity, message, position, adapter);
	}

	@Override
	protected void initLayout() {
		String transferId = message.getStringAttribute("chat_accept_invitation_task", "");
		
		// A message without this attribute, or with any value other than "1", inflates no layout,
		// so the row stays empty.
		if("1".equals(transferId)){
			inflater.inflate(message.direct == Direct.RECEIVE ? R.layout.chat_item_receive_accept_invitation_task : R.layout.chat_item_send_accept_invitation_task, this);
		}
	}

	@Override
	protected void findViews() {
		titleView = (TextView) findViewById(R.id.tv_title);
		rewardView = (TextView) findViewById(R.id.tv_reward);
	}

	@Override
	protected void onItemClick() {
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
		String microlecture = message.getStringAttribute("microlecture", "");
		rewardView.setText(reward);
		// The title finally shows the microlecture attribute, or an empty string when it is
		// absent, replacing the body text set just above.
		titleView.setText(microlecture);
		
        if (message.direct == Direct.SEND) {
        	bindStatusCallback();
			// The progress bar shows for CREATE and INPROGRESS, and the resend button only for
			// FAIL. SUCCESS hides both views.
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
			// Only unacked one-to-one chat messages send a read receipt. isAcked is set only after
			// the call returns, so a thrown EaseMobException leaves it false and the next bind
			// tries again.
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
