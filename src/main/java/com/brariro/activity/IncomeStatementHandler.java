/*
 * Acts on the messages posted for the income statement screen. Filtered pages are appended to the
 * activity's incomeList, and the list view's load-more footer is either closed or marked done.
 * Failures become toasts, and 64 asks for the next page.
 */
package com.brariro.activity;

import android.os.Handler;
import android.os.Message;

import com.brariro.adapter.IncomeStatementAdapter;
import com.brariro.net.GetIncomeStatementStateBean;
import com.brariro.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 收支明细处理器: 1 a page of lines, 2 an empty reply, 4/8 a failure, 16 login needed, 64 the next
 * page (load-more).
 */
class IncomeStatementHandler extends Handler {
	final IncomeStatementActivity activity;

	IncomeStatementHandler(IncomeStatementActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: {
			ArrayList<GetIncomeStatementStateBean.IncomeStatementInfo> page =
					(ArrayList<GetIncomeStatementStateBean.IncomeStatementInfo>) msg.obj;
			// Pages are filtered and then appended, so incomeList keeps growing across pages.
			activity.incomeList.addAll(activity.filterTransactions(page));
			// The adapter is created on the first page and reused afterwards; later pages only
			// need notifyDataSetChanged.
			if (activity.adapter == null) {
				activity.adapter = new IncomeStatementAdapter(activity.listView, activity.incomeList);
				activity.listView.setAdapter(activity.adapter);
			} else {
				activity.adapter.notifyDataSetChanged();
			}
			// An empty page means there is nothing more to load.
			if (page.isEmpty()) {
				activity.listView.setLoadMoreState(4);
			} else {
				activity.listView.finishLoadMore();
			}
			break;
		}
		case 2:
			activity.listView.finishLoadMore();
			ToastUtils.showToast(activity, "系统繁忙,请稍后再试");
			break;
		case 4:
		case 8:
			activity.listView.finishLoadMore();
			ToastUtils.showToast(activity, "网络连接不可用,请稍后再试");
			break;
		// No finishLoadMore here; the activity's popup takes over.
		case 16:
			activity.showPopup();
			break;
		case 64:
			// pageNo is raised before the request, so it names the last page asked for: 1 becomes
			// 2, and page 2 is loaded.
			activity.pageNo++;
			activity.loadPage(activity.pageNo);
			break;
		default:
			break;
		}
	}
}
