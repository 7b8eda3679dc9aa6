/*
 * Lists income statement entries, building an IncomeStatementHolder for every row; everything
 * else, including clicks, comes from ClickableListAdapter.
 */
package com.brariro.adapter;

import android.widget.AbsListView;

import com.brariro.adapter3.IncomeStatementHolder;
import com.brariro.base.BaseItemHolder;
import com.brariro.net.GetIncomeStatementStateBean.IncomeStatementInfo;

import java.util.ArrayList;

public class IncomeStatementAdapter extends
		ClickableListAdapter<IncomeStatementInfo> {

	public IncomeStatementAdapter(AbsListView listView, ArrayList<IncomeStatementInfo> items) {
		super(listView, items);
	}

	@Override
	protected BaseItemHolder<IncomeStatementInfo> createHolder(int currentPosition) {
		return new IncomeStatementHolder();
	}
}
