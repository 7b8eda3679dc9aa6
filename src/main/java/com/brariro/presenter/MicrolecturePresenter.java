/*
 * Requests microlecture lists, either by page alone or by page and type, and routes each reply
 * through its own callback to the shared handler. The two requests differ only in their callbacks
 * and so in their what codes: page results are appended to the view and type results replace it.
 * The handler is created along with the presenter.
 */
package com.brariro.presenter;

import android.annotation.SuppressLint;
import android.os.Handler;

import com.brariro.contract.MicrolectureListPresenter;
import com.brariro.contract.MicrolectureListView;
import com.brariro.utils.OkHttpClientUtils;
import com.brariro.utils.PresenterFactory;
import com.brariro.utils.RequestParam;

import java.util.ArrayList;
import java.util.List;

/**
 * MVP中的Presenter，主要用来作为view和model的协调人
 */
public class MicrolecturePresenter implements MicrolectureListPresenter {

            /**
             * Built before the constructor body and bound to the constructing thread's Looper, so
             * every view call happens on that thread.
             */
            @SuppressLint("HandlerLeak")
            Handler handler = new MicrolectureHandler(this);
            MicrolectureListView view;

            public MicrolecturePresenter(MicrolectureListView view) {
                this.view = PresenterFactory.checkNotNull(view);
                this.view.setPresenter(this);
            }

            /**
             * 获取微课列表
             *
             * @param pageNo 页数
             */
            @Override
            public void onMicrolectureSelected(int pageNo) {
                        List<RequestParam> paramList = new ArrayList<>();
                        // pageNo is sent as its decimal string, so page 2 goes out as "2".
                        paramList.add(new RequestParam("pageNo", pageNo + ""));//页数
                        OkHttpClientUtils.post("http://203.0.113.10:8282/app/weike/findWeike.do", paramList, new MicrolectureListCallback(this));

            }

            /**
             * 按类型获取微课列表
             *
             * @param pageNo     页数
             * @param weikeName 微课类型
             */
            @Override
            public void onMicrolectureAction(int pageNo, String weikeName) {
                        List<RequestParam> paramList = new ArrayList<>();
                        paramList.add(new RequestParam("pageNo", pageNo + ""));//页数
                        // The weikeName argument is sent under the key type.
                        paramList.add(new RequestParam("type", weikeName));//类型
                        // MicrolectureTypeCallback posts 256 on success, so these results replace
                        // the shown list instead of being appended.
                        OkHttpClientUtils.post("http://203.0.113.10:8282/app/weike/findWeikeByType.do", paramList, new MicrolectureTypeCallback(this));
            }
}
