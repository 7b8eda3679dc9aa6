/*
 * Comment list adapter whose row click makes the tapped comment the reply target and switches the
 * detail screen into reply mode, addressed to that comment's name. It reaches the activity through
 * the handler's activity field.
 */
package com.brariro.activity;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.brariro.adapter.CommunityCommentAdapter;
import com.brariro.bean.CommunityArticleCommentInfoBean;

import java.util.ArrayList;

class CommentListAdapter extends CommunityCommentAdapter{
	
	private final CommentDetailHandler activity;
	
	CommentListAdapter(CommentDetailHandler activity, AbsListView absListView,ArrayList<CommunityArticleCommentInfoBean> data) {
		super(absListView, data);
		this.activity = activity;
	}
	
	@Override
	protected void handleItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		
		// default reply mode
        activity.activity.replyTarget = activity.activity.comments.get(position);
        activity.activity.setReplyMode(activity.activity.replyTarget.getName());
	}
}
