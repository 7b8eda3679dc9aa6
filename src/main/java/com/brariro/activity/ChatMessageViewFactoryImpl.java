/*
 * Maps chat messages to custom row view types and builds the matching views for the message list
 * adapter. Only text messages are checked, and their attribute flags are tested in a fixed order:
 * video call, then voice call, then six task and payment flags whose string value must be "1". The
 * first matching flag picks a pair of type ids, odd for sent and even for received.
 * createMessageView repeats the same order to build that flag's view class. A message with no flag
 * gets type 0 and a null view.
 */
package com.brariro.activity;

import android.widget.BaseAdapter;

import com.easemob.chat.EMMessage;
import com.brariro.chat.BaseChatMessageView;
import com.brariro.chat.ChatAcceptInvitationTaskMessageView;
import com.brariro.chat.ChatAdmirePaymentMessageView;
import com.brariro.chat.ChatAlreadyPaymentMessageView;
import com.brariro.chat.ChatInvitationTaskMessageView;
import com.brariro.chat.ChatMessageCallback;
import com.brariro.chat.ChatPaymentRemindTaskMessageView;
import com.brariro.chat.ChatSuccessfulBidTaskMessageView;
import com.brariro.chat.ChatVideoCallMessageView;
import com.brariro.chat.ChatVoiceCallMessageView;

class ChatMessageViewFactoryImpl implements ChatMessageCallback{
    
    private final ChatActivity activity;
    
    ChatMessageViewFactoryImpl(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getViewTypeCount() {
        // The 16 matches the eight sent/received pairs, 1 to 16, returned below. A new message
        // kind needs this count raised and a branch added to both if-chains.
        return  16;
    }
    
    @Override
    public int getMessageViewType(EMMessage message) {
        
        // Stays 0 for non-text messages and for text messages without any recognised flag.
        int viewType = 0;
        
        // If a message carries several flags, the earliest check wins; for example, video call
        // wins over voice call.
        if (message.getType() == EMMessage.Type.TXT) {
        
        // 视频通话
        if (message.getBooleanAttribute("chat_video_call", false)) {
            
            // Any direction other than RECEIVE takes the odd id. A received video call gives 2 and
            // a sent one gives 1, and every pair below follows this pattern.
            viewType = message.direct == EMMessage.Direct.RECEIVE ? 2: 1;
        
        // 语音通话
        } else if (message.getBooleanAttribute("chat_voice_call", false)) {
            
            viewType = message.direct == EMMessage.Direct.RECEIVE ? 12: 11;
        
        // 邀请做任务
        } else if ("1".equals(message.getStringAttribute("chat_invitation_task", ""))) {
            
            // Task flags are strings compared with "1", so a missing attribute (default "") or any
            // other value falls through to the next check.
            viewType = message.direct == EMMessage.Direct.RECEIVE ? 4: 3;
        
        // 接受邀请做任务
        } else if ("1".equals(message.getStringAttribute("chat_accept_invitation_task", ""))) {
            
            viewType = message.direct == EMMessage.Direct.RECEIVE ? 6: 5;
        
        // 已经付款做任务
        } else if ("1".equals(message.getStringAttribute("chat_already_payment_flag", ""))) {
            
            viewType = message.direct == EMMessage.Direct.RECEIVE ? 8: 7;
        
        // 成功接单做任务
        } else if ("1".equals(message.getStringAttribute("chat_successful_bid_flag", ""))) {
            
            viewType = message.direct == EMMessage.Direct.RECEIVE ? 10: 9;
        
        // 付款提醒
        } else if ("1".equals(message.getStringAttribute("chat_payment_remind_flag", ""))) {
            
            viewType = message.direct == EMMessage.Direct.RECEIVE ? 14: 13;

            // 打赏
        } else if ("1".equals(message.getStringAttribute("chat_admire_payment_flag", ""))) {

            viewType = message.direct == EMMessage.Direct.RECEIVE ? 16: 15;
        }
        }
        return viewType;
    }

    @Override
    public BaseChatMessageView createMessageView(EMMessage message, int position, BaseAdapter messageListAdapter) {
        
        // Must test the flags in the same order as getMessageViewType, so that a row's view class
        // agrees with the type id it was given.
        if (message.getType() == EMMessage.Type.TXT) {
        
        // 视频通话
        if (message.getBooleanAttribute("chat_video_call", false)) {
            
            return new ChatVideoCallMessageView(activity, message, position, messageListAdapter);
        
        // 语音通话
        } else if (message.getBooleanAttribute("chat_voice_call", false)) {
            
            return new ChatVoiceCallMessageView(activity, message, position, messageListAdapter);
        
        // 邀请做任务
        } else if ("1".equals(message.getStringAttribute("chat_invitation_task", ""))) {
            
            return new ChatInvitationTaskMessageView(activity, message, position, messageListAdapter);
        
        // 接受邀请做任务
        } else if ("1".equals(message.getStringAttribute("chat_accept_invitation_task", ""))) {
            
            return new ChatAcceptInvitationTaskMessageView(activity, message, position, messageListAdapter);
        
        // 已经付款做任务
        } else if ("1".equals(message.getStringAttribute("chat_already_payment_flag", ""))) {
            
            return new ChatAlreadyPaymentMessageView(activity, message, position, messageListAdapter);
        
        // 已经成功接单做任务
        } else if ("1".equals(message.getStringAttribute("chat_successful_bid_flag", ""))) {
            
            return new ChatSuccessfulBidTaskMessageView(activity, message, position, messageListAdapter);
        
        // 付款提醒
        } else if ("1".equals(message.getStringAttribute("chat_payment_remind_flag", ""))) {
            
            return new ChatPaymentRemindTaskMessageView(activity, message, position, messageListAdapter);
        
        // 打赏支付
        } else if ("1".equals(message.getStringAttribute("chat_admire_payment_flag", ""))) {

            return new ChatAdmirePaymentMessageView(activity, message, position, messageListAdapter);
        }
        }
        // Reached for non-text or unflagged messages, the same cases where getMessageViewType
        // returns 0.
        return null;
    }
}
