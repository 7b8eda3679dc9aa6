/*
 * Lets the user rate another user after a task by picking good, medium or bad, writing a comment
 * and posting it to the server. The launch extras pick one of two modes: in waiting-comment mode
 * the task detail is fetched by task id, otherwise the payment reward and the rated user arrive in
 * the bundle and the avatar and name are shown at once. Submitting posts the rater's stored id and
 * token with the rated user's id, the text, the rank and the task id, showing a loading popup
 * while the callback object takes the reply. Outside waiting mode, closing returns the reward and
 * user to the caller as an OK or CANCELED result.
 */
package com.brariro.activity.student;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.base.BaseActivity;
import com.brariro.bean.UserInfoBean;
import com.brariro.popup.SingleButtonPopup;
import com.brariro.popup.TextPopup;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.ImageCacheUtils;
import com.brariro.utils.LogUtils;
import com.brariro.utils.OkHttpClientUtils;
import com.brariro.utils.PresenterFactory;
import com.brariro.utils.RequestParam;
import com.brariro.utils.ToastUtils;
import com.brariro.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 评价
 * 
 */
public class StudentEvaluateActivity extends BaseActivity implements OnClickListener {
	/*************************** 顶部变量定义 ******************************/
	/**
	 * 标题
	 */
	private TextView titleText;
	/**
	 * 返回
	 */
	private ImageView backImage;
	/**
	 * 右侧按钮
	 */
	private Button payButton;
	/**
	 * 分享文字按钮
	 */
	private Button shareButton;
	/**
	 * 分享按钮
	 */
	private ImageView shareIcon;
	/*************************** 顶部变量定义结束 ******************************/
	/**
	 * 提交
	 */
	private Button submitButton;
	/**
	 * 被评价者名字
	 */
	TextView nameText;
	/**
	 * 评价内容
	 */
	EditText contentEdit;

	/**
	 * Remaining-word counter shown next to the comment box; initData starts it at 30.
	 */
	TextView countText;
	/**
	 * 头像
	 */
	CircleImageView avatarImage;
	/**
	 * 好评
	 */
	private Button goodButton;
	/**
	 * 中评
	 */
	private Button mediumButton;
	/**
	 * 差评
	 */
	private Button badButton;

	/**
	 * Rank sent as rankStr: "1" is bad, "2" medium, "3" good; the default "3" matches the good
	 * button as the initial choice.
	 */
	private String rankValue = "3";

	@SuppressLint("HandlerLeak")
	Handler handler = new EvaluateHandler(this);

	/**
	 * Comment text read by the submit click; when null or empty, nothing is sent and a toast is
	 * shown instead.
	 */
	String commentContent;

	private TextWatcher textWatcher = new EvaluateTextWatcher(this);

	/**
	 * 被评价的用户信息
	 */
	UserInfoBean userInfo;
	/**
	 * 任务id
	 */
	private String taskId;
	/**
	 * 加载中提示框
	 */
	TextPopup loadingPopup;
	/**
	 * Payment amount from the launch bundle; it is handed back unchanged in both the OK and
	 * CANCELED results.
	 */
	private String reward;
	SingleButtonPopup ratingPopup;

	private OnClickListener popupClickListener = new EvaluateLoginClickListener(this);
	/**
	 * True when opened from a waiting-for-comment entry; it switches how initData fills the screen
	 * and how back and close behave.
	 */
	boolean waitingComment;
	@Override
	protected View initView() {
		setContentView(R.layout.activity_evaluate);
		topView = findViewById(R.id.ll_custom_common_title_root);
		payButton = (Button) findViewById(R.id.bt_common_back);
		backImage = (ImageView) findViewById(R.id.titile_iv_back);
		shareButton = (Button) findViewById(R.id.bt_common_back_need);
		shareIcon = (ImageView) findViewById(R.id.titile_iv_more_opearate);
		titleText = (TextView) findViewById(R.id.tv_center_title_content);
		nameText = (TextView) findViewById(R.id.tv_name);
		contentEdit = (EditText) findViewById(R.id.et_comment);
		countText = (TextView) findViewById(R.id.tv_word_count);
		avatarImage = (CircleImageView) findViewById(R.id.civ_headPic);
		goodButton = (Button) findViewById(R.id.bt_evaluate_great);
		submitButton = (Button) findViewById(R.id.bt_comment);
		mediumButton = (Button) findViewById(R.id.bt_evaluate_middle);
		badButton = (Button) findViewById(R.id.bt_evaluate_bad);
		return topView;

	}

