/*
 * Receives a page of microlectures requested by MicrolecturePresenterImpl.onOrderStatus. It stores
 * the list as JSON in config under "find_microlecture_cache" and posts it to the presenter's
 * handler as what 4 for the view.
 */
package com.brariro.presenter;

import android.os.Message;

import com.brariro.net.GetMicrolectureStateBean;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.JsonUtils;
import com.brariro.utils.OkHttpClientUtils;
import com.squareup.okhttp.Request;

class MicrolectureListCallback3 extends OkHttpClientUtils.ResultCallback<GetMicrolectureStateBean> {

    final MicrolecturePresenterImpl presenter;

    MicrolectureListCallback3(MicrolecturePresenterImpl presenter) {
        this.presenter = presenter;
    }

    public void handleMicrolectureListState(final GetMicrolectureStateBean tl) {
        if (tl == null) {
            presenter.handler.sendEmptyMessageDelayed(2, 150);
        } else {
            if ("1".equals(tl.code)) {
                // The cache key is first set to an empty string and then overwritten with the
                // serialized list, so only the latest successful page stays cached.
                ConfigPrefs.putString2(AndroidUtils.getAppContext(), "find_microlecture_cache", "");
                String weikelist = JsonUtils.toJson(tl.weikeList);
                ConfigPrefs.putString2(AndroidUtils.getAppContext(), "find_microlecture_cache", weikelist);
                Message msg = presenter.handler.obtainMessage();
                msg.what = 4;
                msg.obj = tl.weikeList;
                presenter.handler.sendMessageDelayed(msg, 150);
            }
        }
    }

    @Override
    public void onError(Request request, Exception e) {
        e.printStackTrace();
        // A transport error sends 1, which the handler turns into hideLoading, not the
        // network-error message 8.
        presenter.handler.sendEmptyMessageDelayed(1, 150);
    }

    @Override
    public void onResponse(GetMicrolectureStateBean response) {
        handleMicrolectureListState((GetMicrolectureStateBean) response);
    }
}
