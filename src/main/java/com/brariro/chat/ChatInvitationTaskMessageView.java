/*
 * Renders a chat message marked as an invitation task. It inflates a send or receive bubble, shows
 * the task title and reward from message attributes, shows send status for outgoing messages, and
 * acknowledges incoming one-to-one messages as read. A click opens the task detail screen with a
 * flag that depends on the stored user type. The methods override hooks of BaseChatMessageView,
 * which provides message, inflater, activity, adapter, progressBar and resendView.
 */
package com.brariro.chat;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.brariro.R;
import com.brariro.activity.teacher.TeacherLookDetailTheInvitationTaskActivity;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;

/**
 * 邀请任务消息显示控件
 *
 */
public class ChatInvitationTaskMessageView extends BaseChatMessageView{

	public ChatInvitationTaskMessageView(Activity activity, EMMessage message, int position, BaseAdapter adapter) {
		super(activity, message, position, adapter);
	}

	private TextView titleView;
	private TextView rewardView;
	
	@Override
	protected void initLayout(){
		String chat_invitation_task=message.getStringAttribute("chat_invitation_task", "");
		//不是邀请任务消息则不加载布局
		if(!"1".equals(chat_invitation_task)){
			return;
		}
		
		inflater.inflate(message.direct == EMMessage.Direct.RECEIVE ? R.layout.chat_item_receive_invitation_task : R.layout.chat_item_send_invitation_task, this);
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
		String reward=message.getStringAttribute("reward", "");
		String title=message.getStringAttribute("microlecture", "");
		
		// The reward is shown after a currency sign. When the attribute is missing, only the sign
		// is shown.
		rewardView.setText("￥"+reward);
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
			// A read ack is sent only for unacked one-to-one messages. isAcked is set only after
			// the call returns without an exception, so a failed ack is tried again on the next
			// bind.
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
    		// User type "1" opens the detail screen with the indirect flag false, and "0" opens it
    		// with true. Any other value does nothing. Both branches use the same request code and
    		// the bottom slide animation.
    		Intent intent = new Intent(activity, 
    				TeacherLookDetailTheInvitationTaskActivity.class);
    		intent.putExtra("taskIdStr", taskIdStr);
    		// 是否间接点击了老师的转帐发布的任务，而不是直接被老师邀请
    		intent.putExtra("indirect_click_employer_flag", false);
    		activity.startActivityForResult(intent, 65298);
    		activity.overridePendingTransition(R.anim.push_bottom_in,
        			R.anim.push_bottom_out);
		}
    	// 老师
    	else if ("0".equals(userType)) {
    		Intent intent = new Intent(activity, 
    				TeacherLookDetailTheInvitationTaskActivity.class);
    		intent.putExtra("taskIdStr", taskIdStr);
    		// 是否间接点击了老师的转帐发布的任务，而不是直接被老师邀请
    		intent.putExtra("indirect_click_employer_flag", true);
    		activity.startActivityForResult(intent, 65298);
    		activity.overridePendingTransition(R.anim.push_bottom_in,
        			R.anim.push_bottom_out);
    	}
	}
}