	@Override
	protected void initData() {
		payButton.setVisibility(View.GONE);
		shareButton.setVisibility(View.GONE);
		backImage.setVisibility(View.VISIBLE);
		shareIcon.setVisibility(View.GONE);
		titleText.setText("支付成功及评价");

		Bundle bundle = getIntent().getExtras();
		// Precondition: the launch intent must carry extras, since getExtras() is used without a
		// null check.
		waitingComment = bundle.getBoolean("wait_comment_flag", false);
		// 获得taskId
		taskId = bundle.getString("taskIdStr");
		// In waiting mode neither reward nor userInfo is read from the bundle, so both stay null
		// unless set elsewhere before a submit or a result is built.
		if (waitingComment) {
			loadTaskDetail(taskId);
		} else {
			// 先拿到支付金额
			reward = bundle.getString("reward");
			// Non-waiting mode requires a UserInfoBean under user_bundle; its headPicture and name
			// fill the header right away.
			userInfo = (UserInfoBean) bundle.getSerializable("user_bundle");
			String imageUrl = "http://203.0.113.10:8282/api/resource/"
					+ PresenterFactory.formatPicturePath(userInfo.headPicture);
			String filePath = ImageCacheUtils.getCachedPath(imageUrl);
			if (filePath == null) {
				ImageLoader.getInstance().displayImage(imageUrl, avatarImage);
			} else {
				ImageLoader.getInstance().displayImage("file://" + filePath,
						avatarImage);
			}
			nameText.setText(userInfo.name);
		}
		// 30 is the initial value shown in the counter before any typing.
		countText.setText("30");// 默认显示30字
		contentEdit.setSingleLine(false);
		contentEdit.setHorizontallyScrolling(false);
		// 加载中提示框
		loadingPopup = new TextPopup(AndroidUtils.getAppContext());
		loadingPopup.setMessage("正在评价");
	}

	@Override
	protected void initListener() {
		backImage.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		badButton.setOnClickListener(this);
		goodButton.setOnClickListener(this);
		mediumButton.setOnClickListener(this);
		contentEdit.addTextChangedListener(textWatcher);
	}

