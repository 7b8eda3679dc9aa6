package com.brariro.presenter;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;

import com.brariro.contract.PictureUploadView;
import com.brariro.contract.UploadPresenter;
import com.brariro.popup.TextPopup;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.OkHttpClientUtils;
import com.brariro.utils.PresenterFactory;
import com.brariro.utils.RequestParam;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The type Picture manager.
 */
public class PictureManager implements UploadPresenter {

    /**
     * The Handler.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new PictureHandler(this);
    /**
     * The View.
     */
    PictureUploadView view;


    /**
     * Instantiates a new Picture manager.
     *
     * @param view the view
     */
    public PictureManager(PictureUploadView view) {
        this.view = PresenterFactory.checkNotNull(view);
        this.view.setPresenter(this);
    }

    @Override
    public TextPopup createViewHolder(View parent) {
        TextPopup popup = new TextPopup(AndroidUtils.getAppContext());
        popup.setMessage("正在上传");
        popup.showAtLocation(parent, Gravity.CENTER, 0, 0);
        return popup;
    }

    /**
     * Loads the pictures of a user.
     *
     * @param userId the user id
     */
    @Override
    public void deletePicture(String userId) {
        List<RequestParam> requestParams = new ArrayList<>();
        requestParams.add(new RequestParam("userIdStr", userId));

        OkHttpClientUtils
                .post("http://203.0.113.1:8282/app/pictures/findPictureByUserId.do", requestParams,
                        new AlbumListCallback2(this));
    }

    /**
     * Deletes a picture of the user.
     *
     * @param userId    the user id
     * @param token     the token
     * @param index     the index
     * @param picId the picId
     */
    @Override
    public void uploadPicture(String userId, String token, int index, String picId) {
        view.onRefresh();

        List<RequestParam> requestParams = new ArrayList<>();
        requestParams.add(new RequestParam("userIdStr", userId));
        requestParams.add(new RequestParam("token", token));
        requestParams.add(new RequestParam("picId", picId));

        OkHttpClientUtils
                .post("http://203.0.113.1:8282/app/pictures/delete.do", requestParams,
                        new DeletePictureCallback(this, index));
    }

    /**
     * Upload photos.
     *
     * @param userId the user id
     * @param token  the token
     * @param file   the file
     */
    @Override
    public void uploadPhotos(String userId, String token, File[] file) {
        String[] fileKeys;
        if (file != null) {
            fileKeys = new String[file.length];
            for (int i = 0; i < file.length; i++) {
                fileKeys[i] = "files";
            }
        } else {
            fileKeys = new String[]{"files"};
        }

        RequestParam[] fileParams = new RequestParam[]{
                new RequestParam("token", token),
                new RequestParam("userIdStr", userId)};

        OkHttpClientUtils
                .getInstance()
                .uploadFiles(
                        "http://203.0.113.1:8282/app/pictures/save.do",
                        fileKeys,
                        file,
                        fileParams,
                        new SavePictureCallback(this),
                        null);
    }
}
