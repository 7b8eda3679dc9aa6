/*
 * Shows a successful-bid task message whose visible details come from string attributes on the
 * message rather than from its body. The layout is inflated only when the flag attribute equals
 * "1". bindContent fills the task fields, then either reflects the send status or acknowledges a
 * received one-to-one message as read. A click rebuilds the same attributes into a TaskInfoBean
 * and, for user type "0", opens TeacherSuccessfulBidActivity with it.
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
import com.brariro.activity.teacher.TeacherSuccessfulBidActivity;
import com.brariro.bean.TaskInfoBean;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.PresenterFactory;

/**
 * 中标任务消息栏目
 */
public class ChatSuccessfulBidTaskMessageView extends BaseChatMessageView {

	/** 普通文本消息内 */
	private TextView messageText;
	
	private TextView rewardText;
	
	private TextView servicesTimeText;
	
	private TextView durationText;

	public ChatSuccessfulBidTaskMessageView(Activity context, EMMessage message, int position, BaseAdapter adapter) {
		super(context, message, position, adapter);
	}

	@Override
	protected void initLayout() {
		// The flag defaults to an empty string, so a message without it inflates no layout in this
		// method.
		String flag = message.getStringAttribute("chat_successful_bid_flag", "");
		if("1".equals(flag)){
			inflater.inflate(message.direct == EMMessage.Direct.RECEIVE ? R.layout.chat_item_receive_successful_bid_task
					: R.layout.chat_item_send_successful_bid_task, this);
		}
	}

	@Override
	protected void findViews() {
		messageText = (TextView) findViewById(R.id.tv_chatcontent);
		rewardText = (TextView) findViewById(R.id.reward);
		durationText = (TextView) findViewById(R.id.duration);
		servicesTimeText = (TextView) findViewById(R.id.service_time);
	}

	@Override
	protected void onRefresh() {
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void bindContent() {
		TextMessageBody txtBody = (TextMessageBody) message.getBody();
		// The body text is set and then replaced by the microlecture attribute, so the shown text
		// is that attribute, empty if absent.
		messageText.setText(txtBody.getMessage());
		
		String reward = message.getStringAttribute("reward", "");
		String microlecture = message.getStringAttribute("microlecture", "");
		messageText.setText(microlecture);
		String duration = message.getStringAttribute("duration", "");
		String servicesTime = message.getStringAttribute("servicesTime", "");
		// A missing or non-numeric duration becomes 0 through parseIntAttribute before formatting.
		durationText.setText(PresenterFactory.formatTimeLength(parseIntAttribute(duration)));
		// A missing reward leaves only the currency sign.
		rewardText.setText("￥" + reward);
		servicesTimeText.setText(servicesTime);

		if (message.direct == EMMessage.Direct.SEND) {
			bindStatusCallback();
			// SUCCESS hides both views, FAIL shows resend, and INPROGRESS and CREATE show
			// progress. Any other status leaves visibility as it was.
			switch (message.status) {
			case SUCCESS:
				progressBar.setVisibility(View.GONE);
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
			case CREATE:
				progressBar.setVisibility(View.VISIBLE);
				resendView.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		} else {
			// Only unacknowledged one-to-one chats are acked. isAcked is set only after the call
			// returns, so an EaseMobException leaves it false and the next bind tries again.
			if (!message.isAcked() && message.getChatType() == EMMessage.ChatType.Chat) {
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
		// Numeric attributes go through parseIntAttribute, so a reward of "abc" or a missing
		// taskIdStr becomes 0 in the bean.
		String taskId = message.getStringAttribute("taskIdStr", "");
		String reward = message.getStringAttribute("reward", "");
		String duration = message.getStringAttribute("duration", "");
		String servicesTime = message.getStringAttribute("servicesTime", "");
		String notes = message.getStringAttribute("notes", "");
		String microlecture = message.getStringAttribute("microlecture", "");
		
		String employer_name = message.getStringAttribute("employer_name", "");
		
		TaskInfoBean taskInfoBean = new TaskInfoBean();
		taskInfoBean.setTimeLength(parseIntAttribute(duration));
		taskInfoBean.setRelativeToCurrentTime(servicesTime);
		taskInfoBean.setGuzhuName(employer_name);
		taskInfoBean.setId(parseIntAttribute(taskId));
		taskInfoBean.setNotes(notes);
		taskInfoBean.setWeikeNameAndLevel(microlecture);
		taskInfoBean.setReward(parseIntAttribute(reward));
		
		// A user type of "1" does nothing and "0" opens the detail screen. Any other value,
		// including an absent one, also does nothing.
		String userType = ConfigPrefs.getString2(AndroidUtils.getAppContext(), "userType");
		if("1".equals(userType)){
			// no action for user type 1
		}else if("0".equals(userType)){
			Bundle bundle = new Bundle();
			Intent intent = new Intent(activity, TeacherSuccessfulBidActivity.class);
			bundle.putSerializable("task_detail_bundle", taskInfoBean);
			intent.putExtras(bundle);
			// The bean travels in the extras under "task_detail_bundle". The activity is started
			// for a result, followed by a slide transition.
			activity.startActivityForResult(intent, 65300);
			activity.overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
		}
	}

	/**
	 * Parses with Integer.parseInt and turns any NumberFormatException into 0, so "120" gives 120
	 * while "" or "12.5" give 0.
	 */
	private static int parseIntAttribute(String value) {
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

}
