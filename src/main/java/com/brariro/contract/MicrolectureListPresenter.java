package com.brariro.contract;

public interface MicrolectureListPresenter {

    void onMicrolectureSelected(int position);
    /**
     * Actions carry both position and microlecture id; selection carries only the position.
     */
    void onMicrolectureAction(int position, String microlectureId);
}
