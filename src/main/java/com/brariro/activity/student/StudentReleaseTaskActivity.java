/*
 * Builds the student's form for publishing a task and drives the order through balance check, task
 * creation and payment by acting as the view that an OrderPresenter calls back. initView binds the
 * widgets and initData uses them, so initView must run first. initData creates the loader and
 * presenter, asks for the first page of microlectures and seeds the reward from the duration
 * label's default text. When the presenter reports a balance, onBalanceChecked checks funds and
 * task time before creating the order, and onTaskCreated branches on paymentType. Both
 * onPaySuccess and onPublishSuccess end in navigateToSuccess. The reward, taskTime, paymentType
 * and taskId fields are shared between the listener objects and these callbacks.
 */
package com.brariro.activity.student;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.adapter2.MicrolectureLoadMorePanel;
import com.brariro.base.BaseActivity;
import com.brariro.bean.MicrolectureInfoBean;
import com.brariro.bean.TaskInfoBean;
import com.brariro.contract.MicrolectureView;
import com.brariro.contract.OrderPresenter;
import com.brariro.database.LoadingHelper;
import com.brariro.popup.CancelConfirmPopup;
import com.brariro.popup.DateTimePickerPopup;
import com.brariro.popup.LessonPickerPopup;
import com.brariro.popup.NotePopup;
import com.brariro.popup.OptionPopupA;
import com.brariro.popup.SingleButtonPopup;
import com.brariro.popup.TextPopup;
import com.brariro.presenter.MicrolecturePresenterImpl;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.IntentUtils;
import com.brariro.utils.LogUtils;
import com.brariro.utils.PresenterFactory;
import com.brariro.utils.TimeUtils;
import com.brariro.utils.ToastUtils;
import com.brariro.utils.WeChatPay;
import com.brariro.view.ContentDialog;

import java.util.ArrayList;

/**
 * 学生，发布任务
 */
public class StudentReleaseTaskActivity extends BaseActivity implements View.OnClickListener, MicrolectureView {

    /**
     * Per-hour price kept as a string because updateReward parses it, so it must stay a plain
     * integer literal.
     */
    String baseReward = "30";//基本奖赏金额
    String location;//经纬度信息
    String token;
    int userId;
    private Button firstButton;
    private ImageView backButton;
    private Button secondButton;
    private TextView titleView;
    private ImageView secondIcon;
    TextView servicesTimeView;
    private TextView rewardView;
    TextView categoryView;
    EditText notesEdit;
    TextView durationView;
    private Button submitButton;
    private RelativeLayout rewardLayout, servicesTimeLayout, categoryLayout, durationLayout;
    private ImageView rewardImage;
    private LinearLayout loadingContainer;//加载中容器
    private LoadingHelper loader;//加载控制器
    /**
     * Stays null until onTaskCreated stores the id, yet onBalanceChecked passes it to createOrder
     * in whatever state it is.
     */
    private String taskId;//创建任务之后生成的任务Id
    OrderPresenter presenter;
    SingleButtonPopup payTypeDialog;
    /**
     * onTaskCreated matches this against three literal values, so the empty default starts no
     * payment after the task is created.
     */
    String paymentType = "";//支付方式
    String paymentTypeValue = "";
    /**
     * Value 1 makes onMicrolecturesLoaded replace the list and pick a default category; any other
     * value appends to the panel instead.
     */
    int pageIndex = 1;//页面索引
    private ArrayList<MicrolectureInfoBean> microlectures;//微课列表
    private MicrolectureLoadMorePanel microlectureAdapter;//微课面板
    CancelConfirmPopup tipDialog;//提示
    private TextPopup payDialog;//支付中
    private TextPopup publishDialog;//发布中
    OptionPopupA confirmPopup;//发布确认
    //微课链接
    String courseLink = "";
    DateTimePickerPopup servicesTimePopup;//时间选择
    LessonPickerPopup durationPopup;//时长选择
    /**
     * An empty value blocks submission in onClick; otherwise isTaskTimeValid expects "date HH:mm",
     * split on one space.
     */
    String taskTime = "";//执行时间
    /**
     * Whole amount in yuan, compared directly against the account balance and multiplied by 100
     * for the fen-based payment call.
     */
    int reward;//最后的奖赏金额
    String durationHours = "";//时长描述如1小时-》1
    String weikeNameAndLevel = "";
    String pendingTaskInfo;//任务说明
    String category;//微课名称
    NotePopup balancePopup;//余额不足提示
    /**
     * 提示监听器,由tipdialog使用
     */
    private View.OnClickListener tipListener = new ReleaseTaskPersonalityClickListener(this);
    /**
     * 支付方式对话框监听器
     */
    private View.OnClickListener payTypeListener = new ReleaseTaskLoginClickListener(this);
    /**
     * 时间选择监听器
     */
    private View.OnClickListener servicesTimeListener = new ReleaseTaskTimeSelectListener(this);
    /**
     * 时长选择监听器
     */
    private View.OnClickListener durationListener = new ReleaseTaskDurationClickListener(this);
    /**
     * 余额不足充值监听器
     */
    private View.OnClickListener balanceListener = new ReleaseTaskRechargeClickListener(this);
    /**
     * 确认支付监听器
     */
    private View.OnClickListener confirmListener = new ReleaseTaskPaymentClickListener(this);
    /**
     * Attached to the notes field in initListener.
     */
    private TextWatcher notesWatcher = new SpecialCharFilterWatcher(this);

