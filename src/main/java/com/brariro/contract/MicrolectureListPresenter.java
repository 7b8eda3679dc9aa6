package com.brariro.contract;

public interface MicrolectureListPresenter {

    /**
     * Loads one page of all microlectures; onMicrolectureAction loads one page of one type.
     */
    void onMicrolectureSelected(int pageNo);
    void onMicrolectureAction(int pageNo, String weikeName);
}
