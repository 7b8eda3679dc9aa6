/*
 * Shows a paged microlecture list in an AutoListView, with the constructor's items as the first
 * page. When the list asks for more, onLoadMore bumps a page counter and asks the
 * MicrolectureLoadMoreListener for that page. The caller then passes the fetched items to
 * appendData. appendData adds them to the list behind the adapter, or changes the list's load-more
 * state when the page is empty. Row taps forward the course name and link as in the plain list
 * panel.
 */
package com.brariro.adapter2;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.brariro.R;
import com.brariro.adapter.MicrolectureListAdapter;
import com.brariro.bean.MicrolectureInfoBean;
import com.brariro.utils.LogUtils;
import com.brariro.view.AutoListView;
import com.brariro.view.LoadMoreListener;

import java.util.ArrayList;

/**
 * 微课分页刷新
 *
 */
public class MicrolectureLoadMorePanel implements AdapterView.OnItemClickListener, LoadMoreListener{
	private View rootView;
	private AutoListView listView;
	private ArrayList<MicrolectureInfoBean> microlectures;
	private MicrolectureListAdapter adapter;
	private MicrolectureLoadMoreListener listener;
	/**
	 * Last page shown. The constructor's data counts as page 1, so the first request asks for page
	 * 2.
	 */
	private int pageNo = 1;

	public MicrolectureLoadMorePanel(ArrayList<MicrolectureInfoBean> microlectureInfoBeans,
			Context context, MicrolectureLoadMoreListener microlectureClickListener) {
		rootView = createView(context);
		microlectures = new ArrayList<MicrolectureInfoBean>();
		
		setData(microlectureInfoBeans,microlectureClickListener);
	}
	
	private View createView(Context context) {
		View view = View.inflate(context, R.layout.dialog_release_choose_microlecture, null);
		listView = (AutoListView) view.findViewById(R.id.alv_microlecturelist);
		return view;
	}
	
	private void setData(ArrayList<MicrolectureInfoBean> microlectureInfoBeans, MicrolectureLoadMoreListener microlectureClickListener) {
		microlectures.clear();
		microlectures.addAll(microlectureInfoBeans);
		adapter = new MicrolectureListAdapter(microlectures);
		listView.setAdapter(adapter);
		listView.setOnLoadMoreDataListener(this);
		listView.setOnItemClickListener(this);
		listener = microlectureClickListener;
	}
	
	public View getView() {
		return rootView;
	}
	
	/**
	 * 追加数据
	 * @param moreMicrolectures
	 */
	public void appendData(ArrayList<MicrolectureInfoBean> moreMicrolectures) {
		// Items are added only for a non-empty page, and a null argument throws. The footer load
		// is finished before the data changes. notifyDataSetChanged redraws from the same list the
		// adapter was given.
		if (!moreMicrolectures.isEmpty()) {
			listView.finishLoadMore();
			microlectures.addAll(moreMicrolectures);
			adapter.notifyDataSetChanged();
		}else {
			listView.setLoadMoreState(4);
		}
		
	}


	@Override
	public void onLoadMore() {
		if (listener != null) {
			// The counter moves only when a listener exists. For example, after two load-more
			// events it is 3.
			pageNo++;
			listener.onPageRequested(pageNo);
		}	
		LogUtils.log("pageNo="+pageNo);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (listener != null) {
			MicrolectureInfoBean microlecture = microlectures.get(position);
			listener.onItemSelected(microlecture.getCourseName(), microlecture.getLink());
		}	
	}
}
