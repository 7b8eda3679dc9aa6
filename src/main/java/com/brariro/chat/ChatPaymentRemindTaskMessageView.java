/*
 * Renders a chat message marked as a payment reminder. It inflates a send or receive bubble, shows
 * the title and reward taken from message attributes, shows send status for outgoing messages, and
 * acknowledges incoming one-to-one messages as read. A click by user type "1" opens the payment
 * confirmation screen with the task id. The methods override hooks of BaseChatMessageView, which
 * provides message, inflater, activity, adapter, progressBar and resendView.
 */
package com.brariro.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.brariro.R;
import com.brariro.activity.student.StudentTaskConfirmPaymentActivity;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;

/**
 * 付款提醒消息显示控件
 *
 */
public class ChatPaymentRemindTaskMessageView extends BaseChatMessageView{

	public ChatPaymentRemindTaskMessageView(Activity activity, EMMessage message, int position, BaseAdapter adapter) {
		super(activity, message, position, adapter);
	}

	private TextView titleView;
	private TextView rewardView;
	
	@Override
	protected void initLayout(){
		String chat_payment_remind_flag=message.getStringAttribute("chat_payment_remind_flag", "");
		//判断此消息是否是付款提醒消息
		if(!"1".equals(chat_payment_remind_flag)){
			return;
		}
		
		inflater.inflate(message.direct == EMMessage.Direct.RECEIVE ? R.layout.chat_item_receive_payment_remind_task : R.layout.chat_item_send_payment_remind_task, this);
	}
	@Override
	protected void findViews(){
		titleView = (TextView) findViewById(R.id.chatting_content_itv);
		
		rewardView = (TextView) findViewById(R.id.chatting_reward_tv);
	}
	
	@Override
	protected void onRefresh() {
		adapter.notifyDataSetChanged();
	}
	
	@Override
	protected void bindContent() {
		TextMessageBody txtBody = (TextMessageBody) message.getBody();
		titleView.setText(txtBody.getMessage());
		
		String reward=message.getStringAttribute("reward", "");
		String title=message.getStringAttribute("microlecture", "");
		
		rewardView.setText("￥"+reward);
		// The text body is set first and then replaced by the microlecture attribute, so the title
		// view ends up showing the attribute.
		titleView.setText(title);
		
		if(message.direct == EMMessage.Direct.SEND){
			bindStatusCallback();
			
			// CREATE and INPROGRESS show the progress bar, FAIL shows the resend view, and SUCCESS
			// hides both.
			switch(message.status) {
			case CREATE:
				progressBar.setVisibility(View.VISIBLE);
				resendView.setVisibility(View.GONE);
				break;
			case FAIL:
				progressBar.setVisibility(View.GONE);
				resendView.setVisibility(View.VISIBLE);
				break;
			case INPROGRESS:
				progressBar.setVisibility(View.VISIBLE);
				resendView.setVisibility(View.GONE);
				break;
			case SUCCESS:
				progressBar.setVisibility(View.GONE);
				resendView.setVisibility(View.GONE);
				break;
			}
		}else {
			// A read ack is sent only for unacked one-to-one messages. isAcked is set only after a
			// successful call, so a failed ack is tried again on the next bind.
			if(!message.isAcked() && message.getChatType() == EMMessage.ChatType.Chat){
				try {
					EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
					message.isAcked = true;
				} catch (EaseMobException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	@Override
	protected void onItemClick() {
		// 获取任务主键
		String taskIdStr = message.getStringAttribute("taskIdStr", "");
		// 获取用户类型
    	String userType = ConfigPrefs.getString2(AndroidUtils.getAppContext(), "userType");
		// 学生
    	if ("1".equals(userType)) {
    		// 标记可以给老师付钱
    		Bundle bundle=new Bundle();
    		// The reminder flag and the task id travel in one bundle attached to the intent. User
    		// type "0" and any other value start nothing.
    		bundle.putBoolean("chat_payment_remind_flag", true);
    		
    		Intent intent = new Intent(activity, StudentTaskConfirmPaymentActivity.class);
    		bundle.putString("taskIdStr", taskIdStr);
    		intent.putExtras(bundle);
    		activity.startActivityForResult(intent, 65301);
    		activity.overridePendingTransition(R.anim.push_bottom_in,
        			R.anim.push_bottom_out);
		}
    	// 老师
    	else if ("0".equals(userType)) {
    	}
	}
}
