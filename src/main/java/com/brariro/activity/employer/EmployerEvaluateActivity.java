/*
 * Collects a star-style rating and a short text comment on a user linked to a task, posts it to
 * the server, and closes with a result for the caller. The rated user comes from one of two
 * places. When the launching intent sets wait_comment_flag, the user is fetched from the
 * task-detail endpoint. Otherwise the user and reward are read straight from the intent extras.
 * Network callbacks never touch the outcome directly: they post numeric codes to the Handler after
 * 150 ms. The Handler hides the loading dialog, then shows a toast, shows the login prompt or
 * finishes the screen.
 */
package com.brariro.activity.employer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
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
import com.brariro.activity.LoginActivity;
import com.brariro.base.BaseActivity;
import com.brariro.bean.ApplyTeacherInfo;
import com.brariro.bean.UserInfoBean;
import com.brariro.widget.LoadingDialog;
import com.brariro.widget.LoginPromptPopup;
import com.brariro.net.GetCommentStateBean;
import com.brariro.net.GetTaskDetailStateBean;
import com.brariro.utils.AppContext;
import com.brariro.utils.DateUtils;
import com.brariro.utils.IntentUtils;
import com.brariro.utils.LogUtils;
import com.brariro.utils.OkHttpClientUtils;
import com.brariro.utils.PreferenceUtils;
import com.brariro.utils.RequestParam;
import com.brariro.utils.ToastUtils;
import com.brariro.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class EmployerEvaluateActivity extends BaseActivity implements OnClickListener{

	private Button backButton;
	private ImageView titleBackIcon;
	private Button needBackButton;
	private ImageView moreIcon;
	private TextView titleText;
	TextView nameText;
	//评价
	EditText commentEdit;
	TextView wordCountText;
	CircleImageView headImage;
	//选择
	private Button greatButton;
	private Button commentButton;
	private Button middleButton;
	private Button badButton;
	
	String commentContent;
	/**
	 * Starts at "3" to match the great button, which is assumed selected on entry; the three
	 * rating buttons set "3", "2" or "1", and submitComment sends the value as rankStr.
	 */
	private String rank="3";
	UserInfoBean userInfo;
	private String taskId;
	LoadingDialog loadingPopup;
	private String reward;
	LoginPromptPopup tipPopup;
	/**
	 * Chooses both how the rated user is obtained in initData and how the screen closes: finish()
	 * alone when true, a result intent when false.
	 */
	boolean waitCommentFlag;
	@SuppressLint("HandlerLeak")
	Handler handler=new Handler(){
		// Message codes come only from this class: 1 means an empty response, 2 a saved comment, 4
		// a "-5" reply that needs a new login, and 8 or 16 another server code or a network error.
		public void handleMessage(android.os.Message msg) {
			// Every outcome first hides the loading dialog, so a failed request never leaves it on
			// screen.
			if(loadingPopup.isShowing()){
				loadingPopup.dismiss();	
			}
			switch(msg.what){
			case 1:
				ToastUtils.show(EmployerEvaluateActivity.this, "系统繁忙,请稍后再试");
				break;
			case 2:
				// The flag is written before finishing so it is already stored when the previous
				// screen resumes.
				PreferenceUtils.putBoolean(AppContext.getContext(), "task_status_change_flag", true);
				if(waitCommentFlag){
					finish();
				}else{
					finishWithResultOk();				
				}
				break;
			case 4:
				showTipPopup();
				break;
			case 8:
			case 16:
				ToastUtils.show(EmployerEvaluateActivity.this, "网络连接不可用,请稍后再试");
				break;
			default:
				break;
			}
		};
	};
	private TextWatcher commentTextWatcher=new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Keeps commentContent trimmed for the submit check and shows how many of 20
			// characters are left; typing "  good " leaves 4 characters after the trim and
			// displays 16.
			commentContent=commentEdit.getText().toString().trim();
			wordCountText.setText(20-commentContent.length()+"");
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// Checks only the character just left of the cursor, which is the one just typed.
			// Removing it fires this watcher again, so the remaining count is refreshed
			// afterwards.
			int number=commentEdit.getSelectionStart()-1;
			if(number>=0){
				if(DateUtils.isInvalidChar(s.charAt(number))){
					commentEdit.getText().delete(number, number+1);
				}				
			}
		}
	};
	private OnClickListener popupClickListener=new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Any button closes the prompt; only the confirm button goes on to open the login
			// screen and close this one.
			tipPopup.dismiss();
			switch(v.getId()){
			case R.id.bt_sure:
				IntentUtils.startActivity(EmployerEvaluateActivity.this, LoginActivity.class);
				finish();
				break;
			}
		}
	};
	@Override
	protected View initView() {
		setContentView(R.layout.activity_evaluate);
		titleRootView=findViewById(R.id.ll_custom_common_title_root);
		backButton=(Button) findViewById(R.id.bt_common_back);
		titleBackIcon=(ImageView) findViewById(R.id.titile_iv_back);
		needBackButton=(Button) findViewById(R.id.bt_common_back_need);
		moreIcon=(ImageView) findViewById(R.id.titile_iv_more_opearate);
		titleText=(TextView) findViewById(R.id.tv_center_title_content);
		nameText=(TextView) findViewById(R.id.tv_name);
		commentEdit=(EditText) findViewById(R.id.et_comment);
		wordCountText=(TextView) findViewById(R.id.tv_word_count);
		headImage=(CircleImageView) findViewById(R.id.civ_headPic);
		greatButton=(Button) findViewById(R.id.bt_evaluate_great);
		commentButton=(Button) findViewById(R.id.bt_comment);
		middleButton=(Button) findViewById(R.id.bt_evaluate_middle);
		badButton=(Button) findViewById(R.id.bt_evaluate_bad);
		return titleRootView;
	}

	@Override
	protected void initData() {
		backButton.setVisibility(View.GONE);
		needBackButton.setVisibility(View.GONE);
		titleBackIcon.setVisibility(View.VISIBLE);
		moreIcon.setVisibility(View.GONE);
		titleText.setText("支付成功及评价");
		
		// The extras must include taskIdStr in both modes, because submitComment sends it as
		// taskId.
		Bundle bundle=getIntent().getExtras();
		waitCommentFlag=bundle.getBoolean("wait_comment_flag", false);
		taskId=bundle.getString("taskIdStr");
		if(waitCommentFlag){
			loadTaskDetail(taskId);
		}else{
			reward=bundle.getString("reward");
			userInfo=(UserInfoBean) bundle.getSerializable("user_bundle");
			// In this mode the intent must carry a UserInfoBean under user_bundle; its picture
			// path goes through DateUtils.getResourcePath before being appended to the resource
			// URL.
			ImageLoader.getInstance().displayImage("http://203.0.113.10:8282/app/resource/"+DateUtils.getResourcePath(userInfo.headPicture), headImage);
			nameText.setText(userInfo.name);
		}
		wordCountText.setText("20");
		commentEdit.setSingleLine(false);
		commentEdit.setHorizontallyScrolling(false);
		// The dialog is created here, shown by submitComment and hidden by the Handler when any
		// result code arrives.
		loadingPopup = new LoadingDialog(AppContext.getContext());
		loadingPopup.setMessage("正在评价");

	}
	/**
	 * 获取任务预览详情
	 * @param taskId
	 */
	private void loadTaskDetail(String taskId){
		List<RequestParam> list=new ArrayList<RequestParam>();
		list.add(new RequestParam("id", taskId));
		OkHttpClientUtils.post("http://203.0.113.10:8282/app/task/findDetail.do", list,new OkHttpClientUtils.ResultCallback(){
			@Override
			public void onError(Request request, Exception e) {
				e.printStackTrace();
				handler.sendEmptyMessageDelayed(16, 150);
			}
			@Override
			public void onResponse(Object response) {
				onTaskDetailLoaded((GetTaskDetailStateBean) response);
			}
			// On code "1" only the first entry of userList is used; its userId becomes the id sent
			// as beCommentIdStr. The picture path is appended to the URL unchanged.
			public void onTaskDetailLoaded(GetTaskDetailStateBean response) {
				if(response==null){
					handler.sendEmptyMessageDelayed(1, 150);					
				}else if("1".equals(response.code)){
					ApplyTeacherInfo applyTeacherInfo=response.userList.get(0);
					userInfo=new UserInfoBean();	
					userInfo.setHeadPicture(applyTeacherInfo.headPicture);
					userInfo.setName(applyTeacherInfo.name);
					userInfo.setSex(applyTeacherInfo.sex);
					userInfo.setId(applyTeacherInfo.userId);
					ImageLoader.getInstance().displayImage("http://203.0.113.10:8282/app/resource/"+userInfo.headPicture, headImage);
					nameText.setText(userInfo.name);
				}else{
					handler.sendEmptyMessageDelayed(16, 150);			
				}				
			}
			
		});
	}
	@Override
	protected void initListener() {
		titleBackIcon.setOnClickListener(this);
		commentButton.setOnClickListener(this);
		badButton.setOnClickListener(this);
		greatButton.setOnClickListener(this);
		middleButton.setOnClickListener(this);
		commentEdit.addTextChangedListener(commentTextWatcher);
	}

	@Override
	public void onBackPressed() {
		// In pending-comment mode no result is set, so the back press only closes the screen;
		// otherwise the caller gets RESULT_CANCELED with the reward and user it passed in.
		if(waitCommentFlag){
			LogUtils.log("待评价按了返回键");
		}else{
			finishWithResultCancel();					
		}
		super.onBackPressed();
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.bt_evaluate_great:
			rank="3";
			greatButton.setBackgroundResource(R.drawable.btn_all_corner_select);
			greatButton.setTextColor(AppContext.getColor(R.color.text_color_select));
			middleButton.setBackgroundResource(R.drawable.btn_all_corner_normal);
			middleButton.setTextColor(AppContext.getColor(R.color.text_color_normal));
			badButton.setBackgroundResource(R.drawable.btn_all_corner_normal);
			badButton.setTextColor(AppContext.getColor(R.color.text_color_normal));
			break;
		case R.id.bt_evaluate_middle:
			rank="2";
			middleButton.setBackgroundResource(R.drawable.btn_all_corner_select);
			middleButton.setTextColor(AppContext.getColor(R.color.text_color_select));
			greatButton.setBackgroundResource(R.drawable.btn_all_corner_normal);
			greatButton.setTextColor(AppContext.getColor(R.color.text_color_normal));
		    badButton.setBackgroundResource(R.drawable.btn_all_corner_normal);
			badButton.setTextColor(AppContext.getColor(R.color.text_color_normal));
			break;
		case R.id.bt_evaluate_bad:
			rank="1";
			badButton.setBackgroundResource(R.drawable.btn_all_corner_select);
			badButton.setTextColor(AppContext.getColor(R.color.text_color_select));
			greatButton.setBackgroundResource(R.drawable.btn_all_corner_normal);
			greatButton.setTextColor(AppContext.getColor(R.color.text_color_normal));
			middleButton.setBackgroundResource(R.drawable.btn_all_corner_normal);
			middleButton.setTextColor(AppContext.getColor(R.color.text_color_normal));
			break;
		case R.id.bt_comment:
			// commentContent stays null until the first edit, so tapping submit before typing also
			// shows this toast.
			if(TextUtils.isEmpty(commentContent)){
				ToastUtils.show(this, "评价内容不能为空");
				break;
			}
			submitComment(commentContent);
			break;
		case R.id.titile_iv_back:
			if(waitCommentFlag){
				finish();
			}else{
				finishWithResultCancel();
			}
			break;
		}
	}

	/**
	 * 提交评价
	 * @param content
	 */
	private void submitComment(String content) {
		// userInfo is null in pending-comment mode until the task detail has loaded. Submitting
		// before then, or after that load failed, only shows the busy toast.
		if(userInfo==null){
			ToastUtils.show(this, "系统繁忙,请稍后再试");
			return;
		}
		// The dialog stays up until the Handler receives a result code, so repeat taps are covered
		// while the request runs.
		loadingPopup.showAtLocation(commentButton, Gravity.CENTER, 0, 0);
		int userId=PreferenceUtils.getInt(AppContext.getContext(), "userIdStr");
		String token=PreferenceUtils.getString(AppContext.getContext(), "token");
		
		List<RequestParam> list=new ArrayList<RequestParam>();
		list.add(new RequestParam("beCommentIdStr", userInfo.id+""));
		list.add(new RequestParam("userIdStr", userId+""));
		list.add(new RequestParam("content", content));
		list.add(new RequestParam("rankStr", rank));
		list.add(new RequestParam("token", token));
		list.add(new RequestParam("taskId", taskId));
		LogUtils.log("评价任务编号 taskId="+taskId);
		OkHttpClientUtils.post("http://203.0.113.10:8282/app/comment/save.do", list, new OkHttpClientUtils.ResultCallback() {
			
			@Override
			public void onError(Request request, Exception e) {
				e.printStackTrace();
				handler.sendEmptyMessageDelayed(16, 150);
			}
			
			@Override
			public void onResponse(Object response) {
				onCommentSaved((GetCommentStateBean) response);				
			}
			// Maps the reply to a Handler code: null gives 1, "1" gives 2, "-5" gives 4 (login
			// prompt), and any other code is logged and gives 8.
			public void onCommentSaved(GetCommentStateBean response) {
				
				if(response==null){
					handler.sendEmptyMessageDelayed(1, 150);					
				}else if("1".equals(response.code)){
					handler.sendEmptyMessageDelayed(2, 150);
				}else if("-5".equals(response.code)){
					handler.sendEmptyMessageDelayed(4, 150);
				}else{
					LogUtils.log("response="+response.code);
					handler.sendEmptyMessageDelayed(8, 150);				
				}			
			}
		});
	}
	/**
	 * 显示登录提示窗口
	 */
	final void showTipPopup() {
		tipPopup=new LoginPromptPopup(this,popupClickListener );
		tipPopup.showAtLocation(titleBackIcon, Gravity.CENTER, 0, 0);
	}
	/**
	 * 评价成功后返回结果并关闭
	 */
	final void finishWithResultOk() {
		// Reuses the launching intent and writes the reward and rated user back under the same
		// keys the caller supplied.
		Intent intent = getIntent();
		Bundle bundle=new Bundle();
		bundle.putString("reward", reward);
		bundle.putSerializable("user_bundle", userInfo);
		intent.putExtras(bundle);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
	
	/**
	 * 未评价时返回结果并关闭
	 */
	private void finishWithResultCancel() {
		// Identical to finishWithResultOk apart from the result code, so the caller receives the
		// same extras either way.
		Intent intent = getIntent();
		Bundle bundle=new Bundle();
		bundle.putString("reward", reward);
		bundle.putSerializable("user_bundle", userInfo);
		intent.putExtras(bundle);
		setResult(Activity.RESULT_CANCELED, intent);
		finish();
	}	
	
}
