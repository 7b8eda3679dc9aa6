/*
 * Shows blacklist entries through BaseListAdapter, which handles recycling, binding and listener
 * hand-off; every new row gets a BlacklistHolder.
 */
package com.brariro.adapter;

import com.brariro.base.BaseItemHolder;
import com.brariro.bean.BlacklistInfoBean;

import java.util.ArrayList;

public class BlacklistAdapter extends BaseListAdapter<BlacklistInfoBean> {

    public BlacklistAdapter(ArrayList<BlacklistInfoBean> ar) {
        super(ar);
    }

    @Override
    protected BaseItemHolder<BlacklistInfoBean> createViewHolder(
            int position) {
        // 可以不考虑重用的Holder异常, 因为 BaseListAdapter构造Holder前会先检测该项是否已有View, 有则不会重新创建
        return new com.brariro.adapter3.BlacklistHolder();
    }

}
