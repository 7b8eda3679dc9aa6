/*
 * Presenter for the community screen. Each public method posts a form request and hands the reply
 * to a callback holding this manager. Those callbacks post what codes to handler, a
 * CommunityHandler that calls back into view. loadArticles fetches article types into a cache,
 * refreshArticles fetches the full list, and onArticleClicked fetches one subtype.
 */
package com.brariro.presenter;

import android.annotation.SuppressLint;
import android.os.Handler;

import com.brariro.contract.CommunityPresenter;
import com.brariro.contract.CommunityView;
import com.brariro.utils.OkHttpClientUtils;
import com.brariro.utils.PresenterFactory;
import com.brariro.utils.RequestParam;

import java.util.ArrayList;
import java.util.List;

/**
 * The type Community manager.
 */
public class CommunityManager implements CommunityPresenter {

    /**
     * The Handler.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new CommunityHandler(this);
    /**
     * The View.
     */
    CommunityView view;


    /**
     * Instantiates a new Community manager.
     *
     * @param view  the view
     */
    public CommunityManager(CommunityView view) {
        // handler is a field initializer, so it is ready before setPresenter hands this presenter
        // to the view.
        this.view = PresenterFactory.checkNotNull(view);
        this.view.setPresenter(this);
    }

    @Override
    public void loadArticles() {
        List<RequestParam> requestParams = new ArrayList<>();
        // "type" is "1" in all three requests of this class.
        requestParams.add(new RequestParam("type", "1"));

        OkHttpClientUtils.post("http://203.0.113.1:8282/app/community/findArticleType.do", requestParams,
                new ArticleTypeCallback(this));
    }

    @Override
    public void onArticleClicked(String subType) {
        List<RequestParam> requestParams = new ArrayList<>();
        requestParams.add(new RequestParam("type", "1"));
        requestParams.add(new RequestParam("subType", subType));

        // subType is sent as a request parameter and is also passed to ArticleListCallback.
        OkHttpClientUtils.post("http://203.0.113.1:8282/app/community/findBySubType.do", requestParams,
                new ArticleListCallback(this, subType));
    }

    @Override
    public void refreshArticles() {
        List<RequestParam> requestParams = new ArrayList<>();
        requestParams.add(new RequestParam("type", "1"));

        // The reply goes to CommunityListCallback, which both caches the list and posts it for
        // display.
        OkHttpClientUtils.post("http://203.0.113.1:8282/app/community/findByType.do", requestParams,
                new CommunityListCallback(this));
    }
}
