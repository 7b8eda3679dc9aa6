/*
 * Sets the article's comment and praise counts on the detail activity's views and reports failures
 * as handler messages. A null body posts 2 and a code other than "1" posts 32, each after 150 ms.
 * A transport error posts 1. On success the views are set directly, so onResponse has to run on
 * the UI thread.
 */
package com.brariro.activity;

import com.brariro.R;
import com.brariro.net.GetArticleCommentAndPraiseCountStateBean;
import com.brariro.utils.OkHttpClientUtils.ResultCallback;
import com.squareup.okhttp.Request;

class ArticleCountCallback extends ResultCallback<GetArticleCommentAndPraiseCountStateBean> {

	final CommunityArticleDetailActivity activity;
	
	ArticleCountCallback(CommunityArticleDetailActivity activity) {
		this.activity = activity;
	}

	public void handleCountResult(GetArticleCommentAndPraiseCountStateBean response) {
		if (response == null) {
			activity.handler.sendEmptyMessageDelayed(2, 150);
		} else {
			if ("1".equals(response.code)) {
				// 处理成功
				activity.commentCountText.setText(response.commentCount);
				activity.praiseCountText.setText(response.praiseCount);
				// Only an isPraise of exactly 1 counts as praised. Any other value, such as 0,
				// leaves it unpraised, and the icon follows that flag.
				activity.isPraised = response.isPraise == 1;
				if (activity.isPraised) {
					activity.praiseIcon.setImageResource(R.drawable.icon_black_praise_press);
				} else {
					activity.praiseIcon.setImageResource(R.drawable.icon_black_praise_normal);
				}
				
			} else {
				// 操作失败
				activity.handler.sendEmptyMessageDelayed(32, 150);
			}			
		}
	}

	@Override
	public void onError(Request request, Exception exception) {
		exception.printStackTrace();
		activity.handler.sendEmptyMessageDelayed(1, 150);
	}

	@Override
	public void onResponse(GetArticleCommentAndPraiseCountStateBean response) {
		handleCountResult(response);
	}

}
