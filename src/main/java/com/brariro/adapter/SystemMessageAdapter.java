/*
 * BaseListAdapter for SystemMessageInfoBean items. Its only behaviour is creating a
 * SystemMessageViewHolder for each new row; the position is unused.
 */
package com.brariro.adapter;

import com.brariro.adapter3.SystemMessageViewHolder;
import com.brariro.base.BaseItemHolder;
import com.brariro.bean.SystemMessageInfoBean;

import java.util.ArrayList;

public class SystemMessageAdapter extends BaseListAdapter<SystemMessageInfoBean> {

	public SystemMessageAdapter(ArrayList<SystemMessageInfoBean> items) {
		super(items);
	}

	@Override
	protected BaseItemHolder<SystemMessageInfoBean> createViewHolder(int position) {
		return new SystemMessageViewHolder();
	}
}
