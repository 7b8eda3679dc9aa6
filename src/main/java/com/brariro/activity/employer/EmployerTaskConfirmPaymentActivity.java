/*
 * Shows one task's details to the employer and lets them confirm payment for it, then hands off to
 * evaluation and chat. initData takes either a full serialized task or only a task id string from
 * the intent, then always asks the server for the task detail. The detail reply supplies the task
 * and the applicant list; the first applicant is kept as the payee. The payment button only opens
 * the confirm popup once both the task and the applicant are loaded, and confirming posts the
 * payment request. Results and errors reach the screen as numbered handler messages, and a
 * successful payment opens the evaluation screen for a result, which in turn opens the chat.
 */
package com.brariro.activity.employer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.activity.ChatActivity;
import com.brariro.activity.LoginActivity;
import com.brariro.base.BaseActivity;
import com.brariro.bean.ApplyTeacherInfo;
import com.brariro.bean.MessageUserInfoBean;
import com.brariro.bean.TaskInfoBean;
import com.brariro.bean.UserInfoBean;
import com.brariro.manager.ChatManager;
import com.brariro.net.GetOperationStateBean;
import com.brariro.net.GetTaskDetailStateBean;
import com.brariro.popup.LoginPromptPopup;
import com.brariro.popup.PaymentConfirmPopup;
import com.brariro.popup.LoadingDialog;
import com.brariro.utils.OkHttpClientUtils;
import com.brariro.utils.OkHttpClientUtils.ResultCallback;
import com.brariro.utils.RequestParam;
import com.brariro.utils.PreferenceUtils;
import com.brariro.utils.ToastUtils;
import com.brariro.utils.AppContext;
import com.brariro.utils.BitmapCache;
import com.brariro.utils.DateUtils;
import com.brariro.utils.IntentUtils;
import com.brariro.utils.JsonUtils;
import com.brariro.utils.LogUtils;
import com.brariro.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 确认支付 界面
 */
public class EmployerTaskConfirmPaymentActivity extends BaseActivity implements OnClickListener {

    // title栏main
    private Button commonBackButton;
    /**
     * Also the anchor view for the login popup, which is shown centered on the window.
     */
    private ImageView titleBackImage;
    private Button backNeedButton;
    private ImageView moreOperateImage;
    private TextView centerTitleText;

    /**
     * Anchor for both the payment confirm popup (bottom) and the loading dialog (center).
     */
    private Button paymentButton;

    CircleImageView headPicView;
    TextView taskCategoryText, rewardText, taskTimeText, taskDurationText, taskRemarkText, nameText;

    /**
     * Filled either from the intent extras or from the detail reply; while it is null, a tap on
     * the payment button reloads the detail instead of paying.
     */
    TaskInfoBean taskInfo;

    int taskId;
    /**
     * userId and token are read from preferences in initData and are sent with the payment
     * request.
     */
    private int userId;
    private String token;
    /**
     * Shown only by confirmPayment, but every handler message dismisses it if it is showing.
     */
    LoadingDialog loadingDialog;
    /**
     * Created on first use and reused for later taps.
     */
    PaymentConfirmPopup paymentConfirmPopup;
    /**
     * First entry of the detail reply's user list; its name, picture, sex and id are passed to the
     * evaluation screen after payment.
     */
    ApplyTeacherInfo teacherInfo;

    LoginPromptPopup loginPopup;
    /**
     * True when the screen was opened with only a task id string, so the task fields are filled
     * from the detail reply instead of from the intent.
     */
    boolean chatPaymentRemindFlag;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

