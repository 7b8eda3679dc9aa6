/*
 * Adapter for EvaluateInfoBean rows on ViewHolderAdapter. It supplies only the row view and the
 * holder; list storage and binding stay in the base class.
 */
package com.brariro.adapter;

import android.view.View;

import com.brariro.R;
import com.brariro.adapter3.EvaluateHolder;
import com.brariro.base.BaseViewHolder;
import com.brariro.base.OnItemClickListener;
import com.brariro.base.ViewHolderAdapter;
import com.brariro.bean.EvaluateInfoBean;
import com.brariro.utils.AndroidUtils;

import java.util.List;

/**
 * RecyclerView-style adapter; rows come from item_teacher_evaluate_info and are bound by EvaluateHolder.
 */
public class EvaluateAdapter extends ViewHolderAdapter<EvaluateInfoBean> {

	public EvaluateAdapter(List<EvaluateInfoBean> data) {
		super(data);
	}

	@Override
	protected BaseViewHolder<EvaluateInfoBean> createViewHolder(View itemView, OnItemClickListener listener) {
		return new EvaluateHolder(itemView, listener);
	}

	@Override
	protected View createItemView() {
		// Inflated with the application context and no parent, so layout attributes on the
		// layout's root are not applied at inflation.
		return View.inflate(AndroidUtils.getAppContext(), R.layout.item_teacher_evaluate_info, null);
	}
}
