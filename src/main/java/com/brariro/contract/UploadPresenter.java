package com.brariro.contract;

import android.view.View;

import com.brariro.popup.TextPopup;

import java.io.File;

public interface UploadPresenter {

    /**
     * Shows the "uploading" popup over parent and returns it.
     */
    TextPopup createViewHolder(View parent);
    /**
     * Loads the user's album.
     */
    void deletePicture(String userId);
    /**
     * Deletes the picture picId at row index.
     */
    void uploadPicture(String userId, String token, int index, String picId);
    void uploadPhotos(String userId, String token, File[] files);
}
