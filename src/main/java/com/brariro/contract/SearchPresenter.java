package com.brariro.contract;

public interface SearchPresenter {

    /**
     * Adds the microlecture (weikeId) to the teacher's good-at list.
     */
    void search(String userId, String token, String id);
}