            switch (msg.what) {
                // Request errors (1), a detail reply with a code other than "1" (8) and a payment
                // reply with an unhandled code (32) all show the same network toast.
                case 1:// 请求出错
                case 8:// 获取任务详情失败
                case 32:// 确认支付失败
                    ToastUtils.show(EmployerTaskConfirmPaymentActivity.this, "网络连接不可用,请稍后再试");
                    break;
                case 2:// 返回数据为空
                    ToastUtils.show(EmployerTaskConfirmPaymentActivity.this, "系统繁忙,请稍后再试");
                    break;
                case 4:// 获取任务详情成功
                    @SuppressWarnings("unchecked")
                    ArrayList<ApplyTeacherInfo> mList7 = (ArrayList<ApplyTeacherInfo>) msg.obj;
                    // The formatted head-picture value is both the key for the bitmap cache lookup
                    // and the path suffix of the remote image; the remote load is used only on a
                    // cache miss. The list is read at index 0, so it must hold at least one entry.
                    String madpData = DateUtils.format(mList7.get(0).headPicture);
                    Bitmap bitmap = BitmapCache.getInstance().get(madpData);
                    if (bitmap == null) {
                        ImageLoader.getInstance().displayImage("http://203.0.113.10:8282/api/resource/" + madpData, headPicView);
                    } else {
                        headPicView.setImageBitmap(bitmap);
                    }
                    // Setting teacherInfo is what lets the payment button get past its loaded
                    // check.
                    teacherInfo = mList7.get(0);
                    nameText.setText(mList7.get(0).name);
                    break;
                case 64:// 确认支付成功
                    // Marks in preferences that a task status changed.
                    PreferenceUtils.putBoolean(AppContext.get(), "task_status_change_flag", true);
                    Bundle bundle = new Bundle();
                    // Copies the payee from teacherInfo into a UserInfoBean for the evaluation
                    // screen; ids and the reward travel as strings, so a task id of 57 is sent as
                    // "57".
                    UserInfoBean user = new UserInfoBean();
                    user.setHeadPicture(teacherInfo.headPicture);
                    user.setName(teacherInfo.name);
                    user.setSex(teacherInfo.sex);
                    user.setId(teacherInfo.userId);
                    bundle.putSerializable("user_bundle", user);
                    bundle.putString("reward", taskInfo.reward + "");
                    bundle.putString("taskIdStr", taskId + "");
                    Intent intent = new Intent(EmployerTaskConfirmPaymentActivity.this, EmployerEvaluateActivity.class);
                    intent.putExtras(bundle);
                    // 0x1234 is the request code that onActivityResult matches on for both a
                    // finished and a cancelled evaluation.
                    startActivityForResult(intent, 0x1234);
                    break;
                case 16:// 需要登录
                    // Reached when the payment reply carries code "-5".
                    showLoginPopup();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 加载任务详情
     */
    private void loadTaskDetail(int id) {
        // Sends the id as a string parameter; a failed request posts message 1, and any reply is
        // cast to GetTaskDetailStateBean and handed to handleTaskDetail. No loading dialog is
        // shown for this request.
        LogUtils.i("确认支付---taskId=" + id);
        List<RequestParam> data = new ArrayList<RequestParam>();
        data.add(new RequestParam("id", id + ""));
        OkHttpClientUtils.sendRequest("http://203.0.113.10:8282/api/task/findDetail.do", data, new ResultCallback() {

            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                handler.sendEmptyMessageDelayed(1, 150L);
            }

            @Override
            public void onResponse(Object response) {
                handleTaskDetail((GetTaskDetailStateBean) response);
            }
        });
    }


    /**
     * Maps the detail reply to handler messages: null posts 2, code "1" stores the task and posts
     * 4 with the user list, and any other code posts 8.
     */
    void handleTaskDetail(GetTaskDetailStateBean detail) {
        if (null == detail) {
            handler.sendEmptyMessageDelayed(2, 150L);
            return;
        }
        if ("1".equals(detail.code)) {
            taskInfo = detail.task;
            // When the task came from the intent, initData has already filled these fields, so
            // they are refilled here only for the id-only path.
            if (chatPaymentRemindFlag) {
                rewardText.setText("￥" + taskInfo.reward);
                taskCategoryText.setText(DateUtils.format(taskInfo.taskType));
                taskDurationText.setText(taskInfo.timeLength + "分钟");
                taskTimeText.setText(taskInfo.relativeToCurrentTime);
                taskRemarkText.setText(taskInfo.notes);
            }
            taskRemarkText.setText(taskInfo.notes);
            // obtainMessage takes a Message from the handler's pool; the user list rides in obj
            // for case 4.
            Message msg = handler.obtainMessage();
            msg.what = 4;
            msg.obj = detail.userList;
            handler.sendMessage(msg);
        } else {
            handler.sendEmptyMessageDelayed(8, 150L);
        }
    }

    /**
     * A new popup is built on every call and stored in loginPopup, so loginClickListener always
     * dismisses the latest one.
     */
    final void showLoginPopup() {
        loginPopup = new LoginPromptPopup(EmployerTaskConfirmPaymentActivity.this, loginClickListener);
        loginPopup.showAtLocation(titleBackImage, Gravity.CENTER, 0, 0);
    }

