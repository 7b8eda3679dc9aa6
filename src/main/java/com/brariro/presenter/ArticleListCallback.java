/*
 * Handles the reply to an article request for one sub type by posting a message on the owner's
 * handler 150 ms later. A null reply posts 2 with no payload, code "1" caches and posts 32 with
 * the list, and anything else, failures included, posts 16.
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

/** The articles of one sub type: cached under that type's key, then shown (32); errors send 16 with the type. */
class ArticleListCallback extends OkHttpClientUtils.ResultCallback<GetCommunityArticleListStateBean> {

    /**
     * Indexed by sub type minus one, so sub types "1" to "6" map to these keys in order.
     */
    private static final String[] KEYS = {"kao_shen_here", "experience_share", "skill", "us_tv_fun_chat", "un_know", "gabble"};
    final CommunityManager owner;
    private final String subType;

    ArticleListCallback(CommunityManager owner, String subType) {
        this.owner = owner;
        this.subType = subType;
    }

    @Override
    public void onResponse(GetCommunityArticleListStateBean bean) {
        // A null bean is told apart from a failed code: it sends 2 and carries no sub type.
        if (bean == null) {
            owner.handler.sendEmptyMessageDelayed(2, 150);
        } else if ("1".equals(bean.code)) {
            // For sub type "3" this reads KEYS[2] and builds "find_article_by_skill_cache"; a sub
            // type outside 1 to 6, or not a number, throws here.
            String key = "find_article_by_" + KEYS[Integer.parseInt(subType) - 1] + "_cache";
            Context context = AndroidUtils.getAppContext();
            // The list is stored as JSON before the message is posted, so the cache holds what is
            // shown.
            ConfigPrefs.putString2(context, key, JsonUtils.toJson(bean.communityList));
            Message message = owner.handler.obtainMessage(32, bean.communityList);
            owner.handler.sendMessageDelayed(message, 150);
        } else {
            owner.handler.sendMessageDelayed(owner.handler.obtainMessage(16, subType), 150);
        }
    }

    @Override
    public void onError(Request request, Exception e) {
        e.printStackTrace();
        // Sending the sub type lets the handler tell which article type failed to load.
        owner.handler.sendMessageDelayed(owner.handler.obtainMessage(16, subType), 150);
    }
}
