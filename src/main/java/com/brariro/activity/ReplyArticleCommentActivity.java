/*
 * Lets the signed-in user write a reply to one article comment and post it to the server. initView
 * finds the title-bar and form views. initData fills them and reads the user id and token from
 * preferences, plus the community id and the comment bean from the launching intent. initListener
 * wires the clicks and the text watcher. Tapping the action button checks the reply text and, if
 * it is not empty, submitComment posts it with the comment's id as parent. The response goes to
 * ReplyCommentCallback, and the handler, popup and form fields are package-visible next to the
 * helper objects built with this activity.
 */
package com.brariro.activity;

import android.annotation.SuppressLint;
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
import com.brariro.bean.CommunityArticleCommentInfoBean;
import com.brariro.popup.SingleButtonPopup;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.OkHttpClientUtils;
import com.brariro.utils.RequestParam;
import com.brariro.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ReplyArticleCommentActivity extends BaseActivity implements OnClickListener {

	private Button moreButton;
	private ImageView backButton;
	private Button topButton;
	private ImageView shareImage;
	private TextView titleText;
	Button submitButton;
	EditText contentEdit;
	TextView countText;

	private int userId;
	private String token;
	String contentText;
	private String communityId;

	private CommunityArticleCommentInfoBean commentInfo;
	private TextView replyHintText;

	@SuppressLint("HandlerLeak")
	Handler handler = new ReplyCommentHandler(this);
	SingleButtonPopup popupWindow;
	/** 弹窗按钮的点击监听 */
	private OnClickListener popupClickListener = new ReplyCommentClickListener(this);
	private TextWatcher textWatcher = new ReplyCommentTextWatcher(this);

	/**
	 * Builds a fresh popup on each call, replacing the previous reference, and centers it on
	 * screen; the back button serves only as the anchor view whose window the popup attaches to.
	 */
	final void showPopup() {
		popupWindow = new SingleButtonPopup(this, popupClickListener);
		popupWindow.showAtLocation(backButton, Gravity.CENTER, 0, 0);
	}

	@Override
	protected View initView() {
		setContentView(R.layout.activity_reply_comment);
		mMainView = findViewById(R.id.titlebar_layout);
		moreButton = (Button) findViewById(R.id.menu);
		backButton = (ImageView) findViewById(R.id.back);
		topButton = (Button) findViewById(R.id.top);
		shareImage = (ImageView) findViewById(R.id.share);
		titleText = (TextView) findViewById(R.id.titlebar_text);

		submitButton = (Button) findViewById(R.id.action);
		contentEdit = (EditText) findViewById(R.id.reply_edittext);
		countText = (TextView) findViewById(R.id.text_count);
		replyHintText = (TextView) findViewById(R.id.reply_hint);
		return mMainView;
	}

	@Override
	protected void initData() {
		moreButton.setVisibility(View.GONE);
		topButton.setVisibility(View.GONE);
		backButton.setVisibility(View.VISIBLE);
		shareImage.setVisibility(View.GONE);
		submitButton.setVisibility(View.VISIBLE);
		submitButton.setText("回复");
		titleText.setText("回复评论");

		userId = ConfigPrefs.getInt2(AndroidUtils.getAppContext(), "userIdStr");
		token = ConfigPrefs.getString2(AndroidUtils.getAppContext(), "token");

		// The extras bundle must be present and must hold the comment bean, since its name field
		// is read below with no null check.
		Bundle bundle = this.getIntent().getExtras();
		communityId = bundle.getString("communityIdStr");
		commentInfo = (CommunityArticleCommentInfoBean) bundle.getSerializable("article_comment_detail_bundle");

		// Multi-line with horizontal scrolling off, so long replies wrap inside the box instead of
		// scrolling sideways.
		contentEdit.setSingleLine(false);
		contentEdit.setHorizontallyScrolling(false);

		replyHintText.setText("回复" + commentInfo.name + "的评论:");

	}

	@Override
	protected void initListener() {
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		contentEdit.addTextChangedListener(textWatcher);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.action:
			// The check reads the contentText field rather than the edit box, so it relies on that
			// field being kept in step with the typed text; TextUtils.isEmpty treats null and an
			// empty string alike.
			if (TextUtils.isEmpty(contentText)) {
				ToastUtils.showToast(this, "回复内容不能为空,请重新填写!");
				contentEdit.requestFocus();
				break;
			} else {
				submitComment();
				break;
			}
		default:
			break;
		}
	}

	private void submitComment() {
		List<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("userIdStr", userId + ""));
		params.add(new RequestParam("token", token));
		params.add(new RequestParam("content", contentText));
		params.add(new RequestParam("communityIdStr", communityId));
		// pid carries the replied-to comment's id, which places the new comment under it; the
		// other fields identify the user, the session token and the community.
		params.add(new RequestParam("pid", commentInfo.commentId));
		OkHttpClientUtils.post("http://203.0.113.10:8282/api/community/commentArticle.do", params, new ReplyCommentCallback(this));
	}

}
