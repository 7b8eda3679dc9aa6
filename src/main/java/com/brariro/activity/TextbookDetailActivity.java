/*
 * Loads a link passed in the intent into a WebView and, when the launching intent asks for it,
 * shows an add button for a given lecture id. initData reads the stored user id and token, builds
 * a LikePresenter and schedules the page load after a short delay. A tap on the add button hands
 * the user id, token and lecture id to the presenter's search call, and the presenter reports back
 * through the SearchView methods.
 */
package com.brariro.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.base.BaseActivity;
import com.brariro.contract.SearchPresenter;
import com.brariro.contract.SearchView;
import com.brariro.database.LoadingHelper;
import com.brariro.popup.SingleButtonPopup;
import com.brariro.popup.TextPopup;
import com.brariro.presenter.LikePresenter;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.ToastUtils;

/**
 * Shows a linked page in a WebView. The SearchView callbacks are used as: onRefresh shows the
 * "正在添加" popup, onTokenInvalid shows the login choice popup, onClear dismisses progress, and
 * onOperationSuccess returns RESULT_OK.
 */
public class TextbookDetailActivity extends BaseActivity implements OnClickListener,SearchView {
	
	private Button btnActionLeft;
	private ImageView ivBack;
	private Button btnActionRight;
	private ImageView ivActionIcon;
	private TextView tvTitle;
	private LinearLayout layoutWebContainer;
	WebView webView;
	LoadingHelper loadingHelper;
	private Button btnAdd;
	private int userId;
	private String token;
	private SearchPresenter presenter;
	private String weikeId;
	private TextPopup loadingPopup;
	SingleButtonPopup choosePopup;
	
	private OnClickListener clickListener = new TextbookDetailLoginClickListener(this);
	
	@Override
	protected View initView() {
		setContentView(R.layout.activity_textbook_detail);
		this.actionBarView = findViewById(R.id.id_actionbar);
		this.btnActionLeft = (Button) findViewById(R.id.id_action_bar_btn_left);
		this.ivBack = (ImageView) findViewById(R.id.iv_back);
		this.btnActionRight = (Button) findViewById(R.id.id_action_bar_button_right);
		this.ivActionIcon = (ImageView) findViewById(R.id.id_action_bar_iv_icon);
		this.tvTitle = (TextView) findViewById(R.id.id_action_bar_txt_center_title);
		// body
		this.layoutWebContainer = (LinearLayout) findViewById(R.id.layout_web_container);
		this.webView = (WebView) findViewById(R.id.web_view);
		this.btnAdd = (Button) findViewById(R.id.btn_add);
		return actionBarView;
	}
	
	@Override
	public void setPresenter(SearchPresenter presenter) {
		this.presenter = presenter;
	}
	
	@Override
	public void showMessage(String msg) {
		ToastUtils.showToast(this, msg);
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void initData() {
		this.presenter = new LikePresenter(this);
		this.loadingHelper = new LoadingHelper(this.layoutWebContainer);
		// The loading state is shown over the web container as soon as the page opens; this class
		// never switches it back, and loadingHelper is package-private.
		this.loadingHelper.showLoading();
		this.userId = ConfigPrefs.getInt2(AndroidUtils.getAppContext(), "userIdStr");
		this.token = ConfigPrefs.getString2(AndroidUtils.getAppContext(), "token");
		this.btnActionLeft.setVisibility(View.GONE);
		this.btnActionRight.setVisibility(View.GONE);
		this.ivBack.setVisibility(View.VISIBLE);
		this.ivActionIcon.setVisibility(View.GONE);
		this.tvTitle.setText("教材参考");
		Bundle extras = getIntent().getExtras();
		String linkUrl = extras.getString( "link_url" );
		boolean isAddMicrolecture = extras.getBoolean( "add_microlecture_flag" , false);
		// The flag defaults to false; without it the add button keeps the layout's visibility and
		// weikeId stays null.
		if(isAddMicrolecture){
			this.btnAdd.setText("添加");
			this.btnAdd.setVisibility(View.VISIBLE);
			this.weikeId = extras.getString( "weikeId" );
		}
		// Created once here and shown by onRefresh; onClear dismisses it only while it is showing.
		this.loadingPopup = new TextPopup(AndroidUtils.getAppContext());
		this.loadingPopup.setMessage("正在添加");
		
		this.webView.getSettings().setJavaScriptEnabled(true);
		// TextbookLoadUrlRunnable loads the URL on the main thread after 150 ms; the WebViewClient
		// below is set right away, so it is in place before the delayed load starts.
		AndroidUtils.runOnMainThreadDelayed(new TextbookLoadUrlRunnable(this, linkUrl), 150);
		this.webView.setWebViewClient(new TextbookDetailWebViewClient(this));
	}
	
	@Override
	protected void initListener() {
		ivBack.setOnClickListener(this);
		btnAdd.setOnClickListener(this);
	}
	
	@Override
	public void showNetworkError() {
		ToastUtils.showToast(this, "网络连接不可用,请稍后再试");
	}
	
	@Override
	public void showServerBusy() {
		ToastUtils.showToast(this, "系统繁忙,请稍后再试");
	}
	
	@Override
	public void onRefresh() {
		this.loadingPopup.showAtLocation(ivBack,Gravity.CENTER,0,0);
	}
	
	@Override
	public void onTokenInvalid() {
		// A new popup is built on each invalid-token callback, replacing the previous one in the
		// field.
		this.choosePopup = new SingleButtonPopup(this, clickListener );
		this.choosePopup.showAtLocation(this.ivBack, Gravity.CENTER, 0, 0);
	}
	
	@Override
	public void onClear() {
		if(this.loadingPopup != null){
			if(this.loadingPopup.isShowing()){
				this.loadingPopup.dismiss();
			}
		}
	}
	
	@Override
	public void onOperationSuccess() {
		this.setResult(RESULT_OK);
		this.finish();
	}
	
	@Override
	public void onClick(View v) {
		switch( v.getId() ){
			case R.id.iv_back:
				this.finish();
				break;
			case R.id.btn_add:
				// userId is sent as a string, so 12 becomes "12"; weikeId is null if the add flag
				// was absent.
				this.presenter.search(this.userId + "", this.token ,this.weikeId);
				break;
		}
	}

    @Override  
    protected void onDestroy() {  
       // The WebView is destroyed before the superclass teardown runs.
       webView.destroy();  
       super.onDestroy();  
    }
}
