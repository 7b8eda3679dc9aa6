/*
 * Shows the teacher's service menu, a title bar above five rows, and fetches the teacher's
 * certification state from the server to label the certification row. initView looks up the views,
 * initData sets up the title bar and starts the request, and initListener sends clicks on every
 * row and on the back image to onClick. The server reply reaches showAuthenticateStatus, which
 * stores the state in authenticateState. onClick reads that field to decide whether the
 * certification row may open the first certification step, while the other rows open their screens
 * directly, except the skill row, which only shows a toast.
 */
package com.brariro.activity.teacher;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.activity.WalletActivity;
import com.brariro.base.BaseActivity;
import com.brariro.net.GetTeacherAuthenticateStatusBean;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.IntentUtils;
import com.brariro.utils.LogUtils;
import com.brariro.utils.OkHttpClientUtils;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.RequestParam;
import com.brariro.utils.ToastUtils;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class TeacherServiceActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Title bar controls: only backImage gets a click listener, and the two buttons and moreImage
	 * are hidden in initData.
	 */
	private Button backButton;
	private ImageView backImage;
	private Button backNeedButton;
	private ImageView moreImage;
	private TextView titleText;
	
	private RelativeLayout levelAuthenticateLayout;
	private RelativeLayout participateTaskLayout;
	private RelativeLayout mySkillLayout;
	private RelativeLayout offerServiceTimeLayout;
	private RelativeLayout walletLayout;
	@Override
	protected View initView() {
		setContentView(R.layout.activity_teacher_service);
		// titleRootView is not declared in this class, so it is an inherited field that initView
		// fills and returns.
		titleRootView = findViewById(R.id.ll_custom_common_title_root);
		backButton = (Button) findViewById(R.id.bt_common_back);
		backImage = (ImageView) findViewById(R.id.titile_iv_back);
		backNeedButton = (Button) findViewById(R.id.bt_common_back_need);
		moreImage = (ImageView) findViewById(R.id.titile_iv_more_opearate);
		titleText = (TextView) findViewById(R.id.tv_center_title_content);
		participateTaskLayout = (RelativeLayout) findViewById(R.id.rl_participate_task_root);
		levelAuthenticateLayout = (RelativeLayout) findViewById(R.id.rl_level_authenticate_root);
		mySkillLayout = (RelativeLayout) findViewById(R.id.rl_my_skill_root);
		offerServiceTimeLayout = (RelativeLayout) findViewById(R.id.rl_offer_service_time_root);
		walletLayout = (RelativeLayout) findViewById(R.id.rl_wallet_root);
		authenticateStatusText = (TextView) findViewById(R.id.tv_authenticate_status);
		return titleRootView;
	}

	@Override
	protected void initData() {
		// Uses the views found in initView, so it must run after initView or these calls hit null
		// fields.
		backButton.setVisibility(View.GONE);
		backNeedButton.setVisibility(View.GONE);
		backImage.setVisibility(View.VISIBLE);
		moreImage.setVisibility(View.GONE);
		titleText.setText("我的服务");
		// The result comes back through a callback, so the label and authenticateState keep their
		// defaults until onResponse runs.
		loadAuthenticateState();
	}

	@Override
	protected void initListener() {
		backImage.setOnClickListener(this);
		levelAuthenticateLayout.setOnClickListener(this);
		mySkillLayout.setOnClickListener(this);
		offerServiceTimeLayout.setOnClickListener(this);
		participateTaskLayout.setOnClickListener(this);
		walletLayout.setOnClickListener(this);
	}
	TextView authenticateStatusText;
	/**
	 * Starts empty, so a click on the certification row before a reply arrives, or after onError,
	 * opens the first certification step.
	 */
	String authenticateState = "";
	/**
	 * 加载老师认证状态.
	 */
	private void loadAuthenticateState(){
		// The user id is sent as its decimal string, together with the stored token.
		int userId = ConfigPrefs.getInt2(AndroidUtils.getAppContext(), "userIdStr");
		String token = ConfigPrefs.getString2(AndroidUtils.getAppContext(), "token");
		List<RequestParam> requestParams = new ArrayList<RequestParam>();
		requestParams.add(new RequestParam("userIdStr",userId+""));
		requestParams.add(new RequestParam("token",token));
		OkHttpClientUtils.post("http://203.0.113.10:8282/app/user/oralIdentifyState.do",
				requestParams, new OkHttpClientUtils.ResultCallback<GetTeacherAuthenticateStatusBean>() {

					@Override
					public void onError(Request request, Exception exception) {
						exception.printStackTrace();
					}

					@Override
					public void onResponse(GetTeacherAuthenticateStatusBean bean) {
						GetTeacherAuthenticateStatusBean auth = bean ;
						showAuthenticateStatus(auth);
					}

				});
	}
	protected void showAuthenticateStatus(
			GetTeacherAuthenticateStatusBean auth) {
		// Only a reply with code "1" is used; a null bean or any other code leaves both the label
		// and authenticateState unchanged.
		if(auth != null && "1".equals(auth.code)){
			authenticateState = auth.oralIdentifyState;
			authenticateStatusText.setVisibility(View.VISIBLE);
			// "1" shows passed, "-2" in progress and "-1" failed; any other value, null included,
			// shows not submitted.
			if("1".equals(auth.oralIdentifyState)){
				authenticateStatusText.setText("认证已通过 ");
			}else if("-2".equals(auth.oralIdentifyState)){
				authenticateStatusText.setText("正在认证中 ");
			}else if("-1".equals(auth.oralIdentifyState)){
				authenticateStatusText.setText("认证未通过");
			}else{
				authenticateStatusText.setText("未提交认证");
			}
		}
	}

	@Override
	public void onClick(View v) {
		String toastMsg = null ;
		switch (v.getId()) {
		case R.id.titile_iv_back:
			this.finish();
			break;
		case R.id.rl_participate_task_root:
			IntentUtils.startActivity(this, TeacherParticipateTaskActivity.class) ;
			break;
		case R.id.rl_level_authenticate_root:
			// States "1" and "-2" only write a log line; every other state, the empty default
			// included, opens step one.
			if("1".equals(authenticateState) ||"-2".equals(authenticateState)){
				LogUtils.log("已通过认证或者正在认证中");
			}else{
				IntentUtils.startActivity(this, TeacherAuthenticateStepOneActivity.class) ;
			}
			break;
		case R.id.rl_my_skill_root:
			// Only this row sets toastMsg, so it is the only click that shows a toast.
			toastMsg = "我的技能" ;
			break;
		case R.id.rl_offer_service_time_root:
			IntentUtils.startActivity(this, TeacherCustomServiceTimeActivity.class) ;
			break;
		case R.id.rl_wallet_root:
			IntentUtils.startActivity(this, WalletActivity.class) ;
			break;
		default:
			break;
		}
		if(!TextUtils.isEmpty(toastMsg)){
			ToastUtils.showToast(this, toastMsg);
		}
	}
}
