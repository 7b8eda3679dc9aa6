/*
 * Maps the praise request's result to delayed messages on the article detail activity's handler: 4
 * on code "1", 8 on "-5", 32 on any other code, 2 for a null body and 1 for a transport error,
 * each after 150 ms. No views change here, because ArticleDetailHandler's case 4 updates the icon
 * and the count.
 */
package com.brariro.activity;

import com.brariro.net.GetOperationStateBean;
import com.brariro.utils.OkHttpClientUtils.ResultCallback;
import com.squareup.okhttp.Request;

class ArticlePraiseCallback extends ResultCallback<GetOperationStateBean> {

	final CommunityArticleDetailActivity activity;

	ArticlePraiseCallback(CommunityArticleDetailActivity activity) {
		this.activity = activity;
	}

	public void handlePraiseResult(GetOperationStateBean response) {
		if (response == null) {
			activity.handler.sendEmptyMessageDelayed(2, 150);
		} else {
			if ("1".equals(response.code)) {
				// 操作成功
				activity.handler.sendEmptyMessageDelayed(4, 150);
				
			} else {
				// 操作失败
				if ("-5".equals(response.code)) {
					// 未登录
					activity.handler.sendEmptyMessageDelayed(8, 150);
				} else {
					activity.handler.sendEmptyMessageDelayed(32, 150);
				}
			}
		}
	}

	@Override
	public void onError(Request request, Exception exception) {
		exception.printStackTrace();
		activity.handler.sendEmptyMessageDelayed(1, 150);
	}

	@Override
	public void onResponse(GetOperationStateBean response) {
		handlePraiseResult(response);
	}

}
