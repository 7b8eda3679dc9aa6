/*
 * Posts form requests for a user's microlecture list, for one detail record and for a delete, each
 * with its own callback. Every callback reports back through the shared handler field, and
 * MicrolectureHandler2 turns those messages into calls on view. The constructor registers the
 * presenter with the view before any request can be made.
 */
package com.brariro.presenter;

import android.annotation.SuppressLint;
import android.os.Handler;

import com.brariro.contract.ArticlePresenter;
import com.brariro.contract.ArticleView;
import com.brariro.utils.OkHttpClientUtils;
import com.brariro.utils.PresenterFactory;
import com.brariro.utils.RequestParam;

import java.util.ArrayList;
import java.util.List;

public class MicrolecturePresenter2 implements ArticlePresenter{

	ArticleView view;

	@SuppressLint("HandlerLeak")
	Handler handler = new MicrolectureHandler2(this);
	public MicrolecturePresenter2(ArticleView view) {
		this.view=PresenterFactory.checkNotNull(view);
		this.view.setPresenter(this);
	}

	@Override
	public void likeArticle(String userId) {
		List<RequestParam> params=new ArrayList<RequestParam>();
		params.add(new RequestParam("userId",userId));
		String url="http://203.0.113.10:8282/app/weike/getWeikeByUserId.do";
		OkHttpClientUtils.post(url, params, new MicrolectureListCallback2(this));
	}

	@Override
	public void loadArticle() {
		List<RequestParam> params=new ArrayList<RequestParam>();
		params.add(new RequestParam("weikeId","0"));
		String url="http://203.0.113.10:8282/app/weike/findOneBuyWeikeId.do";
		OkHttpClientUtils.post(url, params, new MicrolectureDetailCallback(this));
	}

	@Override
	public void submitArticle(String userId,String token,int position,String weikeId) {
		// onLoadMore runs before the request leaves. The callback keeps position and returns it in
		// the success message.
		this.view.onLoadMore();
		List<RequestParam> params=new ArrayList<RequestParam>();
		params.add(new RequestParam("userId",userId));
		params.add(new RequestParam("token",token));
		params.add(new RequestParam("weikeId",weikeId));
		String url="http://203.0.113.10:8282/app/weike/deleteGoodAtWeike.do";
		OkHttpClientUtils.post(url, params, new DeleteMicrolectureCallback(this,position));
	}
}
