package com.brariro.contract;

public interface TaskPresenter {

    /**
     * Reject and delete share one signature: int task id, user id, reason and token.
     */
    void onTaskRejected(int taskId, String userId, String reason, String token);
    void getTaskList(String userId, int page, boolean refresh, String token);
    void onTaskDeleted(int taskId, String userId, String reason, String token);
}
