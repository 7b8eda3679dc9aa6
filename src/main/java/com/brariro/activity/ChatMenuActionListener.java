/*
 * Routes each chat input-menu function id to an action on the shared ChatActivity. Photo capture,
 * video and voice calls and the payment reminder call activity methods directly. Invitation,
 * location, reward and photo selection start a screen for result with a right-in/left-out
 * transition. Each of those screens uses its own request code (65297, 65296, 100, 65299), so
 * ChatActivity's onActivityResult can tell the returned results apart. Unknown ids do nothing.
 */
package com.brariro.activity;

import android.content.Intent;
import android.view.View;

import com.brariro.R;
import com.brariro.activity.student.StudentInvitationTaskActivity;
import com.brariro.chat.ChatMenuListener;
import com.brariro.utils.IntentUtils;

class ChatMenuActionListener implements ChatMenuListener{
    
    private final ChatActivity activity;
    
    ChatMenuActionListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuItemClick(int functionId, View caller) {
        
        switch (functionId) {
        
        // 拍照
        case 4370:
            
            IntentUtils.takePhoto(activity);
            break;
        
        // 邀请做任务
        case 273:
            
            // The invitation screen gets the chat peer's id under teacher_id and the peer's name,
            // so peerUserInfo must already be set when this item is tapped.
            Intent intent = new Intent(activity,StudentInvitationTaskActivity.class);
            intent.putExtra("teacher_id", activity.chatUserId);
            intent.putExtra("name",activity.peerUserInfo.name);
            activity.startActivityForResult(intent, 65297);
            activity.overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
            break;
        
        // 视频聊天
        case 4369:
            
            activity.startVideoCall();
            break;
        
        // 语音聊天
        case 4371:
            
            activity.startVoiceCall();
            break;
        
        // 位置
        case 17:
            
            Intent locationIntent = new Intent(activity,LocationActivity.class);
            locationIntent.putExtra("location_flag", true);
            activity.startActivityForResult(locationIntent, 65296);
            activity.overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
            break;

	    // 催付款
	    case 4372:
		    activity.sendPayRemind();
		    break;

	    // 打赏
	    case 4373:
		    Intent admireIntent = new Intent(activity,AdmirePaymentActivity.class);
		    // The whole peerUserInfo object is passed as one extra, so its type must be one that
		    // Intent.putExtra accepts, such as Parcelable or Serializable.
		    admireIntent.putExtra("message_user_info_bundle",activity.peerUserInfo);
		    activity.startActivityForResult(admireIntent,100);
		    activity.overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
		    break;
            
        // 图片
        case 1:
            
            Intent photoIntent = new Intent(activity,PhotoSelectActivity.class);
            photoIntent.putExtra("chat_photo_select_flag", true);
            activity.startActivityForResult(photoIntent, 65299);
            activity.overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
            break;
        default:
            break;
        }
    }
}
