/*
 * Supplies the two hooks ViewHolderAdapter asks for: a new row view and a holder wrapping it. The
 * PhotoBean list passes straight to the base class.
 */
package com.brariro.adapter;

import android.view.View;

import com.brariro.R;
import com.brariro.adapter3.PhotoHolder;
import com.brariro.base.BaseViewHolder;
import com.brariro.base.OnItemClickListener;
import com.brariro.base.ViewHolderAdapter;
import com.brariro.bean.PhotoBean;
import com.brariro.utils.AndroidUtils;

import java.util.List;

/**
 * Rows from item_album_data_photo bound by PhotoHolder; the holder receives the click listener.
 */
public class PhotoListAdapter extends ViewHolderAdapter<PhotoBean> {

	public PhotoListAdapter(List<PhotoBean> data) {
		super(data);
	}

	@Override
	protected BaseViewHolder<PhotoBean> createViewHolder(View itemView, OnItemClickListener listener) {
		return new PhotoHolder(itemView, listener);
	}

	@Override
	protected View createItemView() {
		// Inflated against the application context with no parent, so layout attributes on the
		// layout's root are not applied at inflation.
		return View.inflate(AndroidUtils.getAppContext(), R.layout.item_album_data_photo, null);
	}
}
