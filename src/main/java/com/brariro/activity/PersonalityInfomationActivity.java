/*
 * Shows the profile fields of the user whose id and token are kept in preferences, and lets the
 * user edit them, sending each change to the server. initData fills the screen from the local
 * UserInfoDao record, or opens the single-button popup when no record exists. onResume then
 * requests the record from the server and uploads any head picture file the application object
 * holds. Sex, school and birthday edits go through popups built with the listener fields;
 * updateSex, updateSchool and updateBirthday each show loadingPopup and post userIdStr, the field
 * and token with a callback built on this activity. Other rows open separate screens.
 */
package com.brariro.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.activity.student.StudentHomeActivity;
import com.brariro.activity.teacher.TeacherHomeActivity;
import com.brariro.base.BaseActivity;
import com.brariro.base.BaseApplication;
import com.brariro.bean.UserInfoBean;
import com.brariro.database.UserInfoDao;
import com.brariro.popup.BirthdayPopup;
import com.brariro.popup.FiveButtonPopup;
import com.brariro.popup.GenderPopup;
import com.brariro.popup.ImagePreviewPopup;
import com.brariro.popup.SingleButtonPopup;
import com.brariro.popup.TextPopup;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.ImageCacheUtils;
import com.brariro.utils.ImageOptionsUtils;
import com.brariro.utils.IntentUtils;
import com.brariro.utils.LogUtils;
import com.brariro.utils.OkHttpClientUtils;
import com.brariro.utils.PresenterFactory;
import com.brariro.utils.RequestParam;
import com.brariro.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**    
 *个人信息
 *    
 */
public class PersonalityInfomationActivity extends BaseActivity implements View.OnClickListener {
	SingleButtonPopup headPickerPopup;
	String headPicture;//头像
	private Button backButton, doneButton;
	private ImageView backImage;
	private ImageView overlayImage;
	private TextView title;//个人信息标题
	private RelativeLayout headPicturePanel;//头像
	private RelativeLayout namePanel;//昵称
	private CircleImageView headPictureView;//用户头像
	private RelativeLayout sexPanel;//性别
	private RelativeLayout birthdayPanel;//出生年月
	private RelativeLayout schoolPanel;//所在院校
	private RelativeLayout addressPanel;//所在地区
	private TextView nameText;//姓名文本
	TextView sexText;//姓别文本
	TextView birthdayText;//出生年月文本
	TextView schoolText;//所在院校文本
	private TextView addressText;//所在地区文本
	private TextView signatureText;//个人签名文本

	private RelativeLayout signaturePanel;//个性签名
	private RelativeLayout labelPanel;//我的标签
	private RelativeLayout recordpanel;//简历
	
	
	
	private TextView optionsText;//选择标签
	private TextView sexualText;//语音
	
	private Button oneButton;

	UserInfoBean userInfo;//用户信息

	GenderPopup sexPopup;//性别选择
	BirthdayPopup birthdayPopup;//出生日期选择
	FiveButtonPopup schoolPopup;
	String token;
	int userId;
	
	TextPopup loadingPopup;
	TextPopup uploadPopup;
	/**
	 * Chooses how showUserInfo builds the head picture URL: while true the raw stored path is used
	 * and the flag is then cleared, otherwise the path goes through
	 * PresenterFactory.formatPicturePath first. It starts false.
	 */
	boolean firstLoad;
	UserInfoDao userDao;
	@SuppressLint("HandlerLeak")
	Handler handler = new PersonalityInfoHandler(this);
	private View.OnClickListener headPickerListener=new PersonalityLogoutListener(this);
	private View.OnClickListener schoolListener = new PersonalityFieldClickListener(this);
	private View.OnClickListener birthdayListener = new PersonalityConfirmListener(this);
	private View.OnClickListener sexListener = new GenderClickListener(this);
	
