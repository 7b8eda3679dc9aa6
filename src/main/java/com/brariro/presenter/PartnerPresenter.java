/*
 * Requests nearby partners, either filtered by sex or unfiltered, and gives each reply to a
 * callback that posts to PartnerHandler. Both requests send the location string and the page
 * number. The unfiltered request also adds userIdStr when follow is true. The handler is created
 * with the presenter and bound to the constructing thread.
 */
package com.brariro.presenter;

import android.annotation.SuppressLint;
import android.os.Handler;

import com.brariro.contract.FollowPresenter;
import com.brariro.contract.FollowView;
import com.brariro.utils.OkHttpClientUtils;
import com.brariro.utils.PresenterFactory;
import com.brariro.utils.RequestParam;

import java.util.ArrayList;
import java.util.List;

/**
 * MVP中的Presenter，主要用来作为view和model的协调人
 */
public class PartnerPresenter implements FollowPresenter {

            /**
             * Built before the constructor body and bound to the constructing thread's Looper, so
             * the presenter must be created on a thread that has one.
             */
            @SuppressLint("HandlerLeak")
            Handler handler = new PartnerHandler(this);
            FollowView view;

            public PartnerPresenter(FollowView view) {
                this.view = PresenterFactory.checkNotNull(view);
                this.view.setPresenter(this);
            }

            /**
             * 按性别获取附近的伙伴
             *
             * @param jinwei 经纬度
             * @param pageNo   页数
             * @param sexName   性别名称
             */
            @Override
            public void onFollowResult(String jinwei, int pageNo, String sexName) {
                        // 男为"1"，其余为"0"
                        String code = "0";
                        // Calling equals on the literal means a null sexName gives "0" without
                        // throwing; "女" or "" also give "0".
                        if ("男".equals(sexName)) {
                                    code = "1";
                        }
                        List<RequestParam> paramList = new ArrayList<RequestParam>();
                        paramList.add(new RequestParam("jinwei", jinwei));//经纬度
                        paramList.add(new RequestParam("pageNo", pageNo + ""));//页数
                        paramList.add(new RequestParam("sex", code));//性别
                        // The same sex code is both sent to the server and handed to
                        // FindPartnerCallback.
                        OkHttpClientUtils.post("http://203.0.113.10:8282/app/task/findParnerNearByBySex.do", paramList, new FindPartnerCallback(this, code));
            }

            /**
             * 获取附近的伙伴
             *
             * @param jinwei 经纬度
             * @param pageNo   页数
             * @param follow     是否带上用户id
             * @param userId   用户id
             */
            @Override
            public void onFollowStateChanged(String jinwei, int pageNo, boolean follow, String userId) {
                        List<RequestParam> paramList = new ArrayList<RequestParam>();
                        paramList.add(new RequestParam("jinwei", jinwei));//经纬度
                        paramList.add(new RequestParam("pageNo", pageNo + ""));//页数
                        // When follow is false the request has only jinwei and pageNo, and userId
                        // is ignored even if it is non-null.
                        if (follow) {
                                    paramList.add(new RequestParam("userIdStr", userId));
                        }
                        // Replies come back through PartnerCallback, which also rewrites the
                        // partner cache on success.
                        OkHttpClientUtils.post("http://203.0.113.10:8282/app/task/findParnerNearBy.do", paramList, new PartnerCallback(this));

            }

}
