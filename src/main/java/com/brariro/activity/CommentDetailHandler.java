/*
 * Main-thread handler for the article comment detail screen, turning worker results into UI
 * changes by message code. Code 8 replaces the comment list and rebuilds its adapter, passing this
 * handler so that row clicks can reach the activity. Codes 64 and 128 change one comment's praise
 * count and icon in place. Other codes show a toast or the share popup, and unknown codes are
 * ignored.
 */
package com.brariro.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.bean.CommunityArticleCommentInfoBean;
import com.brariro.utils.ToastUtils;

import java.util.ArrayList;

class CommentDetailHandler extends Handler{
	
	final CommunityArticleCommentDetailActivity activity;
	
	CommentDetailHandler(CommunityArticleCommentDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		
		switch (msg.what) {
		
		// 网络连接不可用
		case 1:
		// Codes 1 and 4 show the same network-unavailable toast.
		case 4:
			ToastUtils.showToast(activity, "网络连接不可用,请稍后再试");
			break;
			
		// 系统繁忙
		case 2:
			ToastUtils.showToast(activity, "系统繁忙,请稍后再试");
			break;

		case 16:
			activity.showSharePopup();
			break;
		
		// 设置评论信息
		case 8:
			
            activity.comments.clear();
            // msg.obj must be an ArrayList of comment beans; the count label then shows its size.
            activity.comments = (ArrayList<CommunityArticleCommentInfoBean>) msg.obj;
            activity.commentCountText.setText(activity.comments.size() + "");
			// The adapter receives this handler, and CommentListAdapter reaches the activity
			// through it to start reply mode.
			activity.commentAdapter= new CommentListAdapter(this,activity.commentListView, activity.comments);
			activity.commentListView.setAdapter(activity.commentAdapter);
			activity.commentAdapter.setItemCallback(activity.commentListener);

			break;

		// 弹出结果消息
		case 32:
			
			String commnets = (String) msg.obj;
			ToastUtils.showToast(activity, commnets);
			break;
			
		// 点赞评论
		case 64:
			
			// msg.obj holds the comment's adapter position as a boxed int.
			int commentPosition = (int) msg.obj;
            int commentFirst = activity.commentListView.getFirstVisiblePosition();
            // Only a row currently on screen is changed; for an off-screen position neither the
            // row nor the stored bean is updated.
            if (commentPosition <= activity.commentListView.getLastVisiblePosition() && commentPosition >= commentFirst) {
            	
                // getChildAt takes an index among the visible children. With the first visible row
                // at 5 and position 7, the child index is 2.
                View view = activity.commentListView.getChildAt(commentPosition - commentFirst);
                TextView tv = (TextView) view.findViewById(R.id.tv_praise_count);
                String praiseCount = activity.comments.get(commentPosition).praiseCount;
                if(!TextUtils.isEmpty(praiseCount)){
                	// The count is kept as a string: "12" becomes "13" in both the TextView and
                	// the bean, and isPraise becomes 1. An empty count skips this step, but the
                	// icon still changes.
                	String count = (Integer.parseInt(praiseCount) + 1) + "";
                	tv.setText(count);//更改点赞数
                	activity.comments.get(commentPosition).setPraiseCount(count);//同步数据
                	activity.comments.get(commentPosition).setIsPraise(1);//改变点赞状态
                }
                ImageView iv = (ImageView) view.findViewById(R.id.iv_praise_small);
                iv.setImageResource(R.drawable.blue_praise2);

            }
            break;
            
          //取消赞
		case 128:
			
			int cancelCommentPosition = (int) msg.obj;
            int cancelCommentFirst = activity.commentListView.getFirstVisiblePosition();
            if (cancelCommentPosition <= activity.commentListView.getLastVisiblePosition() && cancelCommentPosition >= cancelCommentFirst) {
            	
                View view = activity.commentListView.getChildAt(cancelCommentPosition - cancelCommentFirst);
                TextView tv = (TextView) view.findViewById(R.id.tv_praise_count);
                String praiseCount = activity.comments.get(cancelCommentPosition).praiseCount;
                if(!TextUtils.isEmpty(praiseCount)){
                	// Mirrors the praise case: "13" becomes "12", isPraise becomes 0, and the
                	// unpraised icon is shown.
                	String count = (Integer.parseInt(praiseCount) - 1) + "";
                	tv.setText(count);
                	activity.comments.get(cancelCommentPosition).setPraiseCount(count);
                	activity.comments.get(cancelCommentPosition).setIsPraise(0);
                }
                ImageView iv = (ImageView) view.findViewById(R.id.iv_praise_small);
                iv.setImageResource(R.drawable.blue_praise);

            }
            break;
            
		}
	}
	
}
