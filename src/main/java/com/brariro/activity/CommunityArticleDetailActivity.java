/*
 * Shows one community article in a WebView with its comment and like counts, lets the user like or
 * unlike it and open its comments, and shares it through Weibo or QQ. onCreate creates and
 * registers the Weibo share API before calling super.onCreate. initData reads the user id and
 * token, takes the article from the intent bundle, posts LoadLinkRunnable for the page and
 * requests the counts. isPraised decides whether a tap on the like button sends toPraise.do or
 * cancelPraise.do. QQ results come back through onActivityResult and Weibo results through
 * onNewIntent and onResponse, while onResume reloads the counts when the comment screen has set
 * the shared change flag.
 */
package com.brariro.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.base.BaseActivity;
import com.brariro.bean.CommunityArticleInfoBean;
import com.brariro.popup.ItemListPopup;
import com.brariro.popup.SingleButtonPopup;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.IntentUtils;
import com.brariro.utils.LogUtils;
import com.brariro.utils.OkHttpClientUtils;
import com.brariro.utils.PresenterFactory;
import com.brariro.utils.RequestParam;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;

public class CommunityArticleDetailActivity extends BaseActivity implements OnClickListener, IWeiboHandler.Response{
	private Button leftButton;
	private ImageView backIcon;
	private Button rightButton;
	private ImageView rightIcon;
	private TextView titleText;
	WebView webView;
	ProgressBar progressBar;
	/**
	 * Copied from article.id in initData and used by the count, like and unlike requests.
	 */
	String articleId;
	private LinearLayout commentButton;
	private LinearLayout praiseButton;
	RelativeLayout loadingLayout;
	RelativeLayout errorLayout;
	ImageView praiseIcon;
	TextView commentCountText;
	TextView praiseCountText;
	/**
	 * onClick reads it to choose between liking and unliking; it is false by default.
	 */
	boolean isPraised;
	CommunityArticleInfoBean article;
	private int userId;
	private String token;
	SingleButtonPopup sharePopup;
	/**
	 * sharePopup and bottomPopup are created anew each time they are shown.
	 */
	ItemListPopup bottomPopup;
	IWeiboShareAPI weiboShareApi;
	Tencent tencent;
	@SuppressLint("HandlerLeak")
	Handler handler=new ArticleDetailHandler(this);
	private OnClickListener sharePopupListener=new ArticleLoginClickListener(this);
	private OnClickListener bottomPopupListener=new ShareClickListener(this);
	/**
	 * Passed to Tencent.onActivityResultData so that QQ share results reach QqShareListener.
	 */
	IUiListener qqShareListener=new QqShareListener(this);
	/**
	 * 加载栏目评论数量和点赞数量
	 * @param articleId
	 */
	private void loadCommentAndPraiseCount(String articleId){
		//组装参数
		List<RequestParam>params=new ArrayList<RequestParam>();
		RequestParam param1=new RequestParam("communityIdStr", articleId);
		params.add(param1);
		RequestParam param2=new RequestParam("userIdStr", String.valueOf(userId));
		params.add(param2);
		// Sends no token, only the article and user ids; ArticleCountCallback handles the counts.
		OkHttpClientUtils.post("http://203.0.113.10:8282/naicha/community/getCommentAndPraiseCount.do",params,new ArticleCountCallback(this));
	}
	/**
	 * 点赞
	 * @param articleId
	 */
	private void praiseArticle(String articleId){
		//组装参数
		List<RequestParam>params=new ArrayList<RequestParam>();
		RequestParam param1=new RequestParam("userIdStr", String.valueOf(userId));
		params.add(param1);
		RequestParam param2=new RequestParam("token", token);
		params.add(param2);
		RequestParam param3=new RequestParam("communityIdStr", articleId);
		params.add(param3);
		OkHttpClientUtils.post("http://203.0.113.10:8282/naicha/community/toPraise.do",params,new ArticlePraiseCallback(this));
	}
	/**
	 * 取消点赞
	 * @param articleId
	 */
	private void cancelPraiseArticle(String articleId){
		//组装参数
		List<RequestParam>params=new ArrayList<RequestParam>();
		RequestParam param1=new RequestParam("userIdStr", String.valueOf(userId));
		params.add(param1);
		RequestParam param2=new RequestParam("token", token);
		params.add(param2);
		RequestParam param3=new RequestParam("communityIdStr", articleId);
		params.add(param3);
		// Unliking replies go to ArticleStateCallback, liking replies to ArticlePraiseCallback.
		OkHttpClientUtils.post("http://203.0.113.10:8282/naicha/community/cancelPraise.do",params,new ArticleStateCallback(this));
	}
	/**
	 * 显示分享弹窗
	 */
	final void showSharePopup(){
		sharePopup=new SingleButtonPopup(this, sharePopupListener);
		sharePopup.showAtLocation(backIcon, Gravity.CENTER, 0, 0);
	}
	/**
	 * 显示底部弹窗
	 */
	private void showBottomPopup(){
		// Menu items are handled by ShareClickListener and the popup is anchored at the bottom;
		// the centered sharePopup uses ArticleLoginClickListener instead.
		bottomPopup=new ItemListPopup(this, bottomPopupListener);
		bottomPopup.showAtLocation(backIcon, Gravity.BOTTOM, 0, 0);
	}
	/**
	 * 打开评论详细界面
	 */
	private void openCommentActivity(){
		Bundle bundle=new Bundle();
		// The same key that CommunityArticleCommentDetailActivity.initData reads, so the comment
		// screen receives this article.
		bundle.putSerializable("article_detail_bundle", article);
		IntentUtils.startActivity(this, CommunityArticleCommentDetailActivity.class, bundle);
	}
	@Override
	protected View initView() {
		setContentView(R.layout.activity_community_article_detail);
		titleBarView=(View) findViewById(R.id.title_bar);
		leftButton=(Button) findViewById(R.id.title_bar_left_button);
		backIcon=(ImageView) findViewById(R.id.title_bar_left_image);
		rightButton=(Button) findViewById(R.id.title_bar_right_button);
		rightIcon=(ImageView) findViewById(R.id.title_bar_right_image);
		titleText=(TextView) findViewById(R.id.title_bar_text);
		webView=(WebView) findViewById(R.id.article_webview);
		progressBar=(ProgressBar) findViewById(R.id.article_progress);
		commentButton=(LinearLayout) findViewById(R.id.article_comment_button);
		praiseButton=(LinearLayout) findViewById(R.id.article_praise_button);
		praiseIcon=(ImageView) findViewById(R.id.article_praise_button_icon);
		commentCountText=(TextView) findViewById(R.id.article_comment_count_text);
		praiseCountText=(TextView) findViewById(R.id.article_praise_count_text);
		loadingLayout=(RelativeLayout) findViewById(R.id.article_detail_loading);
		errorLayout=(RelativeLayout) findViewById(R.id.article_detail_error);
		return titleBarView;
	}
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void initData() {
		leftButton.setVisibility(View.GONE);
		rightButton.setVisibility(View.GONE);
		backIcon.setVisibility(View.VISIBLE);
		rightIcon.setVisibility(View.VISIBLE);
		rightIcon.setImageResource(R.drawable.menu_icon);
        // onActivityResult and onDestroy both check tencent for null before using it.
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
		userId=ConfigPrefs.getInt2(AndroidUtils.getAppContext(), "userIdStr");
		token=ConfigPrefs.getString2(AndroidUtils.getAppContext(), "token");
		//获取数据
		Bundle bundle=getIntent().getExtras();
		// The extras must hold the article under "article_detail_bundle"; otherwise getSubType
		// throws NullPointerException.
		article=(CommunityArticleInfoBean) bundle.getSerializable("article_detail_bundle");
		String subType=article.getSubType();
        titleText.setText(PresenterFactory.getSubTypeName(subType));
		//装载链接
		webView.getSettings().setJavaScriptEnabled(true);
		articleId=article.id;
		// LoadLinkRunnable is handed to runOnUiThread after JavaScript is enabled; the web and
		// chrome clients are set on the following lines.
		runOnUiThread(new LoadLinkRunnable(this));
		webView.setWebViewClient(new ArticleWebViewClient(this));
		webView.setWebChromeClient(new ArticleWebChromeClient(this));
		//加载点赞和评论数量
		loadCommentAndPraiseCount(articleId);
	}

