/*
 * Inflates the article type sheet, wires all its items to one listener and dismisses itself when a
 * touch is lifted above the sheet's content. createView has to run before bindListeners and
 * onTouch, because it assigns rootView and contentLayout.
 */
package com.brariro.popup;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import com.brariro.R;
import com.brariro.base.BaseActionPopup;
import com.brariro.utils.AndroidUtils;

/**
 * Bottom sheet choosing the community article type: the six sub types "1" to "6"
 * (tv_article_type_1 to tv_article_type_6), all (tv_article_type_all) and cancel
 * (bt_article_type_cancel), all routed to the caller's click listener.
 */
public class ArticleTypePopup extends BaseActionPopup {

	/**
	 * Each id must exist in the inflated layout, or findViewById returns null and binding throws.
	 */
	private static final int[] ITEM_IDS = { R.id.tv_article_type_1, R.id.tv_article_type_2,
			R.id.tv_article_type_3, R.id.tv_article_type_4, R.id.tv_article_type_5,
			R.id.tv_article_type_6, R.id.tv_article_type_all, R.id.bt_article_type_cancel };

	private LinearLayout contentLayout;

	public ArticleTypePopup(Activity context, OnClickListener clickListener) {
		super(context, clickListener);
	}

	@Override
	protected View createView() {
		rootView = View.inflate(AndroidUtils.getAppContext(),
				R.layout.popup_window_community_article_filter, null);
		contentLayout = (LinearLayout) rootView.findViewById(R.id.ll_article_type_content);
		return rootView;
	}

	@Override
	protected void bindListeners() {
		for (int id : ITEM_IDS) {
			rootView.findViewById(id).setOnClickListener(clickListener);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		final int top = contentLayout.getTop();
		final int y = (int) ev.getY();
		// Example: content top 900, a release at y 400 dismisses; a release at 1000 does not.
		if (ev.getAction() == MotionEvent.ACTION_UP && y < top) {
			dismiss();
		}
		// Every touch is consumed, including ones inside the content.
		return true;
	}
}
