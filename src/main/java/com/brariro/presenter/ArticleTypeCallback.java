/*
 * Handles the reply to CommunityManager.loadArticles by caching the article type list in
 * preferences as JSON under "article_type_cache". Success posts nothing to the handler, so the
 * view is not told. Null replies and failures post to CommunityManager's CommunityHandler after
 * 150 ms.
 */
package com.brariro.presenter;

import android.content.Context;

import com.brariro.net.GetCommunityArticleTypeStateBean;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.JsonUtils;
import com.brariro.utils.OkHttpClientUtils;
import com.squareup.okhttp.Request;

class ArticleTypeCallback extends OkHttpClientUtils.ResultCallback<GetCommunityArticleTypeStateBean> {

    final CommunityManager owner;

    ArticleTypeCallback(CommunityManager owner) {
        this.owner = owner;
    }

    public void handleArticleTypes(GetCommunityArticleTypeStateBean bean) {
        if (bean == null) {
            // Null maps to 2, which CommunityHandler shows as server busy.
            owner.handler.sendEmptyMessageDelayed(2, 150);
        } else if ("1".equals(bean.code)) {
            String key = "article_type_cache";
            Context context = AndroidUtils.getAppContext();

            // The key is blanked first and then overwritten, so its final value is the JSON of
            // articleTypeList. Codes other than "1" leave the cache untouched.
            ConfigPrefs.putString2(context, key, "");
            String cache = JsonUtils.toJson(bean.articleTypeList);
            ConfigPrefs.putString2(context, key, cache);
        }
    }

    @Override
    public void onError(Request request, Exception e) {
        e.printStackTrace();
        // A failed request posts 1, which is shown as a network error.
        owner.handler.sendEmptyMessageDelayed(1, 150);
    }

    @Override
    public void onResponse(GetCommunityArticleTypeStateBean response) {
        handleArticleTypes((GetCommunityArticleTypeStateBean) response);
    }
}
