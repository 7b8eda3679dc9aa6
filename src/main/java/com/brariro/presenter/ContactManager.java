package com.brariro.presenter;

import android.annotation.SuppressLint;
import android.os.Handler;

import com.brariro.contract.BlacklistPresenter;
import com.brariro.contract.BlacklistView;
import com.brariro.utils.OkHttpClientUtils;
import com.brariro.utils.PresenterFactory;
import com.brariro.utils.RequestParam;

import java.util.ArrayList;
import java.util.List;

/**
 * The type Contact manager.
 */
public class ContactManager implements BlacklistPresenter {

    /**
     * The Handler.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new BlockHandler(this);
    /**
     * The View.
     */
    BlacklistView view;


    /**
     * Instantiates a new Contact manager.
     *
     * @param view  the view
     */
    public ContactManager(BlacklistView view) {
        this.view = PresenterFactory.checkNotNull(view);
        this.view.setPresenter(this);
    }

    /**
     * Loads the blocked list of the user.
     *
     * @param userId the user id
     * @param token  the token
     */
    @Override
    public void blockUser(String userId, String token) {
        List<RequestParam> requestParams = new ArrayList<>();
        requestParams.add(new RequestParam("userIdStr", userId));
        requestParams.add(new RequestParam("token", token));

        OkHttpClientUtils
                .post("http://203.0.113.1:8282/app/contacts/getBlockedList.do", requestParams,
                        new BlockedListCallback(this));
    }

    /**
     * Removes a friend from the blocked list.
     *
     * @param userId   the user id
     * @param index    the index
     * @param token    the token
     * @param friendId the friend id
     */
    @Override
    public void reportUser(String userId, String token, int index, String friendId) {
        view.onLoadMore();

        List<RequestParam> requestParams = new ArrayList<>();
        requestParams.add(new RequestParam("friendIdStr", friendId));
        requestParams.add(new RequestParam("userIdStr", userId));
        requestParams.add(new RequestParam("token", token));

        OkHttpClientUtils
                .post("http://203.0.113.1:8282/app/contacts/removeBlocked.do",
                        requestParams,
                        new RemoveBlockedCallback(this, index));
    }
}
