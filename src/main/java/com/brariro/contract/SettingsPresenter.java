package com.brariro.contract;

public interface SettingsPresenter {

    void onCheckUpdate();
    /**
     * Only this method takes a token; the others take no arguments.
     */
    void onOrderStatusChanged(String status, String token);
    void getAboutApp();
    void getHelpInfo();
}
