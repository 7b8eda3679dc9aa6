package com.brariro.contract;

public interface ProfilePresenter {

    void loadProfile();
    /**
     * Checks the phone and password of a new registration.
     */
    void updateProfile(String phone, String password);
}
