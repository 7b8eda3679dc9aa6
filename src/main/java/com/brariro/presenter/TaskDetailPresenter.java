/*
 * Sends three requests, from checkPhone, register and sendRegisterCode, each with its own
 * callback. All replies return through one TaskDetailHandler, so every callback must use that
 * handler's what codes. The checkPhone and sendRegisterCode requests read the stored jinwei from
 * ConfigPrefs at call time instead of taking it as an argument.
 */
package com.brariro.presenter;

import android.annotation.SuppressLint;
import android.os.Handler;

import com.brariro.contract.RegisterPresenter;
import com.brariro.contract.RegisterView;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.OkHttpClientUtils;
import com.brariro.utils.PresenterFactory;
import com.brariro.utils.RequestParam;

import java.util.ArrayList;
import java.util.List;

/**
 * MVP中的Presenter，主要用来作为view和model的协调人
 */
public class TaskDetailPresenter implements RegisterPresenter {

            /**
             * Built before the constructor body and bound to the constructing thread's Looper, so
             * all three callbacks' view calls run on that thread.
             */
            @SuppressLint("HandlerLeak")
            Handler handler = new TaskDetailHandler(this);
            RegisterView view;

            public TaskDetailPresenter(RegisterView view) {
                this.view = PresenterFactory.checkNotNull(view);
                this.view.setPresenter(this);
            }

            /**
             * 获取TA的详情
             *
             * @param phone 用户id
             */
            @Override
            public void checkPhone(String phone) {
                        // Read on every call, so a location saved since the last call is used;
                        // what getString2 returns for a missing key is decided there.
                        String jinwei = ConfigPrefs.getString2(AndroidUtils.getAppContext(), "jinwei");
                        List<RequestParam> paramList = new ArrayList<>();
                        paramList.add(new RequestParam("jinwei", jinwei));// 经纬度
                        // The phone argument is sent as userIdStr.
                        paramList.add(new RequestParam("userIdStr", phone));// 用户id
                        OkHttpClientUtils.post("http://203.0.113.10:8282/app/task/findTADetail.do", paramList, new TaskDetailCallback(this));
            }

            /**
             * 查询口语认证状态
             *
             * @param tel      用户id
             * @param password 令牌
             */
            @Override
            public void register(String tel, String password) {
                        List<RequestParam> paramList = new ArrayList<>();
                        // tel + "" turns a null tel into the text "null" rather than passing null.
                        paramList.add(new RequestParam("userIdStr", tel + ""));
                        paramList.add(new RequestParam("token", password));
                        // Only OralIdentifyCallback posts what 8 and 16.
                        OkHttpClientUtils.post("http://203.0.113.10:8282/app/user/oralIdentifyState.do", paramList, new OralIdentifyCallback(this));
            }

            /**
             * 获取雇主详情
             *
             * @param smsCode 用户id
             */
            @Override
            public void sendRegisterCode(String smsCode) {
                        String jinwei = ConfigPrefs.getString2(AndroidUtils.getAppContext(), "jinwei");
                        List<RequestParam> paramList = new ArrayList<>();
                        paramList.add(new RequestParam("jinwei", jinwei));//经纬度
                        paramList.add(new RequestParam("userIdStr", smsCode));//用户id
                        // Shares what 4 with the checkPhone reply, so both end in showUserInfo.
                        OkHttpClientUtils.post("http://203.0.113.10:8282/app/task/findGuzhuDetail.do", paramList, new GuzhuDetailCallback(this));
            }
}
