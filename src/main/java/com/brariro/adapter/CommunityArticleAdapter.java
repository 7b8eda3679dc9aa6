/*
 * Lists recommended community articles, with an ArticleHolder for every row. A click opens
 * CommunityArticleDetailActivity from the current activity, and the clicked article bean travels
 * in a Bundle.
 */
package com.brariro.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.brariro.activity.CommunityArticleDetailActivity;
import com.brariro.adapter3.ArticleHolder;
import com.brariro.base.BaseItemHolder;
import com.brariro.bean.CommunityArticleInfoBean;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.IntentUtils;

import java.util.ArrayList;

/**
 * 社群, 推荐文章列表的Adapter
 */
public class CommunityArticleAdapter extends
		ClickableListAdapter<CommunityArticleInfoBean> {

	public CommunityArticleAdapter(AbsListView listView, ArrayList<CommunityArticleInfoBean> items) {
		super(listView, items);
	}
	
	@Override
	protected BaseItemHolder<CommunityArticleInfoBean> createHolder(int currentPosition) {
		return new ArticleHolder();
	}

	@Override
	protected void handleItemClick(AdapterView<?> adapter, View view, int position, long id) {
		// The whole article bean is put in the Bundle as a Serializable under
		// "article_detail_bundle", so the receiving screen must read the same key.
		CommunityArticleInfoBean articleInfo = items.get(position);
		Bundle bundle = new Bundle();
		bundle.putSerializable("article_detail_bundle", articleInfo);
		IntentUtils.startActivity(
				AndroidUtils.getCurrentActivity(),
				CommunityArticleDetailActivity.class,
				bundle);
	}
}
