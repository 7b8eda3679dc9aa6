package com.brariro.contract;

public interface SearchPresenter {

    /**
     * type is free text; the keyword and token travel with each search call.
     */
    void onSearch(String keyword, String type, String token);
}
