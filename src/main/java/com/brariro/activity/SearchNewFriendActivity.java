/*
 * Searches for users to add as friends by keyword. searchUser is package-visible and not called
 * within this class; it posts the keyword and hands both the response and the keyword to
 * SearchUserCallback. users starts as an empty list in initData. The content, empty, progress and
 * result views are package-visible fields next to the handler and watcher, which are built with
 * this activity.
 */
package com.brariro.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.brariro.R;
import com.brariro.base.BaseActivity;
import com.brariro.net.GetUserInfoBySearchStateBean.SearchUserInfoBean;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.OkHttpClientUtils;
import com.brariro.utils.RequestParam;

import java.util.ArrayList;
import java.util.List;

public class SearchNewFriendActivity extends BaseActivity implements OnClickListener {

	private ImageView backImage;
	EditText searchEdit;
	LinearLayout contentLayout;
	LinearLayout emptyLayout;
	ListView resultList;
	LinearLayout progressLayout;

	ArrayList<SearchUserInfoBean> users;

	@SuppressLint("HandlerLeak")
	Handler handler = new SearchResultHandler(this);

	private TextWatcher textWatcher = new SearchTextWatcher(this);

	/**
	 * The keyword is passed both as the request parameter and to the callback's constructor, so
	 * the callback knows which search a response belongs to.
	 */
	final void searchUser(String str) {
		List<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("keyword", str));
		OkHttpClientUtils.post("http://203.0.113.10:8282/api/contacts/searchUser.do", params, new SearchUserCallback(this, str));
	}

	@Override
	protected View initView() {
		setContentView(R.layout.activity_search_new_friend);
		mMainView = findViewById(R.id.search_layout);
		backImage = (ImageView) findViewById(R.id.search_back);
		searchEdit = (EditText) findViewById(R.id.edittext);
		contentLayout = (LinearLayout) findViewById(R.id.search_content);
		emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
		resultList = (ListView) findViewById(R.id.listview);
		progressLayout = (LinearLayout) findViewById(R.id.progress_bar_layout);
		return mMainView;
	}

	@Override
	protected void initData() {
		// users is created here, so it stays null until initData runs.
		users = new ArrayList<SearchUserInfoBean>();
		// No cache hint, a transparent selector and zero divider height, so result rows draw no
		// default highlight or separator.
		resultList.setCacheColorHint(0);
		resultList.setSelector(new ColorDrawable(0));
		resultList.setDividerHeight(AndroidUtils.dipToPx(0.0F));
	}

	@Override
	protected void initListener() {
		backImage.setOnClickListener(this);
		searchEdit.addTextChangedListener(textWatcher);
	}

	@Override
	public void onClick(View v) {
		// Only the back image is registered with this listener, so only its id is handled and any
		// other id is ignored.
		switch (v.getId()) {
		case R.id.search_back:
			finish();
			break;
		}
	}
}
