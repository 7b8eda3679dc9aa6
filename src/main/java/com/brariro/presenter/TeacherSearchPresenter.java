/*
 * Requests one page of users for a given weikeId and lets TeacherSearchCallback post the reply to
 * the handler, which then calls the view.
 */
package com.brariro.presenter;

import android.annotation.SuppressLint;
import android.os.Handler;

import com.brariro.contract.UserListPresenter;
import com.brariro.contract.UserListView;
import com.brariro.utils.OkHttpClientUtils;
import com.brariro.utils.PresenterFactory;
import com.brariro.utils.RequestParam;

import java.util.ArrayList;
import java.util.List;

/**
 * MVP中的Presenter，主要用来作为view和model的协调人
 */
public class TeacherSearchPresenter implements UserListPresenter {

            /**
             * Built before the constructor body and bound to the constructing thread's Looper, so
             * the presenter must be created on a thread that has one.
             */
            @SuppressLint("HandlerLeak")
            Handler handler = new TeacherSearchHandler(this);
            UserListView view;

            public TeacherSearchPresenter(UserListView view) {
                this.view = PresenterFactory.checkNotNull(view);
                this.view.setPresenter(this);
            }

            /**
             * 按微课获取TA列表
             *
             * @param jinwei   经纬度
             * @param pageNo     页数
             * @param weikeName 微课id
             */
            @Override
            public void onUserAction(String jinwei, int pageNo, String weikeName) {
                        List<RequestParam> paramList = new ArrayList<>();
                        paramList.add(new RequestParam("jinwei", jinwei));//经纬度
                        // pageNo is sent as its decimal string, so page 1 goes out as "1".
                        paramList.add(new RequestParam("pageNo", pageNo + ""));//页数
                        // The weikeName argument is sent under the key weikeId.
                        paramList.add(new RequestParam("weikeId", weikeName));//微课id
                        OkHttpClientUtils.post("http://203.0.113.10:8282/app/task/findTAByWeiId.do", paramList, new TeacherSearchCallback(this));

            }
}
