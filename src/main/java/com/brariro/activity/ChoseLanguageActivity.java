/*
 * Lets the user choose between Simplified Chinese and English and applies that choice to the app's
 * resource configuration. initView binds the title bar and the two option rows. initData
 * preselects a language from the current locale and sets the title text to match, and onClick
 * keeps selectedLanguage and the two check marks in step. Confirming calls switchLanguage, which
 * shows a saving popup, rewrites the locale in the resources' Configuration and, 750 ms later,
 * posts LANGUAGE_SWITCH_SUCCESS to ChoseLanguageHandler.
 */
package com.brariro.activity;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.base.BaseActivity;
import com.brariro.popup.TextPopup;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.LogUtils;

import java.util.Locale;

public class ChoseLanguageActivity extends BaseActivity implements OnClickListener{
	/**
	 * Message code that switchLanguage sends to the handler after its delay; ChoseLanguageHandler
	 * receives it.
	 */
	private static final int LANGUAGE_SWITCH_SUCCESS=1;
	private Button leftButton;
	private ImageView backIcon;
	private Button rightButton;
	private ImageView rightIcon;
	private TextView titleText;
	private RelativeLayout englishOption;
	private RelativeLayout chineseOption;
	private ImageView englishCheck;
	private ImageView chineseCheck;
	private Button confirmButton;
	TextPopup loadingPopup;
	/**
	 * Always "zh" or "en" once initData has run; the option rows change it and switchLanguage
	 * receives it on confirm.
	 */
	private String selectedLanguage="zh";
	@SuppressLint("HandlerLeak")
	private Handler handler=new ChoseLanguageHandler(this);
	@Override
	protected View initView() {
		setContentView(R.layout.activity_chose_language);
		titleBarView=(View) findViewById(R.id.title_bar);
		leftButton=(Button) findViewById(R.id.title_bar_left_button);
		backIcon=(ImageView) findViewById(R.id.title_bar_left_image);
		rightButton=(Button) findViewById(R.id.title_bar_right_button);
		rightIcon=(ImageView) findViewById(R.id.title_bar_right_image);
		titleText=(TextView) findViewById(R.id.title_bar_text);
		englishOption=(RelativeLayout) findViewById(R.id.english_option);
		englishCheck=(ImageView) findViewById(R.id.english_check);
		chineseOption=(RelativeLayout) findViewById(R.id.chinese_option);
		chineseCheck=(ImageView) findViewById(R.id.chinese_check);
		confirmButton=(Button) findViewById(R.id.change_language_confirm);
		return titleBarView;
	}

	@Override
	protected void initData() {
		leftButton.setVisibility(View.GONE);
		rightButton.setVisibility(View.GONE);
		backIcon.setVisibility(View.VISIBLE);
		rightIcon.setVisibility(View.GONE);
		//获取当前系统语言环境
        selectedLanguage=this.getResources().getConfiguration().locale.getCountry();
        LogUtils.log("currentLanguage="+selectedLanguage);
        // At this point selectedLanguage holds the locale's country, not its language, so only
        // country "CN" preselects Chinese. For example zh_CN gives "CN" and becomes "zh", while
        // en_US gives "US" and zh_TW gives "TW", and both of those become "en".
        if("CN".equals(selectedLanguage)){
        	titleText.setText("设置语言");
        	selectedLanguage="zh";
        	chineseCheck.setVisibility(View.VISIBLE);
        	englishCheck.setVisibility(View.GONE);
        }else{
        	titleText.setText("Setting Language");
        	selectedLanguage="en";
        	chineseCheck.setVisibility(View.GONE);
        	englishCheck.setVisibility(View.VISIBLE);
        }
        // Built once here with the application context and shown again on every confirm.
        loadingPopup=new TextPopup(AndroidUtils.getAppContext());
        loadingPopup.setMessage("正在保存");
	}

	@Override
	protected void initListener() {
		backIcon.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		englishOption.setOnClickListener(this);
		chineseOption.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_left_image:
			finish();
			break;
		case R.id.english_option:
			selectedLanguage="en";
			englishCheck.setVisibility(View.VISIBLE);
			chineseCheck.setVisibility(View.GONE);
			break;
		case R.id.chinese_option:
			selectedLanguage="zh";
			englishCheck.setVisibility(View.GONE);
			chineseCheck.setVisibility(View.VISIBLE);
			break;
		case R.id.change_language_confirm:
			switchLanguage(selectedLanguage);
			break;
		default:
			break;
		}
	}
	/**
	 * 切换语言
	 * @param language
	 */
    private void switchLanguage(String language){   
    	loadingPopup.showAtLocation(backIcon, Gravity.CENTER, 0, 0);
        //设置应用语言类型  
        Resources resources = getResources();  
        DisplayMetrics dm = resources.getDisplayMetrics();  
        Configuration config = resources.getConfiguration();
        // Only the exact string "zh" selects Simplified Chinese; any other value, including null,
        // falls back to US English.
        if("zh".equals(language)){
        	 config.locale = Locale.SIMPLIFIED_CHINESE;
        }else{
        	config.locale = Locale.US;
        }
        // The Configuration from getResources is changed in place and written back with the
        // current display metrics; text already set on views on screen is not re-read by this
        // call.
        resources.updateConfiguration(config, dm);  
        // The success message is delivered 750 ms after the configuration update, through the
        // activity's handler.
        handler.sendEmptyMessageDelayed(LANGUAGE_SWITCH_SUCCESS, 750);
    }

}
