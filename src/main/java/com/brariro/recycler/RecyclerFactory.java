/*
 * Builds a RecyclerView with a vertical linear layout and the default item animator, using the
 * application context for both the view and its layout manager.
 */
package com.brariro.recycler;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.brariro.utils.AndroidUtils;

public class RecyclerFactory {

	public static RecyclerView create() {
		RecyclerView recyclerView = new RecyclerView(AndroidUtils.getAppContext());
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(AndroidUtils.getAppContext());
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(linearLayoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		return recyclerView;
	}

}
