/*
 * Lets the user write a comment on the community article passed in the article_detail_bundle extra
 * and post it to the server. The publish click checks the content field rather than the EditText;
 * content is not assigned in this class, and CommentTextWatcher2, which receives this activity,
 * watches the editor. The post goes through CommentResultCallback, and showPopup offers a
 * single-button popup whose click is handled by WriteCommentLoginListener.
 */
package com.brariro.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.base.BaseActivity;
import com.brariro.bean.CommunityArticleInfoBean;
import com.brariro.popup.SingleButtonPopup;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.OkHttpClientUtils;
import com.brariro.utils.RequestParam;
import com.brariro.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布评论页面
 * 
 */

public class WriteArticleCommentActivity extends BaseActivity implements View.OnClickListener{

	private Button optionButton;
	private ImageView backButton;
	private Button moreButton;
	private ImageView helpIcon;
	private TextView titleText;
	Button publishButton;
	TextView wordCountText;
	EditText contentEdit;
	private CommunityArticleInfoBean article;
	private int userId;
	private String token;
	String content;
	SingleButtonPopup popup;
	
	@Override
	protected View initView() {
		setContentView(R.layout.activity_write_article_comment);
		rootView = findViewById(R.id.ll_custom_common_title_root);
		optionButton = (Button) findViewById(R.id.bt_common_back);
		backButton = (ImageView) findViewById(R.id.titlebar_comm_back_button);
		moreButton = (Button) findViewById(R.id.titlebar_comm_more_button);
		helpIcon = (ImageView) findViewById(R.id.titlebar_comm_help_button);
		titleText = (TextView) findViewById(R.id.titlebar_comm_title_textview);
		// The title bar's second more-button is reused as the publish button.
		publishButton = (Button) findViewById(R.id.titlebar_comm_moretwo_button);
		contentEdit = (EditText) findViewById(R.id.write_comment_page_content_edittext);
		wordCountText = (TextView) findViewById(R.id.comment_content_word_count_plv);
		return rootView;
	}
	
	@Override
	protected void initData() {
		optionButton.setVisibility(View.GONE);
		moreButton.setVisibility(View.GONE);
		backButton.setVisibility(View.VISIBLE);
		helpIcon.setVisibility(View.GONE);
		publishButton.setVisibility(View.VISIBLE);
		
		publishButton.setText("发布");
		titleText.setText("发布评论");
		
		// The id is stored as an int under the userIdStr key and is sent back as decimal text,
		// e.g. 42 becomes "42".
		userId = ConfigPrefs.getInt2(AndroidUtils.getAppContext(), "userIdStr");
		token = ConfigPrefs.getString2(AndroidUtils.getAppContext(), "token");
		Bundle bundle = getIntent().getExtras();
		// The starting intent must carry extras holding a serializable article, since
		// submitComment reads its id.
		article = (CommunityArticleInfoBean) bundle.getSerializable("article_detail_bundle");
		//允许多行输入，自动折行
		contentEdit.setSingleLine(false);
		contentEdit.setHorizontallyScrolling(false);
	}
	
	@Override
	protected void initListener() {
		backButton.setOnClickListener(this);
		publishButton.setOnClickListener(this);
		// contentWatcher is set by a field initializer, so it already exists when initListener
		// runs.
		contentEdit.addTextChangedListener(contentWatcher);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_comm_back_button://返回按钮
			finish();
			break;
		// TextUtils.isEmpty is true for both null and "", so either blocks publishing and
		// refocuses the editor; whitespace-only text is not empty and is still submitted.
		case R.id.titlebar_comm_moretwo_button://发布按钮
			//检查评论内容是否为空，为空则提示重新填写
			if (TextUtils.isEmpty(content)) {
				ToastUtils.showToast(WriteArticleCommentActivity.this, "评论内容不能为空,请重新填写!");
				contentEdit.requestFocus();
			}else {
				//提交评论
				submitComment();
			}
			break;
		}
	}
	
	/**
	 * 提交评论
	 */
	private void submitComment() {
		List<RequestParam> mData = new ArrayList<RequestParam>();
		mData.add(new RequestParam("userIdStr",new StringBuilder().append(userId).toString()));
		mData.add(new RequestParam("token", token));
		mData.add(new RequestParam("content", content));
		// communityIdStr carries the article's id field as given.
		mData.add(new RequestParam("communityIdStr", article.id));
		mData.add(new RequestParam("pid", "-1"));
		// Posts the form parameters to the comment endpoint; CommentResultCallback gets this
		// activity so it can handle the reply.
		OkHttpClientUtils.post("http://203.0.113.10:8282/app/community/commentArticle.do", mData, new CommentResultCallback(this));
	}
	
	/**
	 * 弹出窗口，点击后返回登录界面
	 */
	final void showPopup() {
		// Each call builds a new popup and replaces popup; backButton only anchors the window, and
		// Gravity.CENTER with zero offsets centers it.
		popup = new SingleButtonPopup(this, popupListener);
		popup.showAtLocation(backButton, Gravity.CENTER,0, 0);
	}
	
	/**
	 * 返回登录界面监听器
	 */
	private View.OnClickListener popupListener = new WriteCommentLoginListener(this);
	
	/**
	 * 评论内容改变监听器
	 */
	private TextWatcher contentWatcher = new CommentTextWatcher2(this);
	/**
	 * Built with this activity at construction, so it exists before any request or callback can
	 * use it.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new WriteCommentHandler(this);
}
