/*
 * Splits a 2dp gap evenly across the columns of a GridLayoutManager list, so item widths stay
 * equal, and adds a top gap on every row but the first.
 */
package com.brariro.helper;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brariro.utils.AndroidUtils;

/**
 * 网格列表的间隔: 列与列、行与行之间各2dp, 四周不留
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
	private final int spacing = AndroidUtils.dipToPx(2.0F);

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
		int position = parent.getChildAdapterPosition(view);
		int column = position % spanCount;
		// Each column's left plus right comes to spacing × (spanCount − 1) / spanCount. With 3
		// columns and 6px, column 0 gets 0 and 4, column 1 gets 2 and 2, and column 2 gets 4 and
		// 0; neighbours add up to 6.
		outRect.left = column * spacing / spanCount;
		outRect.right = spacing - (column + 1) * spacing / spanCount;
		// The position arithmetic counts every item as one span, so items from index spanCount
		// onward get the top gap.
		outRect.top = position >= spanCount ? spacing : 0;
	}
}
