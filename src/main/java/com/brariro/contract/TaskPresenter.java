package com.brariro.contract;

public interface TaskPresenter {

    /**
     * submitTask removes the task at position from the collection, cancelTask adds it.
     */
    void submitTask(int position, String taskId, String userId, String token);
    void updateTaskStatus(String location, int page, boolean hasLogin, String userId);
    void cancelTask(int position, String taskId, String userId, String token);
}
