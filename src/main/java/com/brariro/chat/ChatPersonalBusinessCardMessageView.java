/*
 * Renders a personal business card chat message. It inflates a send or receive layout, shows the
 * card text along with the name, sex and profession taken from message attributes, and loads the
 * avatar with ImageLoader, using a locally cached file when one exists. Outgoing messages show
 * send status, and incoming one-to-one messages are acknowledged as read. A click by user type "0"
 * opens the task detail screen. The methods override hooks of BaseChatMessageView.
 */
package com.brariro.chat;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.brariro.R;
import com.brariro.activity.teacher.TeacherLookDetailTheInvitationTaskActivity;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.ImageCacheUtils;
import com.brariro.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

/**
 * 个人名片消息显示控件
 *
 */
public class ChatPersonalBusinessCardMessageView extends BaseChatMessageView{

	public ChatPersonalBusinessCardMessageView(Activity activity, EMMessage message, int position, BaseAdapter adapter) {
		super(activity, message, position, adapter);
	}

	private CircleImageView avatarView2;
	private TextView nameView2;
	private TextView sexView;
	private TextView professionView;
	private TextView messageView;
	
	@Override
	protected void initLayout(){
		// Uses a boolean attribute, defaulting to false. When it is false, nothing is inflated and
		// findViews finds no views.
		boolean flag=message.getBooleanAttribute("chat_personal_business_card_flag", false);
		//判断此消息是否是名片消息
		if(!flag){
			return;
		}
		
		inflater.inflate(message.direct == EMMessage.Direct.RECEIVE ? R.layout.chat_item_receive_personal_business_card : R.layout.chat_item_send_personal_business_card, this);
	}
	@Override
	protected void findViews(){
		messageView = (TextView) findViewById(R.id.chatting_content_itv);
		
		nameView2 = (TextView) findViewById(R.id.chatting_name_itv2);
		sexView = (TextView) findViewById(R.id.chatting_sex_itv);
		professionView = (TextView) findViewById(R.id.chatting_profession_itv);
		avatarView2 = (CircleImageView) findViewById(R.id.chatting_avatar_iv2);
	}
	
	@Override
	protected void onRefresh() {
		adapter.notifyDataSetChanged();
	}
	
	@Override
	protected void bindContent() {
		TextMessageBody txtBody = (TextMessageBody) message.getBody();
		messageView.setText(txtBody.getMessage());
		
		// Null defaults leave a text view blank when its attribute is missing, because
		// setText(null) shows empty text.
		String name=message.getStringAttribute("friend_name", null);
		String sex=message.getStringAttribute("friend_sex", null);
		String profession=message.getStringAttribute("friend_profession", null);
		String avatarUrl=message.getStringAttribute("friend_head_picture_url", null);
	    
		nameView2.setText(name);
		sexView.setText(sex);
		professionView.setText(profession);
		
        // The avatar attribute is appended to a fixed server path. If the attribute is missing,
        // string concatenation puts the text "null" into the URL.
        String imageUrl = "http://203.0.113.10:8282/app/resource/"+avatarUrl;
        
		// 优先使用本地缓存的图片
		String filePath=ImageCacheUtils.getCachedPath(imageUrl);
		
		// A null cached path means there is no local copy, so the image is loaded from the network
		// URL. Otherwise the path is wrapped as a file URI so the loader reads it from disk.
		if(filePath==null){
			ImageLoader.getInstance().displayImage(imageUrl, avatarView2);
		}else{
			ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(filePath), avatarView2);
		}
		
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
			// successful call, so a failure is tried again on the next bind.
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
		}
    	// 老师
    	else if ("0".equals(userType)) {
    		// Only user type "0" opens the detail screen, passing the taskIdStr attribute, or an
    		// empty string when it is absent. Type "1" and other values do nothing.
    		Intent intent = new Intent(activity, 
    				TeacherLookDetailTheInvitationTaskActivity.class);
    		intent.putExtra("taskIdStr", taskIdStr);
    		activity.startActivityForResult(intent, 65298);
    		activity.overridePendingTransition(R.anim.push_bottom_in,
        			R.anim.push_bottom_out);
    	}
	}
}