	/**
	 * Posts the task id as "id" to the task detail endpoint; the reply is handled entirely by
	 * EvaluateTaskDetailCallback.
	 */
	private void loadTaskDetail(String taskId) {
		List<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("id", taskId));
		OkHttpClientUtils.post("http://203.0.113.10:8282/api/task/findDetail.do", params,
				new EvaluateTaskDetailCallback(this));
	}

	/**
	 * The loading popup is shown before the request starts; this method does not dismiss it.
	 */
	private void submitComment(String evaluateContent) {
		loadingPopup.showAtLocation(submitButton, Gravity.CENTER, 0, 0);
		// 处理评论的数据
		int userId = ConfigPrefs.getInt2(AndroidUtils.getAppContext(),
				"userIdStr");// 此用户为当前登陆用户
		String token = ConfigPrefs.getString2(AndroidUtils.getAppContext(),
				"token");
		List<RequestParam> params = new ArrayList<RequestParam>();
		// Requires userInfo to be non-null here; the value is concatenated to a string because
		// every RequestParam value is a string.
		params.add(new RequestParam("beCommentIdStr", "" + userInfo.id));// 被评论者的id
		params.add(new RequestParam("userIdStr", "" + userId));// 评论者的id
		params.add(new RequestParam("content", evaluateContent));// 评论的内容
		params.add(new RequestParam("rankStr", rankValue));// 评论等级
		params.add(new RequestParam("token", token));// 登录凭证
		params.add(new RequestParam("taskId", taskId));
		LogUtils.log("评价任务编号 taskId=" + taskId);
		OkHttpClientUtils.post("http://203.0.113.10:8282/api/comment/save.do", params,
				new EvaluateCommentCallback(this));
	}

	/**
	 * 弹出提示窗口
	 */
	final void showRatingPopup() {
		// A new popup is built on each call, wired to popupClickListener, and centred on the
		// screen using backImage as its anchor view.
		ratingPopup = new SingleButtonPopup(StudentEvaluateActivity.this, popupClickListener);
		ratingPopup.showAtLocation(backImage, Gravity.CENTER, 0, 0);
	}

	/**
	 * 关闭本页面，返回结果数据
	 */
	final void finishWithReward() {
		// Reuses the launch intent as the result, adding reward and user_bundle to its existing
		// extras before returning RESULT_OK.
		Intent intent = getIntent();
		Bundle bundle = new Bundle();
		bundle.putString("reward", reward);
		bundle.putSerializable("user_bundle", userInfo);
		intent.putExtras(bundle);
		StudentEvaluateActivity.this.setResult(Activity.RESULT_OK, intent);
		finish();
	}

	/**
	 * Same extras as finishWithReward but with RESULT_CANCELED, so the caller still gets the
	 * reward and user when no comment was sent.
	 */
	private void cancelWithReward() {
		Intent intent = getIntent();
		Bundle bundle = new Bundle();
		bundle.putString("reward", reward);
		bundle.putSerializable("user_bundle", userInfo);
		intent.putExtras(bundle);
		StudentEvaluateActivity.this.setResult(Activity.RESULT_CANCELED, intent);
		finish();
	}

	@Override
	public void onBackPressed() {
		// Waiting mode only logs the key press and sets no result; otherwise the canceled result
		// is set before the default back handling runs.
		if (waitingComment) {
			LogUtils.log("待评价按了返回键");
		} else {
			cancelWithReward();
		}
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_comment:
			// 判断评价是否为空
			if (TextUtils.isEmpty(commentContent)) {
				ToastUtils.showToast(this, "评价内容不能为空");
				return;
			}
			submitComment(commentContent);
			break;
		case R.id.titile_iv_back:
			// Waiting mode closes without a result, matching onBackPressed.
			if (waitingComment) {
				finish();
			} else {
				cancelWithReward();
			}
			break;
		case R.id.bt_evaluate_bad:
			// Each rank button stores its value and repaints all three buttons, green for the
			// chosen one and gray for the other two, so exactly one looks selected.
			rankValue = "1";
			badButton.setBackgroundResource(R.drawable.bg_green_button);
			badButton.setTextColor(AndroidUtils.getColor2(R.color.white));
			goodButton.setBackgroundResource(R.drawable.bg_gray_button);
			goodButton.setTextColor(AndroidUtils.getColor2(R.color.text_color_normal));
			mediumButton.setBackgroundResource(R.drawable.bg_gray_button);
			mediumButton.setTextColor(AndroidUtils.getColor2(R.color.text_color_normal));
			break;
		case R.id.bt_evaluate_middle:
			rankValue = "2";
			mediumButton.setBackgroundResource(R.drawable.bg_green_button);
			mediumButton.setTextColor(AndroidUtils.getColor2(R.color.white));
			goodButton.setBackgroundResource(R.drawable.bg_gray_button);
			goodButton.setTextColor(AndroidUtils.getColor2(R.color.text_color_normal));
			badButton.setBackgroundResource(R.drawable.bg_gray_button);
			badButton.setTextColor(AndroidUtils.getColor2(R.color.text_color_normal));
			break;
		case R.id.bt_evaluate_great:
			rankValue = "3";
			goodButton.setBackgroundResource(R.drawable.bg_green_button);
			goodButton.setTextColor(AndroidUtils.getColor2(R.color.white));
			mediumButton.setBackgroundResource(R.drawable.bg_gray_button);
			mediumButton.setTextColor(AndroidUtils.getColor2(R.color.text_color_normal));
			badButton.setBackgroundResource(R.drawable.bg_gray_button);
			badButton.setTextColor(AndroidUtils.getColor2(R.color.text_color_normal));
			break;
		}
	}
}
