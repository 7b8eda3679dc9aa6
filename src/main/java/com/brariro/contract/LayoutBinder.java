/*
 * Finds a view by id and declares two callbacks that bind views.
 */
package com.brariro.contract;

import android.view.View;

public interface LayoutBinder {

    View findView(int id);

    void bindViews();

    void bindView(View view);
}