	//初始化所有的界面和控件
	@Override
	protected View initView() {
		setContentView(R.layout.activity_personal_info);
		titleView=findViewById(R.id.title);
		backButton=(Button) findViewById(R.id.back);
		backImage=(ImageView) findViewById(R.id.back_arrow);
		doneButton=(Button) findViewById(R.id.seting);
		overlayImage=(ImageView) findViewById(R.id.cover);
		title=(TextView) findViewById(R.id.big_title);
		headPicturePanel=(RelativeLayout) findViewById(R.id.rl_head_picture);
		namePanel=(RelativeLayout) findViewById(R.id.rl_name);
		headPictureView=(CircleImageView) findViewById(R.id.image);
		sexPanel=(RelativeLayout) findViewById(R.id.edit_text);
		birthdayPanel=(RelativeLayout) findViewById(R.id.txt_edit_user);
		schoolPanel=(RelativeLayout) findViewById(R.id.layout_choice_time);
		addressPanel=(RelativeLayout) findViewById(R.id.txt_content);
		nameText=(TextView) findViewById(R.id.gray);
		sexText=(TextView) findViewById(R.id.rule);
		birthdayText=(TextView) findViewById(R.id.fox);
		signatureText=(TextView) findViewById(R.id.dynamic_write_dialog);
		schoolText=(TextView) findViewById(R.id.msg_topic);
		optionsText=(TextView) findViewById(R.id.msg_phone);
		sexualText=(TextView) findViewById(R.id.show_img);
		addressText=(TextView) findViewById(R.id.fox_bg);
		signaturePanel=(RelativeLayout) findViewById(R.id.grid_view_image_select);
		labelPanel=(RelativeLayout) findViewById(R.id.grid_dynamic_img);
		recordpanel=(RelativeLayout) findViewById(R.id.item_assess);
		oneButton=(Button) findViewById(R.id.negative);
		return titleView;
	}
	/**
	 * Maps the displayed label to the server code: 男 becomes "1" and anything else, including 女 or
	 * an empty string, becomes "0"; the callback receives the code, not the label.
	 */
	protected void updateSex(String sex){
		loadingPopup.showAtLocation(sexPanel, Gravity.CENTER, 0, 0);
		String sexy;
		if("男".equals(sex)){
			sexy="1";
		}else{
			sexy="0";
		}
		List<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("userIdStr", String.valueOf(userId)));
		params.add(new RequestParam("sex", sexy));
		params.add(new RequestParam("token", token));
		OkHttpClientUtils.post("http://203.0.113.10:8282/api/setup/updateSex.do", params, new GenderUpdateCallback(this,sexy));
	}
	@Override
	protected void initData() {
		backButton.setVisibility(View.GONE);
		doneButton.setVisibility(View.GONE);
		backImage.setVisibility(View.VISIBLE);
		overlayImage.setVisibility(View.GONE);
		title.setText("个人信息");
		token = ConfigPrefs.getString2(this, "token");
		userId = ConfigPrefs.getInt2(this, "userIdStr");
		
		// Popups are created only while still null, so a repeated initData keeps the existing
		// instances.
		if(loadingPopup == null){
			loadingPopup = new TextPopup(this);
		}
		
		if(uploadPopup == null){
			uploadPopup = new TextPopup(this);
			uploadPopup.setMessage("正在上传");
		}
		
		userDao = UserInfoDao.getInstance();
		// The local record is keyed by the user id as a string; when none is cached the rows keep
		// their layout text and the single-button popup is shown instead.
		userInfo = userDao.queryUserInfo(String.valueOf(userId));
		if(userInfo != null){
			showUserInfo(userInfo);
		}else{
			showHeadPicker();
		}
		
		
	}

	@Override
	protected void initListener() {
		backImage.setOnClickListener(this);
		addressPanel.setOnClickListener(this);
		sexPanel.setOnClickListener(this);
		birthdayPanel.setOnClickListener(this);
		headPicturePanel.setOnClickListener(this);
		namePanel.setOnClickListener(this);
		signaturePanel.setOnClickListener(this);
		schoolPanel.setOnClickListener(this);
		headPictureView.setOnClickListener(this);
		oneButton.setOnClickListener(this);
		recordpanel.setOnClickListener(this);
		labelPanel.setOnClickListener(this);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only RESULT_OK results for requests 1000 and 1001 are handled; both copy the returned
		// profession extra into the school row without posting it to the server.
		switch(resultCode){
		case Activity.RESULT_OK:
			switch(requestCode){
			case 1000:
			case 1001:
				String school = intent.getStringExtra("profession");
				schoolText.setText(school);
				break;
			}
			break;
		}

	}
	
	final void updateSchool(final String school) {
		loadingPopup.showAtLocation(schoolPanel, Gravity.CENTER, 0, 0);
		List<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("userIdStr", String.valueOf(userId)));
		params.add(new RequestParam("profession", school));
		params.add(new RequestParam("token", token));
		OkHttpClientUtils.post("http://203.0.113.10:8282/api/setup/updateProfession.do", params, new SchoolUpdateCallback(this,school));

	}
	
	/**
	 * Static helpers like this one take the activity explicitly so another class can call the
	 * matching instance method.
	 */
	static void submitBirthday(PersonalityInfomationActivity activity, String birthday) {
		activity.updateBirthday(birthday);
	}
	
	final void updateBirthday(final String birthday) {
		loadingPopup.showAtLocation(birthdayPanel, Gravity.CENTER, 0, 0);
		// Converts the displayed date to a hyphenated one, e.g. 1995年10月2日 becomes 1995-10-2; the
		// callback still gets the original text.
		String birthdayTemp = birthday.replace("年", "-").replace("月", "-").replace("日", "");
		List<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("userIdStr", String.valueOf(userId)));
		params.add(new RequestParam("birthday", birthdayTemp));
		params.add(new RequestParam("token", token));
		OkHttpClientUtils.post("http://203.0.113.10:8282/api/setup/updateBirthday.do?", params, new CompanyUpdateCallback(this,birthday));

		// The row is updated as soon as the request is sent, before any response arrives.
		birthdayText.setText(birthday);
	}
	static void displayUserInfo(PersonalityInfomationActivity activity, UserInfoBean userInfo) {
		activity.showUserInfo(userInfo);
	}
	//将获取到的用户信息显示到界面上
		final void showUserInfo(UserInfoBean userInfo){
			// A null bean changes nothing. Name, birthday, school and address are only overwritten
			// when non-empty, so an empty value keeps the previous text. Sex, signature, labels
			// and voice always get a value, with blanks or placeholders such as 未填写 or 未设置.
			if(userInfo != null){
				String name =userInfo.name;
				String sex = userInfo.sex;
				String birthday = userInfo.birthday;
				String school = userInfo.profession;
				String address = userInfo.address;
				String signature = userInfo.perSignature;
				String option = userInfo.labels;
				String sexual = userInfo.voice;
				headPicture = userInfo.headPicture;
				if(!TextUtils.isEmpty(name)){
					nameText.setText(name);
				}
				if("1".equals(sex)){
					sexText.setText("男");
				}else if("0".equals(sex)){
					sexText.setText("女");
				}else{
					sexText.setText("");
				}

				if(!TextUtils.isEmpty(birthday) && birthday != null){
					LogUtils.log("出生年月不为空");
					// Reverses updateBirthday's format by turning the first hyphen into 年 and the
					// next into 月 and appending 日, e.g. 1995-10-2 becomes 1995年10月2日.
					birthdayText.setText(birthday.replaceFirst("-", "年").replaceFirst("-", "月") + "日");
				}else{
					LogUtils.log("出生年月为空");
				}
				if(!TextUtils.isEmpty(school)){
					schoolText.setText(school);
				}

				if(!TextUtils.isEmpty(address)){
					addressText.setText(address);
				}
				if(!TextUtils.isEmpty(headPicture)){
					if(firstLoad){
						String url = "http://203.0.113.10:8282/api/resource/"+headPicture;
						// When ImageCacheUtils has a cached copy for the URL, it is shown through
						// a file URI instead of being downloaded again.
						String localPath =ImageCacheUtils.getCachedPath(url);
						if(localPath == null){
							ImageLoader.getInstance().displayImage(url, headPictureView, ImageOptionsUtils.getDisplayOptions());
						}else{
							ImageLoader.getInstance().displayImage("file://"+localPath, headPictureView, ImageOptionsUtils.getDisplayOptions());
						}
						firstLoad = false;
					}else{
						String url = "http://203.0.113.10:8282/api/resource/"+ PresenterFactory.formatPicturePath(headPicture);
						String localPath =ImageCacheUtils.getCachedPath(url);
						if(localPath == null){
							ImageLoader.getInstance().displayImage(url, headPictureView, ImageOptionsUtils.getDisplayOptions());
						}else{
							ImageLoader.getInstance().displayImage("file://"+localPath, headPictureView, ImageOptionsUtils.getDisplayOptions());
						}
					}
				}

				if(!TextUtils.isEmpty(signature)){
					signatureText.setText(signature);
				}else{
					signatureText.setText("未填写");
				}

				if(!TextUtils.isEmpty(option)){
					optionsText.setText(option);
				}else{
					optionsText.setText("未设置");
				}
				
				// Only whether a voice value exists is shown, never its content.
				if(!TextUtils.isEmpty(sexual)){
					sexualText.setText("已设置");
				}else{
					sexualText.setText("未设置");
				}

			}
		}
		private void uploadHeadPicture(File headPicture) {
			// Uploads the file under the field name files, with token and userIdStr as extra
			// parameters, while uploadPopup is shown.
			uploadPopup.showAtLocation(headPicturePanel, Gravity.CENTER, 0, 0);

			RequestParam[] fileParams = new RequestParam[] { new RequestParam("token", token),
					new RequestParam("userIdStr", userId + "") };
			OkHttpClientUtils.getInstance().uploadFile("http://203.0.113.10:8282/api/setup/updateHeadPicture.do", "files", headPicture, fileParams,
					new HeadPictureUploadCallback(this),null);
		}
		static void requestUserInfo(PersonalityInfomationActivity activity, String userIdStr, String token){
			activity.loadUserInfo(userIdStr, token);
		}
			//从服务器获取到个人信息
		final void loadUserInfo(String userIdStr , String token){
			// Asks the server for the profile of userIdStr; the reply goes to UserInfoCallback,
			// which is built with this activity.
			List<RequestParam> params = new ArrayList<RequestParam>();
			params.add(new RequestParam("userIdStr",userIdStr));
			params.add(new RequestParam("token", token));

			OkHttpClientUtils.post("http://203.0.113.10:8282/api/setup/findByUserId.do", params, new UserInfoCallback(this));

		}
	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.back_arrow:
			finish();
			break;
		case R.id.txt_edit_user:
			showBirthdayPicker();	//点击生日时效果的变化
			break;
		case R.id.rl_head_picture://上传头像
			IntentUtils.startActivity(this, PhotoSelectActivity.class);
			break;
		case R.id.layout_choice_time:
			showSchoolPicker();
			break;
		case R.id.edit_text://点击性别时效果的变化
			showSexPicker();
			break;
		case R.id.image:
			showAvatarPreview();
			break;
		case R.id.txt_content:
			IntentUtils.startActivity(this, ProvinceActivity.class);
			break;
		case R.id.grid_view_image_select:
			IntentUtils.startActivity(this, PersonalitySignatureActivity.class);
			break;
		case R.id.rl_name:
			IntentUtils.startActivityWithParams(this, RenameActivity.class, new BasicNameValuePair("name", nameText.getText().toString().trim()));
			break;
		case R.id.negative: {
			// Both the home and label rows need a loaded userInfo; without one they show the
			// single-button popup instead.
			if(userInfo == null){ showHeadPicker(); break; }
			Bundle bundle = new Bundle();
			// userType 1 opens the student home with the flag and the id, 0 opens the teacher home
			// with the whole bean, and any other value does nothing.
			if("1".equals(userInfo.userType)){
				bundle.putBoolean("indirect_click_employer_flag", true);
				bundle.putString("userIdStr", String.valueOf(userInfo.id));
				IntentUtils.startActivity(this, StudentHomeActivity.class, bundle);
			}else if("0".equals(userInfo.userType)){
				bundle.putSerializable("user_bundle", userInfo);
				IntentUtils.startActivity(this, TeacherHomeActivity.class, bundle);
			}
			break;
		}
		case R.id.grid_dynamic_img: {
			if(userInfo == null){ showHeadPicker(); break; }
			Bundle bundle = new Bundle();
			bundle.putString("label", userInfo.labels);
			IntentUtils.startActivity(this, SetingLabelActivity.class, bundle);
			break;
		}
		case R.id.item_assess:
			IntentUtils.startActivity(this, RecordBriefActivity.class);
			break;
		default:
			break;
		}
	}

	
	//点击生日时效果的变化
	private void showBirthdayPicker() {
		List<String> args = new ArrayList<String>();
		String birthday = birthdayText.getText().toString().trim();
		// An empty row starts the picker on a fixed default date, 1995年10月2日; otherwise it opens
		// at the shown date.
		if(TextUtils.isEmpty(birthday)){
			args.add("1995年10月2日");
		}else{
			args.add(birthday);
		}
		birthdayPopup = new BirthdayPopup(this, birthdayListener, args);
		birthdayPopup.showAtLocation(birthdayPanel, Gravity.BOTTOM, 0, 0);

	}
	//点击性别时效果的变化
	private void showSexPicker(){
		
	       List<String> args=new ArrayList<String>();
		   String sex=sexText.getText().toString().trim();
		   args.add(sex);
		   sexPopup =new GenderPopup(this, sexListener, args);
		   sexPopup.showAtLocation(sexPanel, Gravity.BOTTOM, 0 ,0);
	}
	//点击所有院校时效果的变化
	private void showSchoolPicker(){
		// Built once and reused, unlike the sex and birthday popups, which are rebuilt on each tap
		// with the current row text.
		if(schoolPopup == null){
			schoolPopup = new FiveButtonPopup(this, schoolListener);
		}
		schoolPopup.showAtLocation(schoolPanel, Gravity.BOTTOM, 0, 0);
	}
	//点击头像时效果的变化
		private void showAvatarPreview(){
			// Uses the raw stored path without formatPicturePath.
			String avatar = "http://203.0.113.10:8282/api/resource/"+headPicture;
			ImagePreviewPopup popup = new ImagePreviewPopup(this, avatar);
			popup.showAtLocation(headPictureView, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
		}
	final void showHeadPicker(){
		// A new popup is created on every call; initData and the rows that need userInfo call this
		// when the record is missing.
		headPickerPopup=new SingleButtonPopup(this, headPickerListener);
		headPickerPopup.showAtLocation(backImage, Gravity.CENTER, 0, 0);
	}
	@Override
	protected void onResume() {
		super.onResume();
		//页面显示
		loadUserInfo(String.valueOf(userId), token);
		
		//上传图片
		File fileToUpload = BaseApplication.getInstance().getHeadPictureFile();
		// The pending file is cleared right after the upload starts, so the next resume does not
		// send it again.
		if(fileToUpload!=null){
			uploadHeadPicture(fileToUpload);
			BaseApplication.getInstance().setHeadPictureFile(null);
		}
	
	}
}
