package com.brariro.contract;

import com.brariro.base.BaseView;
import com.brariro.bean.TaskInfoBean;

import java.util.ArrayList;

public interface TaskView extends BaseView<TaskPresenter> {

    /**
     * showTasks gets the task wall; the other three lists append or replace by page.
     */
    void showTasks(ArrayList<TaskInfoBean> contentList);
    void appendTasks(ArrayList<TaskInfoBean> contentList);
    void showOverdueTasks(ArrayList<TaskInfoBean> contentList);
    void showCompletedTasks(ArrayList<TaskInfoBean> contentList);
    /**
     * The row at index was uncollected (showTaskCount) or collected (showPendingCount).
     */
    void showTaskCount(int index);
    void showPendingCount(int index);
    /**
     * Failed loads fall back to a cached list.
     */
    void onTasksLoadFailed();
    void showEmpty();
    void hideEmpty();
    void showGirlNeedCache();
    void showNoMoreTasks();
    void onTokenInvalid();
    void onNetworkUnavailable();
    void onServerBusy();
    void onMessage(String message);
}
