/*
 * Runs a one-to-one, group or chat-room conversation screen on top of the Easemob chat SDK. The
 * base class calls initView to bind the layout and initData to read the launching intent's extras,
 * and initListener to wire the input menu and pull-to-refresh. initData picks the peer, loads
 * stored history, builds the bottom menu and may send automatic task or payment messages. Every
 * outgoing message goes through sendMessage2, which sets the chat type, hands the message to
 * EMChatManager and refreshes the list. Results from other screens arrive in onActivityResult and
 * become messages, while contact, block and payment-reminder actions post to a server through
 * OkHttpClientUtils.
 */
package com.brariro.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.brariro.R;
import com.brariro.utils.StatusBarUtils;
import com.brariro.base.BaseActivity;
import com.brariro.bean.MessageUserInfoBean;
import com.brariro.bean.TaskInfoBean;
import com.brariro.chat.ChatBottomInputMenu;
import com.brariro.chat.ChatMenuListener;
import com.brariro.chat.ChatMessageListView;
import com.brariro.chat.VoiceRecorderView;
import com.brariro.popup.ChatMenuPopup;
import com.brariro.popup.MessageActionPopup;
import com.brariro.popup.MessageActionPopup2;
import com.brariro.popup.OptionPopupB;
import com.brariro.popup.SingleButtonPopup;
import com.brariro.popup.TextPopup;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.IntentUtils;
import com.brariro.utils.LogUtils;
import com.brariro.utils.OkHttpClientUtils;
import com.brariro.utils.RequestParam;
import com.brariro.utils.ToastUtils;
import com.brariro.view.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles its own title-bar clicks and Easemob notifier events. The listener and callback objects
 * built in the constructor each receive this activity so they can call its package-visible
 * methods.
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener,
        EMEventListener {
    /**
     * Obtained in initData; copyToClipBoard writes through it.
     */
    ClipboardManager clipboardManager;
    protected ListView listView;
    private InputMethodManager inputMethodManager;
    /**
     * Read from ConfigPrefs at the end of initData, together with token, and sent with the
     * contact, block and pay-remind requests.
     */
    private int currentUserId;
    private String token;
    @SuppressLint("HandlerLeak")
    Handler uiHandler;
    /**
     * Number of messages loadHistoryMessages aims to have in memory when the screen opens; the
     * constructor sets it to 20.
     */
    int pageSize;
    EMConversation conversation;
    /**
     * Read from the intent. A value of 1 takes the single-chat path in initData and
     * loadHistoryMessages, and sendMessage2 maps 2 and 3 to group chat and chat room.
     */
    int chatType;
    TextPopup loadingDialog;
    private Button voiceButton;
    private ImageView backButton;
    private Button sendButton;
    private ImageView moreButton;
    private TextView titleView;
    boolean loadingFlag;
    /**
     * Filled in initData only when chatType is 1; setupInputMenu reads its userType.
     */
    MessageUserInfoBean peerUserInfo;
    VoiceRecorderView voiceRecorderView;
    ChatBottomInputMenu inputMenu;
    RefreshLayout refreshLayout;
    ChatMessageListView messageListView;
    /**
     * menuLabels, menuIcons and menuTypes are parallel arrays of eight entries. setupInputMenu
     * adds entry i of each together, so all three must keep the same order and length.
     */
    private String[] menuLabels;
    private int[] menuIcons;
    private int[] menuTypes;
    boolean autoScroll;
    /**
     * Becomes true once setupMessageList has attached the conversation; onResume reloads messages
     * only after that.
     */
    private boolean listReady;
    private View.OnClickListener messageOptionListener, messageActionListener,
            reminderListener, attachListener, shareListener;
    private ChatMenuListener inputMenuListener;
    ChatMenuPopup shareMenuPopup;
    /**
     * Conversation id used by every send and request: the peer's user id, or "admin" when that id
     * is -1. It is set in initData.
     */
    String chatUserId;
    OptionPopupB attachPopup;
    MessageActionPopup messageActionPopup;
    MessageActionPopup2 messageOptionPopup;
    SingleButtonPopup reminderPopup;
    EMMessage pendingMessage;

    /**
     * Runs before onCreate, so only plain values and listener objects are created here. Each
     * listener holds this activity and calls back into it later.
     */
    public ChatActivity() {
        pageSize = 20;
        menuLabels = new String[] { "照片", "拍照", "位置", "语音电话", "视频通话",
                "任务邀约", "支付提醒", "赞赏" };
        menuIcons = new int[] { R.drawable.chat_menu_photo, R.drawable.chat_menu_take_photo, R.drawable.chat_menu_location, R.drawable.chat_menu_voice_call,
                R.drawable.chat_menu_video_call, R.drawable.chat_menu_invitation, R.drawable.chat_menu_payment_remind, R.drawable.chat_menu_admire };
        menuTypes = new int[] { 1, 4370, 17, 4371, 4369, 273, 4372, 4373 };
        autoScroll = true;
        messageOptionListener = new ChatMenuClickListener(this);
        messageActionListener = new ChatMessageMenuClickListener(this);
        inputMenuListener = new ChatMenuActionListener(this);
        uiHandler = new PaymentRemindHandler(this);
        reminderListener = new LoginRedirectClickListener(this);
        attachListener = new ChatReportMenuClickListener(this);
        shareListener = new ChatDialogClickListener(this);
    }

    /** Copies a text message's text to the clipboard. */
    final void copyToClipBoard(final EMMessage message) {
        // The cast to TextMessageBody means this works only for text messages; the clip gets a
        // null label.
        clipboardManager.setPrimaryClip(ClipData.newPlainText(null,
                ((TextMessageBody) message.getBody()).getMessage()));
    }

    /**
     * A new popup is built on every call and centred on voiceButton's window.
     */
    private void showMessageOptions(final EMMessage emMessage) {
        messageOptionPopup = new MessageActionPopup2(this,
                messageOptionListener, emMessage);
        messageOptionPopup.showAtLocation(voiceButton, Gravity.CENTER, 0, 0);
    }

    private void sendBidSuccessMessage(final TaskInfoBean task) {
        // The bid-success card is sent first and the plain-text follow-up second, so they appear
        // in that order. Numeric task fields are turned into strings before being stored as
        // attributes; for example, a reward of 50 becomes "50".
        EMMessage successMessage = EMMessage.createTxtSendMessage("英语口语陪练",
                chatUserId);
        successMessage.setAttribute("chat_successful_bid_flag", "1");
        successMessage.setAttribute("reward", new StringBuilder().append(task.reward)
                .toString());
        successMessage.setAttribute("taskIdStr", new StringBuilder().append(task.id)
                .toString());
        successMessage.setAttribute("notes", task.notes);
        successMessage.setAttribute("duration", new StringBuilder().append(
                task.timeLength).toString());
        successMessage.setAttribute("servicesTime", task.relativeToCurrentTime);
        successMessage.setAttribute("employer_name", task.name);
        successMessage.setAttribute("microlecture", task.weikeNameAndLevel);
        sendMessage2(successMessage);
        sendText("你报名的任务被我选中啦,赏金将在任务结束24小时内到你钱包帐户,现在和我联系吧,让我们确定陪练方式:电话、语音、视频或其他。");
    }

    private void sendAdmirePaymentMessage(final String transferId,
            final String notes, final String reward) {
        // The flag attribute marks the message kind. reward, transferId and notes are stored
        // exactly as passed in.
        EMMessage admirePaymentMessage = EMMessage.createTxtSendMessage("赞赏",
                chatUserId);
        admirePaymentMessage.setAttribute("chat_admire_payment_flag", "1");
        admirePaymentMessage.setAttribute("reward", reward);
        admirePaymentMessage.setAttribute("transferId", transferId);
        admirePaymentMessage.setAttribute("notes", notes);
        sendMessage2(admirePaymentMessage);
    }

    private void sendInvitationAcceptMessage(final String type,
            final String reward, final String taskId, final String microlesson) {
        EMMessage invitationMessage = EMMessage.createTxtSendMessage(type,
                chatUserId);
        invitationMessage.setAttribute("chat_accept_invitation_task", "1");
        // Unlike sendInvitationMessage, the reward gets a ￥ prefix here, so "30" is stored as
        // "￥30".
        invitationMessage.setAttribute("reward", "￥" + reward);
        invitationMessage.setAttribute("taskIdStr", taskId);
        invitationMessage.setAttribute("microlecture", microlesson);
        sendMessage2(invitationMessage);
        // The text follow-up is sent after the acceptance card.
        sendText("Hi,我接收了你的任务,让我们约时间练口语吧!");
    }

    /**
     * A new popup is built on every call and centred on backButton's window.
     */
    void showMessageActions(final EMMessage emMessage) {
        messageActionPopup = new MessageActionPopup(this,
                messageActionListener, emMessage);
        messageActionPopup.showAtLocation(backButton, Gravity.CENTER, 0, 0);
    }

    final void sendPayRemindMessage(final String text, final String microlesson,
            final String reward, final String taskId) {
        EMMessage payReminderMessage = EMMessage.createTxtSendMessage(text,
                chatUserId);
        payReminderMessage.setAttribute("chat_payment_remind_flag", "1");
        payReminderMessage.setAttribute("reward", reward);
        payReminderMessage.setAttribute("microlecture", microlesson);
        payReminderMessage.setAttribute("taskIdStr", taskId);
        sendMessage2(payReminderMessage);
    }

    /**
     * Any other chatType, including 1, keeps the SDK's default chat type. No send callback is
     * passed, so the refresh right after shows the message in whatever state the SDK holds at that
     * moment. messageListView must already be bound, which initView does.
     */
    void sendMessage2(final EMMessage message) {
        // chat type 2 is a group chat, 3 a chat room
        if (chatType == 2)
            message.setChatType(EMMessage.ChatType.GroupChat);
        else if (chatType == 3)
            message.setChatType(EMMessage.ChatType.ChatRoom);
        EMChatManager.getInstance().sendMessage(message, null);
        messageListView.refreshMessages();
    }

    /**
     * Posts the user id; ChatUserInfoCallback receives the server's answer asynchronously.
     */
    void loadUserDetail(final String userId) {
        List<RequestParam> requestParams = new ArrayList<>();
        requestParams.add(new RequestParam("userIdStr", userId));
        OkHttpClientUtils.post("http://203.0.113.10:8282/api/chat/getUserDetailById.do", requestParams,
                new ChatUserInfoCallback(this));
    }

    private void sendInvitationMessage(final String type,
            final String reward, final String taskId, final String microlesson) {
        EMMessage invitationMessage = EMMessage.createTxtSendMessage(type,
                chatUserId);
        invitationMessage.setAttribute("chat_invitation_task", "1");
        invitationMessage.setAttribute("reward", reward);
        invitationMessage.setAttribute("taskIdStr", taskId);
        invitationMessage.setAttribute("microlecture", microlesson);
        sendMessage2(invitationMessage);
    }

    private void sendAlreadyPaidMessage(final String reward) {
        EMMessage alreadyPaidMessage = EMMessage.createTxtSendMessage("任务已支付", chatUserId);
        alreadyPaidMessage.setAttribute("chat_already_payment_flag", "1");
        alreadyPaidMessage.setAttribute("reward", reward);
        sendMessage2(alreadyPaidMessage);
    }

    /**
     * Attaches the conversation and a view factory, installs item clicks and a touch listener, and
     * then sets listReady so that onResume may reload.
     */
    private void setupMessageList() {
        messageListView.setConversation(chatUserId, chatType,
                new ChatMessageViewFactoryImpl(this));
        setupItemClick();
        messageListView.getListView().setOnTouchListener(new ChatTouchListener(this));
        listReady = true;
    }

    final void hideKeyboard() {
        // softInputMode 2 is SOFT_INPUT_STATE_HIDDEN, so nothing is done when the window already
        // asks for a hidden keyboard. A focused view is needed for its window token, and flag 2 is
        // HIDE_NOT_ALWAYS.
        if (getWindow().getAttributes().softInputMode != 2
                && getCurrentFocus() != null)
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), 2);
    }

    private void setupItemClick() {
        messageListView
                .setItemClickListener(new ChatMessageCallbackImpl(this));
    }

    private void loadHistoryMessages() {
        conversation = EMChatManager.getInstance().getConversation(chatUserId);
        // Every message in the conversation is marked read as soon as the screen opens.
        conversation.markAllMessagesAsRead();
        List<EMMessage> messages = conversation.getAllMessages();
        int msgCount = messages == null ? 0 : messages.size();
        // Older messages are loaded from the database only when the store holds more than memory
        // does and memory has fewer than pageSize. For example, 5 in memory, 50 in total and
        // pageSize 20 loads 15 messages older than the first one's id. With nothing in memory,
        // msgId stays null.
        if (msgCount < conversation.getAllMsgCount() && msgCount < pageSize) {
            String msgId = null;
            if (messages != null && messages.size() > 0)
                msgId = messages.get(0).getMsgId();
            // Single chats use loadMoreMsgFromDB; every other chat type uses the group variant.
            if (chatType == 1)
                conversation.loadMoreMsgFromDB(msgId, pageSize - msgCount);
            else
                conversation
                        .loadMoreGroupMsgFromDB(msgId, pageSize - msgCount);
        }
    }

    /**
     * Chooses the menu entries from the peer id, the local userType preference and the peer's
     * userType. A combination with no matching branch adds no entries.
     */
    private void setupInputMenu() {
        String userType = ConfigPrefs.getString2(
                AndroidUtils.getAppContext(), "userType");
        // Peer id "1" gets entries 0 to 2 only.
        if ("1".equals(chatUserId)) {
            for (int i = 0; i < 3; i++)
                inputMenu.addMenuItem(menuLabels[i], menuIcons[i],
                        menuTypes[i], inputMenuListener);

        } else if ("1".equals(userType)) {
            // Local type "1" with peer type "0" gets entries 0 to 5 plus entry 7, skipping 6. With
            // peer type "1" it gets entries 0 to 4.
            if ("0".equals(peerUserInfo.userType)) {
                for (int i = 0; i < 6; i++)
                    inputMenu.addMenuItem(menuLabels[i], menuIcons[i],
                            menuTypes[i], inputMenuListener);
                inputMenu.addMenuItem(menuLabels[7], menuIcons[7],
                        menuTypes[7], inputMenuListener);

            } else if ("1".equals(peerUserInfo.userType)) {
                for (int i = 0; i < 5; i++)
                    inputMenu.addMenuItem(menuLabels[i], menuIcons[i],
                            menuTypes[i], inputMenuListener);
            }
        } else if ("0".equals(userType)) {
            // Local type "0" gets entries 0 to 4, plus entry 6 when the peer's type is "1".
            for (int i = 0; i < 5; i++)
                inputMenu.addMenuItem(menuLabels[i], menuIcons[i],
                        menuTypes[i], inputMenuListener);

            if ("1".equals(peerUserInfo.userType))
                inputMenu.addMenuItem(menuLabels[6], menuIcons[6],
                        menuTypes[6], inputMenuListener);
        }
    }

    final void showReminderPopup() {
        reminderPopup = new SingleButtonPopup(this, reminderListener);
        reminderPopup.showAtLocation(backButton, Gravity.CENTER, 0, 0);
    }

    final void startVideoCall() {
        // While the SDK is disconnected, this shows a toast and returns. Otherwise it opens the
        // call screen as an outgoing call (isComingCall false) and closes the input menus.
        if (!EMChatManager.getInstance().isConnected()) {
            ToastUtils.showToast(this, "尚未连接至服务器，请稍后重试");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("userIdStr", chatUserId);
        bundle.putBoolean("isComingCall", false);
        IntentUtils.startActivity(this, VideoCallActivity.class, bundle);
        inputMenu.hideAllMenus();
    }

    final void startVoiceCall() {
        // Same connection check and extras as startVideoCall, but this opens the voice-call
        // screen.
        if (!EMChatManager.getInstance().isConnected()) {
            ToastUtils.showToast(this, "尚未连接至服务器，请稍后重试");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("userIdStr", chatUserId);
        bundle.putBoolean("isComingCall", false);
        IntentUtils.startActivity(this, VoiceCallActivity.class, bundle);
        inputMenu.hideAllMenus();
    }

    private void showAttachPopup() {
        // The popup is created on first use and reused afterwards, unlike the message popups.
        if (attachPopup == null)
            attachPopup = new OptionPopupB(this, attachListener);
        attachPopup.showAtLocation(moreButton, Gravity.BOTTOM, 0, 0);
    }

    final void showMoreMenu() {
        // Created once and reused, like attachPopup.
        if (shareMenuPopup == null)
            shareMenuPopup = new ChatMenuPopup(this, shareListener);
        shareMenuPopup.showAtLocation(moreButton, Gravity.CENTER, 0, 0);
    }

    /**
     * Shows the loading popup with its message, then posts the peer id, this user's id as a string
     * and the saved token. ChatSendStateCallback receives the reply.
     */
    final void addContact() {
        loadingDialog.setMessage("正在添加");
        loadingDialog.showAtLocation(moreButton, Gravity.CENTER, 0, 0);
        List<RequestParam> requestParams = new ArrayList<>();
        requestParams.add(new RequestParam("friendId", chatUserId));
        requestParams.add(new RequestParam("userIdStr",
                new StringBuilder().append(currentUserId).toString()));
        requestParams.add(new RequestParam("token", token));
        OkHttpClientUtils.post("http://203.0.113.10:8282/api/contacts/save.do",
                requestParams, new ChatSendStateCallback(this));
    }

    /**
     * Same request shape as addContact, with its own message and endpoint; ChatStatusCallback
     * receives the reply.
     */
    final void addToBlockList() {
        loadingDialog.setMessage("正在拉黑");
        loadingDialog.showAtLocation(moreButton, Gravity.CENTER, 0, 0);
        List<RequestParam> requestParams = new ArrayList<>();
        requestParams.add(new RequestParam("friendId", chatUserId));
        requestParams.add(new RequestParam("userIdStr",
                new StringBuilder().append(currentUserId).toString()));
        requestParams.add(new RequestParam("token", token));
        OkHttpClientUtils.post("http://203.0.113.10:8282/api/contacts/addToBlockedList.do", requestParams,
                new ChatStatusCallback(this));
    }

    /**
     * No loading popup is shown here. The peer id goes under guzhuIdStr, and
     * PaymentRemindListCallback receives the reply.
     */
    final void sendPayRemind() {
        List<RequestParam> requestParams = new ArrayList<>();
        requestParams.add(new RequestParam("guzhuIdStr", chatUserId));
        requestParams.add(new RequestParam("userIdStr",
                new StringBuilder().append(currentUserId).toString()));
        requestParams.add(new RequestParam("token", token));
        OkHttpClientUtils.post("http://203.0.113.10:8282/api/task/payRemind.do", requestParams,
                new PaymentRemindListCallback(this));
    }

    @Override
    protected View initView() {
        setContentView(R.layout.activity_chat);
        // The status bar is made translucent only on API 19 and above.
        if (android.os.Build.VERSION.SDK_INT >= 19)
            StatusBarUtils.setTranslucentStatus(this);
        rootView = findViewById(R.id.ll_custom_common_title_root);
        voiceButton = (Button) findViewById(R.id.bt_common_back);
        backButton = (ImageView) findViewById(R.id.titile_iv_back);
        sendButton = (Button) findViewById(R.id.bt_common_back_need);
        moreButton = (ImageView) findViewById(R.id.titile_iv_more_opearate);
        titleView = (TextView) findViewById(R.id.tv_center_title_content);
        voiceRecorderView = (VoiceRecorderView) findViewById(R.id.chat_voice_recorder);
        inputMenu = (ChatBottomInputMenu) findViewById(R.id.chat_input_menu);
        messageListView = (ChatMessageListView) findViewById(R.id.chat_message_list);
        return rootView;
    }

    /**
     * The public senders for location, text, voice and image wrap the SDK's factory methods and
     * route through sendMessage2, addressed to chatUserId.
     */
    public void sendLocation(double latitude, double longitude, String address) {
        EMMessage message = EMMessage.createLocationSendMessage(latitude, longitude, address, chatUserId);
        sendMessage2(message);
    }

    public void sendText(final String text) {
        sendMessage2(EMMessage.createTxtSendMessage(text, chatUserId));
    }

    public void sendVoice(String filePath, int length) {
        sendMessage2(EMMessage.createVoiceSendMessage(filePath,
                length, chatUserId));
    }

    @Override
    protected void initData() {
        voiceButton.setVisibility(View.GONE);
        sendButton.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
        moreButton.setVisibility(View.VISIBLE);
        Bundle bundle = getIntent().getExtras();
        chatType = bundle.getInt("chatType");
        // Chats other than single chats show sender nicknames and skip the peer setup below.
        if (chatType != 1) {
            messageListView.setNickFlag(true);
        } else {
            peerUserInfo = (MessageUserInfoBean) bundle.getSerializable("message_user_info_bundle");
            String name = peerUserInfo.name;
            if (name != null)
                titleView.setText(name);
            else
                titleView.setText("");
            // Integer.parseInt throws on a non-numeric id. An id of -1 maps the conversation to
            // "admin".
            if (-1 == Integer.parseInt(peerUserInfo.getUserId()))
                chatUserId = "admin";
            else
                chatUserId = peerUserInfo.getUserId();
            // Peer id "1" gets no more-options button.
            if ("1".equals(chatUserId))
                moreButton.setVisibility(View.GONE);
            else
                moreButton.setVisibility(View.VISIBLE);
            // This also sets listReady, which onResume checks.
            setupMessageList();
            loadHistoryMessages();
        }
        listView = messageListView.getListView();
        setupInputMenu();
        // The menus are reset after setupInputMenu has added their entries.
        inputMenu.resetMenus();
        refreshLayout = messageListView.getRefreshLayout();
        refreshLayout.setColorSchemeResources(R.color.pull_down_refresh_bg);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Each flag below independently sends an automatic message when the screen opens, so more
        // than one can fire.
        if (bundle.getBoolean("chat_already_payment_flag", false)) {
            LogUtils.log("已支付进入聊天界面,发送一个已支付的消息");
            sendAlreadyPaidMessage(bundle.getString("reward"));
        }
        if (bundle.getBoolean("chat_successful_bid_flag", false)) {
            LogUtils.log("已中标进入聊天界面,发送一个已中标的消息");
            TaskInfoBean task = (TaskInfoBean) bundle.getSerializable("task_detail_bundle");
            sendBidSuccessMessage(task);
        }
        if (bundle.getBoolean("chat_invitation_task", false)) {
            LogUtils.log("任务邀约进入聊天界面,发送一个任务邀约的消息");
            String taskId = bundle.getString("taskIdStr");
            sendInvitationMessage("英语口语陪练", bundle.getString("reward"), taskId, bundle.getString(
                    "microlecture"));
        }
        if (bundle.getBoolean("chat_admire_paymentk", false)) {
            LogUtils.log("微信赞赏回调进入聊天界面,发送一个赞赏的消息");
            String transferId = bundle.getString("transferId");
            String reward = bundle.getString("reward");
            String notes = bundle.getString("notes");
            sendAdmirePaymentMessage(transferId, notes, reward);
        }
        // loadingDialog, token and currentUserId are ready only from here on, so the server
        // actions depend on initData having finished.
        loadingDialog = new TextPopup(AndroidUtils.getAppContext());
        token = ConfigPrefs.getString2(AndroidUtils.getAppContext(), "token");
        currentUserId = ConfigPrefs.getInt2(AndroidUtils.getAppContext(),
                "userIdStr");
    }

    public void sendImage(String imagePath) {
        // false tells the SDK not to send the original full-size image.
        sendMessage2(EMMessage.createImageSendMessage(imagePath, false,
                chatUserId));
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        // Input-menu events go to ChatInputListener and pull-to-refresh to ChatRefreshListener;
        // refreshLayout must already be set by initData.
        inputMenu.setChatBottomInputMenuListener(new ChatInputListener(this));
        refreshLayout.setOnRefreshListener(new ChatRefreshListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only RESULT_OK results are acted on; every other result code falls through without
        // sending.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    // 发送拍照照片
                    case 10001:
                        // IntentUtils.cameraFile is shared static state. Nothing is sent when it
                        // is null or the file was never written.
                        if (IntentUtils.cameraFile != null
                                && IntentUtils.cameraFile.exists())
                            sendImage(IntentUtils.cameraFile.getAbsolutePath());
                        break;
                    case 65296:
                        // 发送地图位置
                        double latitude = intent.getDoubleExtra("latitude", 0.0D);
                        double longitude = intent.getDoubleExtra("longitude", 0.0D);
                        String address = intent.getStringExtra("address");
                        if (TextUtils.isEmpty(address))
                            ToastUtils.showToast(this, "无法获取到您的位置信息!");
                        else
                            sendLocation(latitude, longitude, address);
                        break;
                    case 65299:
                        // 发送照片
                        sendImage(intent.getStringExtra("select_path"));
                        break;
                    // 65300 sends a fixed refusal text.
                    case 65296 + 4:
                        sendText("对不起,暂时不能接受你的任务");
                        break;
                    // 65297 sends the invitation card built from the returned extras.
                    case 65296 + 1: {
                        String taskId = intent.getStringExtra("taskIdStr");
                        sendInvitationMessage("英语口语陪练", intent.getStringExtra("reward"),
                                taskId, intent.getStringExtra("microlecture"));
                        break;
                    }
                    // For 65298, an accepted invitation sends the acceptance card; anything else
                    // sends a fixed decline text.
                    case 65296 + 2: {
                        if (intent.getBooleanExtra("chat_accept_invitation_task", false)) {
                            String taskId = intent.getStringExtra("taskIdStr");
                            sendInvitationAcceptMessage("英语口语陪练",
                                    intent.getStringExtra("reward"), taskId,
                                    intent.getStringExtra("microlecture"));
                        } else
                            sendText("非常抱歉,由于个人原因,我暂时无法接收您的任务,请谅解!");
                        break;
                    }
                    // 100 sends the admire card with the returned transfer id, notes and reward.
                    case 100: {
                        String notes = intent.getStringExtra("notes");
                        sendAdmirePaymentMessage(intent.getStringExtra("transferId"),
                                notes, intent.getStringExtra("reward"));
                        break;
                    }
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The input menu decides first. The activity closes only when inputMenu.onBackPressed
        // returns true.
        if (inputMenu.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // Back closes the screen, and the more button opens the attach popup. Other ids are
        // ignored.
        switch (v.getId()) {
            // 点击返回按钮
            case R.id.titile_iv_back:
                finish();
                break;
            // 点击添加更多
            case R.id.titile_iv_more_opearate:
                showAttachPopup();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onResume.
        EMChatManager.getInstance().unregisterEventListener(this);
    }

    @Override
    public void onEvent(EMNotifierEvent emEvent) {
        switch (emEvent.getEvent()) {
            case EventNewMessage:
                EMMessage message = (EMMessage) emEvent.getData();
                String username = null;
                // For group and chat-room messages the conversation id is the recipient; for
                // single chats it is the sender. Only a match with chatUserId refreshes the list,
                // and other messages are just logged.
                if (message.getChatType() == EMMessage.ChatType.GroupChat
                        || message.getChatType() == EMMessage.ChatType.ChatRoom)
                    username = message.getTo();
                else
                    username = message.getFrom();
                if (username.equals(chatUserId))
                    messageListView.refreshMessages();
                else
                    LogUtils.log(new StringBuilder().append("收到你好基友的消息").append(
                            "username=").append(username).append(",message=").append(
                            message.toString()).toString());
                break;
            // Delivery acks, read acks and offline messages all reload the list through
            // loadMoreMessages.
            case EventDeliveryAck:
            case EventReadAck:
                messageListView.loadMoreMessages();
                break;
            case EventOfflineMessage:
                messageListView.loadMoreMessages();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        // Reloads only once setupMessageList has run, then subscribes to the four event kinds
        // onEvent handles.
        if (listReady)
            messageListView.loadMoreMessages();
        EMChatManager.getInstance().registerEventListener(this,
                new EMNotifierEvent.Event[] {
                        EMNotifierEvent.Event.EventNewMessage,
                        EMNotifierEvent.Event.EventOfflineMessage,
                        EMNotifierEvent.Event.EventDeliveryAck,
                        EMNotifierEvent.Event.EventReadAck });
        super.onResume();
    }
}