    /**
     * 更新奖赏金额显示
     * 30元奶茶，60元咖啡，其他金额为惊喜
     */
    void updateReward(String price, String hours) {
        // Multiplies price by hours, for example "30" and "2" give 60; a non-numeric or empty
        // string in either argument throws NumberFormatException.
        reward = Integer.parseInt(price) * Integer.parseInt(hours);
        rewardView.setText("￥" + reward);
        // Only exact totals pick a special message and icon: 30 gives the milk-tea text, 60 the
        // coffee text, and any other total such as 90 for 3 hours the generic surprise text.
        if (reward == 30) {
            rewardView.setText(reward + "元请TA喝杯奶茶吧");
            rewardImage.setImageResource(R.drawable.icon4);
        } else if (reward == 60) {
            rewardView.setText(reward + "元请TA喝杯咖啡吧");
            rewardImage.setImageResource(R.drawable.icon2);
        } else {
            rewardView.setText(reward + "元心意让他惊喜一下吧");
            rewardImage.setImageResource(R.drawable.icon3);
        }
    }

    @Override
    protected View initView() {
        // The layout must be set before any findViewById call, or each lookup returns null.
        setContentView(R.layout.activity_release_task);
        holderView = findViewById(R.id.ll_custom_common_title_root);
        firstButton = (Button) findViewById(R.id.bt_common_back);
        backButton = (ImageView) findViewById(R.id.titile_iv_back);
        secondButton = (Button) findViewById(R.id.bt_common_back_need);
        titleView = (TextView) findViewById(R.id.tv_center_title_content);
        secondIcon = (ImageView) findViewById(R.id.titile_iv_more_opearate);
        servicesTimeView = (TextView) findViewById(R.id.tv_releasetask_servicestime);
        rewardView = (TextView) findViewById(R.id.tv_releasetask_reward);
        categoryView = (TextView) findViewById(R.id.tv_releasetask_category);
        notesEdit = (EditText) findViewById(R.id.et_releasetask_notes);

        durationView = (TextView) findViewById(R.id.tv_releasetask_duration);
        submitButton = (Button) findViewById(R.id.btn_releasetask_submit);
        rewardLayout = (RelativeLayout) findViewById(R.id.rl_releasetask_reward);
        servicesTimeLayout = (RelativeLayout) findViewById(R.id.rl_releasetask_servicestime);
        categoryLayout = (RelativeLayout) findViewById(R.id.rl_releasetask_category);
        durationLayout = (RelativeLayout) findViewById(R.id.rl_releasetask_duration);
        loadingContainer = (LinearLayout) findViewById(R.id.fl_search_loading_container);
        rewardImage = (ImageView) findViewById(R.id.iv_releasetask_reward);
        // Returns the title bar root, which is also stored in holderView.
        return holderView;
    }

