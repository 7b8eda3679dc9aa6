package com.brariro.contract;

public interface ProfilePresenter {

    void loadProfile();
    /**
     * A no-arg overload exists too; this one takes the user and token explicitly.
     */
    void loadProfile(String userId, String token);
}
