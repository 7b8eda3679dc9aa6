package com.brariro.contract;

import com.brariro.base.BaseView;
import com.brariro.bean.TaskInfoBean;

import java.util.ArrayList;

public interface TaskView extends BaseView<TaskPresenter> {

    /**
     * Two lists with parallel callbacks: tasks use showTaskList and appendTaskList, while
     * published tasks have their own show, append, empty and no-more-data methods.
     */
    void showTaskList(ArrayList<TaskInfoBean> tasks);
    void showTotalTaskCount(int count);
    void appendTaskList(ArrayList<TaskInfoBean> tasks);
    void refreshData(int taskId);
    void showPublishedTasks(ArrayList<TaskInfoBean> tasks);
    void appendPublishedTasks(ArrayList<TaskInfoBean> tasks);

    void showEmpty();
    void hideEmpty();
    void showLoadFailed();
    void showNoMoreData();
    void showPublishedEmpty();
    void showPublishedNoMoreData();
}