    /**
     * 显示确认支付框
     */
    private void showPaymentPopup() {
        if (paymentConfirmPopup == null) {
            paymentConfirmPopup = new PaymentConfirmPopup(EmployerTaskConfirmPaymentActivity.this, paymentClickListener);
        }
        paymentConfirmPopup.showAtLocation(paymentButton, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 确认支付
     */
    final void confirmPayment() {
        // Shown before the request goes out; whichever handler message the outcome posts will
        // dismiss it.
        loadingDialog.showAtLocation(paymentButton, Gravity.CENTER, 0, 0);
        List<RequestParam> data = new ArrayList<RequestParam>();
        // The server receives the user id, the task id and the token, each as a string.
        data.add(new RequestParam("userIdStr", userId + ""));
        data.add(new RequestParam("taskIdStr", taskId + ""));
        LogUtils.i("taskId=" + taskId);
        data.add(new RequestParam("token", token));
        OkHttpClientUtils.sendRequest("http://203.0.113.10:8282/api/payment/confirmPay.do", data, new ResultCallback() {

            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                handler.sendEmptyMessageDelayed(1, 150L);
            }

            @Override
            public void onResponse(Object response) {
                handleOperationResult((GetOperationStateBean) response);
            }

        });
    }

    /**
     * Maps the payment reply to handler messages: null posts 2, "1" posts 64, "-5" posts 16, and
     * any other code posts 32; for example code "0" ends in the network toast.
     */
    void handleOperationResult(GetOperationStateBean bean) {
        if (bean == null) {
            handler.sendEmptyMessageDelayed(2, 150L);
            return;
        }
        LogUtils.i("确认支付---code=" + bean.code);
        if ("1".equals(bean.code)) {
            handler.sendEmptyMessageDelayed(64, 150L);
        } else if ("-5".equals(bean.code)) {
            // 需要登录
            handler.sendEmptyMessageDelayed(16, 150L);
        } else {
            handler.sendEmptyMessageDelayed(32, 150L);
        }
    }

    @Override
    protected View initView() {
        // Also assigns the inherited titleRootView and returns it.
        setContentView(R.layout.activity_task_payment);
        titleRootView = findViewById(R.id.ll_custom_common_title_root);

        // 定制的title栏
        commonBackButton = (Button) findViewById(R.id.bt_common_back);
        titleBackImage = (ImageView) findViewById(R.id.titile_iv_back);
        backNeedButton = (Button) findViewById(R.id.bt_common_back_need);
        moreOperateImage = (ImageView) findViewById(R.id.titile_iv_more_opearate);
        centerTitleText = (TextView) findViewById(R.id.tv_center_title_content);

        paymentButton = (Button) findViewById(R.id.bt_payment);

        headPicView = (CircleImageView) findViewById(R.id.civ_headPic);
        taskCategoryText = (TextView) findViewById(R.id.tv_task_category_content);
        rewardText = (TextView) findViewById(R.id.tv_money_reward_content);
        taskTimeText = (TextView) findViewById(R.id.tv_task_time_content);
        taskDurationText = (TextView) findViewById(R.id.tv_task_duration_content);
        taskRemarkText = (TextView) findViewById(R.id.tv_task_remark_content);
        nameText = (TextView) findViewById(R.id.tv_name);

        return titleRootView;
    }

    @Override
    protected void initData() {
        // In the title bar only the back image is left visible; both back buttons and the more
        // image are hidden.
        commonBackButton.setVisibility(View.GONE);
        backNeedButton.setVisibility(View.GONE);
        titleBackImage.setVisibility(View.VISIBLE);
        moreOperateImage.setVisibility(View.GONE);
        centerTitleText.setText("任务详情");

        // Expects the intent to carry extras; the chat flag picks which of two sources provides
        // the task.
        Bundle bundle = getIntent().getExtras();
        chatPaymentRemindFlag = bundle.getBoolean("chat_payment_remind_flag", false);
        if (chatPaymentRemindFlag) {
            // The id arrives as a string such as "57", which becomes 57; a non-numeric string
            // throws NumberFormatException.
            taskId = Integer.parseInt(bundle.getString("taskIdStr"));
        } else {

            // Otherwise the serialized task is shown at once and its id is used for the detail
            // request.
            taskInfo = (TaskInfoBean) bundle.getSerializable("task_detail_bundle");
            rewardText.setText("￥" + taskInfo.reward);
            taskCategoryText.setText(DateUtils.format(taskInfo.taskType));
            taskDurationText.setText(taskInfo.timeLength + "分钟");
            taskTimeText.setText(taskInfo.relativeToCurrentTime);
            taskRemarkText.setText(taskInfo.notes);
            taskId = taskInfo.id;
        }
        userId = PreferenceUtils.getInt(AppContext.get(), "userIdStr");
        token = PreferenceUtils.getString(AppContext.get(), "token");
        // Built with the application context and labelled for payment, since confirmPayment is the
        // only place that shows it.
        loadingDialog = new LoadingDialog(AppContext.get());
        loadingDialog.setMessage("正在支付");
        // Runs even when the task came from the intent, because teacherInfo is only filled from
        // the detail reply.
        loadTaskDetail(taskId);
    }

    @Override
    protected void initListener() {
        titleBackImage.setOnClickListener(this);
        paymentButton.setOnClickListener(this);
    }

    // 没有登录提示框中的点击事件
    private OnClickListener loginClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            loginPopup.dismiss();
            switch (v.getId()) {
                case R.id.bt_sure:
                    // 转到登录界面
                    IntentUtils.startActivity(EmployerTaskConfirmPaymentActivity.this, LoginActivity.class);
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    // 确认支付框中的点击事件
    private OnClickListener paymentClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            paymentConfirmPopup.dismiss();
            switch (v.getId()) {
                case R.id.bt_sure:
                    confirmPayment();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both result codes for request 0x1234 run the same steps, so the chat opens whether or
        // not the employer left an evaluation.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 0x1234:// 跳转到评价界面回调,已经评价回调
                        LogUtils.i("已经评价回调");
                        String reward = data.getStringExtra("reward");
                        UserInfoBean user = (UserInfoBean) data.getSerializableExtra("user_bundle");

                        // Reuses the stored chat profile for the payee; if none exists, it builds
                        // one from the returned user with "0" as its last argument and saves it as
                        // JSON under the user id.
                        MessageUserInfoBean userInfo = ChatManager.getInstance().getUserInfo(user.id + "");
                        if (userInfo == null) {
                            userInfo = new MessageUserInfoBean(user.getHeadPicture(), user.getName(), user.getSex(), user.getId() + "", "0");
                            ChatManager.getInstance().saveUserInfo(user.getId() + "", JsonUtils.toJson(userInfo));
                        }
                        Bundle bundle = new Bundle();
                        // Opens the chat in its already-paid state with chatType 1 and the reward
                        // string returned by the evaluation screen.
                        bundle.putBoolean("chat_already_payment_flag", true);
                        bundle.putInt("chatType", 1);
                        bundle.putString("reward", reward);
                        bundle.putSerializable("message_user_info_bundle", userInfo);
                        IntentUtils.startActivity(EmployerTaskConfirmPaymentActivity.this, ChatActivity.class, bundle);
                        // Finishing removes this screen from the back stack, so leaving the chat
                        // does not return to the payment page.
                        finish();
                        break;
                    default:
                        break;
                }
                break;
            // Same handling as the RESULT_OK branch; only the log text differs.
            case RESULT_CANCELED:
                switch (requestCode) {
                    case 0x1234:// 跳转到评价界面,没有评价回调
                        LogUtils.i("没有评价回调");
                        String reward = data.getStringExtra("reward");
                        UserInfoBean user = (UserInfoBean) data.getSerializableExtra("user_bundle");

                        MessageUserInfoBean userInfo = ChatManager.getInstance().getUserInfo(user.id + "");
                        if (userInfo == null) {
                            userInfo = new MessageUserInfoBean(user.getHeadPicture(), user.getName(), user.getSex(), user.getId() + "", "0");
                            ChatManager.getInstance().saveUserInfo(user.getId() + "", JsonUtils.toJson(userInfo));
                        }
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("chat_already_payment_flag", true);
                        bundle.putInt("chatType", 1);
                        bundle.putString("reward", reward);
                        bundle.putSerializable("message_user_info_bundle", userInfo);
                        IntentUtils.startActivity(EmployerTaskConfirmPaymentActivity.this, ChatActivity.class, bundle);
                        finish();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titile_iv_back:// 点击返回按钮
                finish();
                break;
            case R.id.bt_payment:// 点击确认支付按钮
                // If the detail has not arrived yet, the tap only retries the load, and the
                // employer must tap again once it finishes.
                if (taskInfo == null || teacherInfo == null) {
                    loadTaskDetail(taskId);
                    break;
                }
                // Only status "2" opens the confirm popup; any other status, for example "3",
                // shows the already-paid toast instead.
                if ("2".equals(taskInfo.status)) {
                    showPaymentPopup();
                } else {
                    ToastUtils.show(EmployerTaskConfirmPaymentActivity.this, "你已经确认付款过了!");
                }
                break;
            default:
                break;
        }
    }
}
