/*
 * Handles the reply to CommunityManager.refreshArticles. On code "1" it caches the article list as
 * JSON under "find_all_article_cache" and posts the same list to CommunityHandler as what 8, which
 * calls showArticles. All posts wait 150 ms.
 */
package com.brariro.presenter;

import android.content.Context;
import android.os.Message;

import com.brariro.net.GetCommunityArticleListStateBean;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.JsonUtils;
import com.brariro.utils.OkHttpClientUtils;
import com.squareup.okhttp.Request;

class CommunityListCallback extends OkHttpClientUtils.ResultCallback<GetCommunityArticleListStateBean> {

    final CommunityManager owner;

    CommunityListCallback(CommunityManager owner) {
        this.owner = owner;
    }

    public void handleCommunityList(GetCommunityArticleListStateBean bean) {
        if (bean == null) {
            // Null posts 2 (server busy). A code other than "1" falls through both branches and
            // posts nothing.
            owner.handler.sendEmptyMessageDelayed(2, 150);
        } else if ("1".equals(bean.code)) {
            String key = "find_all_article_cache";
            Context context = AndroidUtils.getAppContext();

            // The cache is blanked and then rewritten with the JSON before the message is sent, so
            // the cache is already written when the message is posted. message.obj and the cached
            // JSON come from the same list.
            ConfigPrefs.putString2(context, key, "");
            Message message = owner.handler.obtainMessage();
            message.what = 8;
            message.obj = bean.communityList;
            String cache = JsonUtils.toJson(bean.communityList);
            ConfigPrefs.putString2(context, key, cache);
            owner.handler.sendMessageDelayed(message, 150);
        }
    }

    @Override
    public void onError(Request request, Exception e) {
        e.printStackTrace();
        // Failure posts 4, which CommunityHandler turns into onRefresh3 rather than a network
        // error.
        owner.handler.sendEmptyMessageDelayed(4, 150);
    }

    @Override
    public void onResponse(GetCommunityArticleListStateBean response) {
        handleCommunityList((GetCommunityArticleListStateBean) response);
    }
}