    /**
     * 余额不足充值
     */
    protected void showBalancePopup() {
        // Built once and reused on later shortfalls.
        if (balancePopup == null) {
            balancePopup = new NotePopup(this, balanceListener);
        }
        balancePopup.showAtLocation(submitButton, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void hideLoading() {
        // loader is only created in initData, so calling this earlier would throw a
        // NullPointerException.
        loader.showContent();
    }

    @Override
    public void showTipDialog() {
        // A new popup is created on every call rather than reused.
        tipDialog = new CancelConfirmPopup(this, tipListener);
        tipDialog.showAtLocation(firstButton, Gravity.CENTER, 0, 0);
    }

    @Override
    public void showPublishingDialog() {
        // publishDialog is created in initData and is null before it runs.
        publishDialog.showAtLocation(backButton, Gravity.CENTER, 0, 0);
    }

    @Override
    public void dismissPublishingDialog() {
        PresenterFactory.dismiss(publishDialog);
    }

    @Override
    public void showPayingDialog() {
        payDialog.showAtLocation(backButton, Gravity.CENTER, 0, 0);
    }

    @Override
    public void dismissPayingDialog() {
        PresenterFactory.dismiss(payDialog);
    }

    @Override
    public void showPayTypeDialog() {
        payTypeDialog = new SingleButtonPopup(this, payTypeListener);
        payTypeDialog.showAtLocation(backButton, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onPaySuccess() {
        // Payment and publish success both end on the same summary screen.
        navigateToSuccess();
    }

    @Override
    public void onPublishSuccess() {
        navigateToSuccess();
    }

    /**
     * 检查任务时间是否合法
     */
    boolean isTaskTimeValid(String servicesTime) {
        // Returns false only when the chosen time is too close to now. Dates other than today or
        // tomorrow are accepted without any check.
        LogUtils.log("servicesTime=" + servicesTime);
        boolean result = true;
        // Index 0 must be the date and index 1 the time; input without a space throws
        // ArrayIndexOutOfBoundsException at strArray[1].
        String[] strArray = servicesTime.split(" ");
        if (strArray[0].equals(TimeUtils.getDate())) {
            String timeSelect = strArray[1];
            String[] timeSelectArray = timeSelect.split(":");
            String currentTime = TimeUtils.getTimeString();
            String[] currentTimeArray = currentTime.split(":");
            int hourSelect = Integer.parseInt(timeSelectArray[0]);
            int minuteSelect = Integer.parseInt(timeSelectArray[1]);
            int hourCurrent = Integer.parseInt(currentTimeArray[0]);
            int minuteCurrent = Integer.parseInt(currentTimeArray[1]);
            // For today, a gap of two or more hours passes. A gap of exactly one hour passes only
            // if the minutes also move forward: at 14:30, 15:45 passes, 15:30 fails and 16:00
            // passes. A gap of zero or fewer hours fails.
            if (hourSelect - hourCurrent <= 1) {
                if (hourSelect - hourCurrent == 1) {
                    if (minuteSelect - minuteCurrent <= 0) {
                        result = false;
                    }
                } else {
                    result = false;
                }
            }
        } else if (strArray[0].equals(TimeUtils.getTomorrowDate())) {
            String timeSelect = strArray[1];
            String[] timeSelectArray = timeSelect.split(":");
            String currentTime = TimeUtils.getTimeString();
            String[] currentTimeArray = currentTime.split(":");
            int hourSelect = Integer.parseInt(timeSelectArray[0]);
            int minuteSelect = Integer.parseInt(timeSelectArray[1]);
            int hourCurrent = Integer.parseInt(currentTimeArray[0]);
            int minuteCurrent = Integer.parseInt(currentTimeArray[1]);
            // Tomorrow is restricted only while the current hour is 23. Before 23:00 any time
            // tomorrow passes.
            if (hourCurrent >= 23) {
                if (hourCurrent == 23) {
                    // At 23:20, any hour from 01 tomorrow passes. Hour 00 passes only with later
                    // minutes, so 00:30 passes and 00:20 fails.
                    if (hourSelect >= 1) {
                        return result;
                    } else if (hourSelect == 0) {
                        if (minuteSelect - minuteCurrent <= 0) {
                            result = false;
                        }
                        return result;
                    }
                }
                result = false;
            }
        }
        return result;
    }


    /**
     * 时间选择
     */
    private void showServicesTimePopup() {
        // Lazily created so the picker keeps its state between openings.
        if (servicesTimePopup == null) {
            servicesTimePopup = new DateTimePickerPopup(this, servicesTimeListener);
        }
        servicesTimePopup.showAtLocation(servicesTimeLayout, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 时长选择对话框
     */
    private void showDurationPopup() {
        // Same lazy reuse as the time picker.
        if (durationPopup == null) {
            durationPopup = new LessonPickerPopup(this, durationListener);
        }
        durationPopup.showAtLocation(durationLayout, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 确认发送任务popup
     */
    private void showConfirmPopup() {
        // Lazily created and reused for later submits.
        if (confirmPopup == null) {
            confirmPopup = new OptionPopupA(this, confirmListener);
        }
        confirmPopup.showAtLocation(submitButton, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onMicrolecturesLoaded(ArrayList<MicrolectureInfoBean> dynamics) {
        // Hides the loading view before filling the data.
        loader.showContent();
        if (pageIndex == 1) {
            // On the first page, item 0 becomes the default category and course link. An empty
            // first page throws IndexOutOfBoundsException here.
            categoryView.setText(dynamics.get(0).getCourseName());
            courseLink = dynamics.get(0).getLink();
            // Cleared and refilled in place because the category dialog builds its panel from this
            // same list object.
            microlectures.clear();
            microlectures.addAll(dynamics);
        } else {
            // microlectureAdapter exists only after the category dialog has been opened once, so
            // later pages rely on that having happened.
            microlectureAdapter.appendData(dynamics);
        }
    }

    /**
     * 导航到成功
     */
    private void navigateToSuccess() {
        // Copies what the screen currently shows, not the raw fields, so the summary repeats the
        // formatted reward text.
        Bundle bundle = new Bundle();
        bundle.putString("reward", rewardView.getText().toString());
        bundle.putString("servicesTime", servicesTimeView.getText().toString());
        bundle.putString("duration", durationView.getText().toString());
        bundle.putString("notes", notesEdit.getText().toString());
        bundle.putString("category", categoryView.getText().toString());
        IntentUtils.startActivity(this, StudentReleaseSuccessActivity.class, bundle);
        // Finishing removes the form from the back stack so the user cannot return to a published
        // task.
        finish();
    }

    @Override
    protected void initData() {
        // The loader must exist before showLoading and before any presenter callback reaches
        // hideLoading or onMicrolecturesLoaded.
        loader = new LoadingHelper(loadingContainer);
        presenter = new MicrolecturePresenterImpl(this);
        loader.showLoading();
        presenter.onOrderStatus(pageIndex);
        // The list is created after the request starts, so onMicrolecturesLoaded relies on the
        // response arriving later.
        microlectures = new ArrayList<>();
        firstButton.setVisibility(View.GONE);
        secondButton.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
        secondIcon.setVisibility(View.GONE);
        titleView.setText("发布需求");

        // Takes the hours from the duration label's initial text, so that text must yield a number
        // for updateReward.
        durationHours = PresenterFactory.extractHours(durationView.getText().toString().trim());
        updateReward(baseReward, durationHours);

        // The credentials and location are read from preferences under these exact keys and are
        // later passed to the presenter calls.
        token = ConfigPrefs.getString2(AndroidUtils.getAppContext(), "token");
        userId = ConfigPrefs.getInt2(AndroidUtils.getAppContext(), "userIdStr");
        location = ConfigPrefs.getString2(AndroidUtils.getAppContext(), "jinwei");

        // Both progress popups are built once here and then only shown or dismissed by the view
        // callbacks.
        payDialog = new TextPopup(AndroidUtils.getAppContext());
        payDialog.setMessage("正在支付");

        publishDialog = new TextPopup(AndroidUtils.getAppContext());
        publishDialog.setMessage("正在发布");
    }

    /**
     * 创建微课view
     */
    private View createMicrolectureView(ArrayList<MicrolectureInfoBean> dynamics) {
        microlectureAdapter = new MicrolectureLoadMorePanel(dynamics, StudentReleaseTaskActivity.this, new ReleaseTaskValueListener(this));
        return microlectureAdapter.getView();
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        durationLayout.setOnClickListener(this);
        rewardLayout.setOnClickListener(this);
        servicesTimeLayout.setOnClickListener(this);
        categoryLayout.setOnClickListener(this);
        notesEdit.addTextChangedListener(notesWatcher);
    }

    @Override
    public void onNetworkError() {
        ToastUtils.showToast(this, "网络连接不可用,请稍后再试");
    }

    @Override
    public void onSystemBusy() {
        ToastUtils.showToast(this, "系统繁忙,请稍后再试");
    }

    @Override
    public void setPresenter(OrderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showToast(String str) {
        ToastUtils.showToast(this, str);
    }

    @Override
    public void onBalanceChecked(double balance) {
        // Funds are checked first. The time rule is checked only when the balance covers the
        // reward, and a shortfall shows the top-up popup without checking the time.
        if (balance >= reward) {
            if (isTaskTimeValid(taskTime)) {
                presenter.createOrder(taskId, reward + "", userId + "", token);
            } else {
                showToast("任务时间至少距离当前时间一个小时");
            }
        } else {
            showBalancePopup();
        }
    }

    @Override
    public void onTaskCreated(TaskInfoBean task) {
        // Kept as a string because every later presenter and payment call takes string arguments.
        taskId = task.id + "";
        LogUtils.log("weikeNameAndLevel=" + weikeNameAndLevel);
        // Balance payment goes to the presenter's cancelOrder, while the Alipay branch opens the
        // presenter's order page.
        if ("payment_by_account_balance".equals(paymentType)) {
            presenter.cancelOrder(userId + "", token);
        } else if ("payment_by_alipay".equals(paymentType)) {
            presenter.openOrderPage(this, reward + "", taskId, userId + "");
        } else if ("payment_by_wechat".equals(paymentType)) {
            // Saves the displayed form values under the same keys navigateToSuccess uses and
            // clears three other payment flags before starting the payment.
            ConfigPrefs.putString2(AndroidUtils.getAppContext(), "notes", notesEdit.getText().toString());
            ConfigPrefs.putString2(AndroidUtils.getAppContext(), "reward", rewardView.getText().toString());
            ConfigPrefs.putString2(AndroidUtils.getAppContext(), "servicesTime", servicesTimeView.getText().toString());
            ConfigPrefs.putString2(AndroidUtils.getAppContext(), "duration", durationView.getText().toString());
            ConfigPrefs.putString2(AndroidUtils.getAppContext(), "category", categoryView.getText().toString());
            ConfigPrefs.putBoolean2(AndroidUtils.getAppContext(), "recharge_by_wechat", false);
            ConfigPrefs.putBoolean2(AndroidUtils.getAppContext(), "invitation_task_by_wechat", false);
            ConfigPrefs.putBoolean2(AndroidUtils.getAppContext(), "trans_by_wechat", false);
            //微信支付金额单位为分
            WeChatPay.startGuaranteePayment(taskId, (reward * 100) + "");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titile_iv_back:
                finish();
                break;
            case R.id.btn_releasetask_submit:
                // The confirmation popup is reached only after a service time has been chosen.
                if (TextUtils.isEmpty(taskTime)) {
                    showToast("时间不能为空,请设置时间");
                    return;
                }
                showConfirmPopup();
                break;
            case R.id.rl_releasetask_servicestime:
                showServicesTimePopup();
                break;
            case R.id.rl_releasetask_duration:
                showDurationPopup();
                break;
            case R.id.rl_releasetask_category:
                // Builds a new dialog and panel from the current list on every tap, and this
                // replaces microlectureAdapter.
                categoryPopup = new ContentDialog(StudentReleaseTaskActivity.this, createMicrolectureView(microlectures));
                categoryPopup.show();
                break;
        }
    }

    /**
     * Assigned only in onClick when the category row is tapped.
     */
    ContentDialog categoryPopup;
}
