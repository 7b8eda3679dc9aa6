package com.brariro.contract;

import android.view.View;

import com.brariro.ui.ViewHolder;

import java.io.File;

public interface UploadPresenter {

    /**
     * Returns a ViewHolder built from a View, so the presenter also creates row holders.
     */
    ViewHolder createViewHolder(View view);

    void deletePicture(String pictureId);

    void loadPictures(String userId, String friendCircleId, int page, String token);

    void uploadPictures(String userId, String token, File[] files);
}
