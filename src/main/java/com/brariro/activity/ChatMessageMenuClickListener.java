/*
 * Handles taps in the message action popup, acting on the message ChatActivity stored as
 * pendingMessage. Copy puts its text on the clipboard, and delete removes it from the conversation
 * by message id. Any tap closes the popup first, including taps on unhandled ids.
 */
package com.brariro.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.view.View;

import com.easemob.chat.TextMessageBody;
import com.brariro.R;
import com.brariro.utils.ToastUtils;

class ChatMessageMenuClickListener implements View.OnClickListener{
    
    private final ChatActivity activity;
    
    ChatMessageMenuClickListener(ChatActivity activity) {
        this.activity =activity;
    }
    
    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        
        activity.messageActionPopup.dismiss();
        // 点击事件监听
        switch (v.getId()) {
        
        // 复制
        case R.id.item_copy:
            
            ToastUtils.showToast(activity, "消息已复制");
            // The body is cast to TextMessageBody, so copy is only valid on text messages.
            String message = ((TextMessageBody) activity.pendingMessage.getBody()).getMessage();
            activity.clipboardManager.setPrimaryClip(ClipData.newPlainText(null, message));
            
            break;
        
        // 删除
        case R.id.item_delete:
            
            activity.conversation.removeMessage(activity.pendingMessage.getMsgId());
            // Refreshes the list so that the removed message's row is no longer shown.
            activity.messageListView.refreshMessages();
            break;
        
        default:
            
            break;
        }
    }
}