	@Override
	protected void initListener() {
		backIcon.setOnClickListener(this);
		commentButton.setOnClickListener(this);
		praiseButton.setOnClickListener(this);
		rightIcon.setOnClickListener(this);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
        // When tencent exists, every result goes to the QQ SDK and super.onActivityResult is not
        // called.
        if (tencent != null) {  
            Tencent.onActivityResultData(requestCode, resultCode, data,qqShareListener);  
        } else {  
            super.onActivityResult(requestCode, resultCode, data);  
        }  
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_left_image:
			finish();
			break;
		case R.id.article_comment_button:
			openCommentActivity();
			break;
		case R.id.article_praise_button:
			if(isPraised){
				cancelPraiseArticle(articleId);//取消点赞
			}else{
				praiseArticle(articleId);//点赞
			}
			break;
		case R.id.title_bar_right_image:
			showBottomPopup();
			break;
		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 创建微博分享接口实例
		weiboShareApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
		// The API is created and registered before super.onCreate and is also needed by
		// onNewIntent. When savedInstanceState is non-null, the launching intent is handed to
		// handleWeiboResponse with this activity as the receiver.
		weiboShareApi.registerApp();  // 将应用注册到微博客户端
		if (savedInstanceState != null) {
			weiboShareApi.handleWeiboResponse(getIntent(), this);  // Activity 被重新初始化时处理微博回调
		}
		super.onCreate(savedInstanceState);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The WebView is destroyed after super.onDestroy, and the QQ instance releases its
		// resources only if it was created.
		webView.destroy();
		if(tencent != null){
		 tencent.releaseResource();	
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		weiboShareApi.handleWeiboResponse(intent, this);
	}

	@Override
	public void onResponse(BaseResponse baseResp) {
		// A null response is ignored; only errCode 2 is logged, with its message and code.
		if (baseResp!= null) {
			switch (baseResp.errCode) {
			case 2:
				//发送失败
				LogUtils.log("微博分享失败errMsg="+baseResp.errMsg);
				LogUtils.log("微博分享失败errCode="+baseResp.errCode);
				break;
			default:
				break;
			}
		}
		
	}
	
	@Override
	protected void onResume() {
		//判断流点赞评论状态是否有变化
		boolean isArticleCommentDataChanged=ConfigPrefs.getBoolean2(AndroidUtils.getAppContext(),"article_comment_data_change_flag");
		// The flag is set to true by CommunityArticleCommentDetailActivity.onCommentPosted.
		if(isArticleCommentDataChanged){
			loadCommentAndPraiseCount(article.id);
			// Cleared after the reload, so the counts are fetched once per change rather than on
			// every resume.
			ConfigPrefs.putBoolean2(AndroidUtils.getAppContext(), "article_comment_data_change_flag", false);
		}
		super.onResume();
	}
}
