/*
 * Lists the comments under a community article, with a CommentHolder for every row;
 * handleItemClick is not overridden, so clicks get whatever ClickableListAdapter does.
 */
package com.brariro.adapter;

import android.widget.AbsListView;

import com.brariro.adapter3.CommentHolder;
import com.brariro.base.BaseItemHolder;
import com.brariro.bean.CommunityArticleCommentInfoBean;

import java.util.ArrayList;

/**
 * 社群, 文章详情页面的评论列表适配器
 */
public class CommunityCommentAdapter extends
		ClickableListAdapter<CommunityArticleCommentInfoBean> {

	public CommunityCommentAdapter(AbsListView listView, ArrayList<CommunityArticleCommentInfoBean> items) {
		super(listView, items);
	}

	@Override
	protected BaseItemHolder<CommunityArticleCommentInfoBean> createHolder(
			int currentPosition) {
		return new CommentHolder();
	}
}
