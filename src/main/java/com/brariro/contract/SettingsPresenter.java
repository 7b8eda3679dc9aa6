package com.brariro.contract;

public interface SettingsPresenter {

    void loadSettings();
    /**
     * Logs in with the phone and the plain password (the presenter encrypts it).
     */
    void saveSetting(String username, String password);
    void clearCache();
    void logout();
}
