/*
 * Builds a microlecture picker by inflating a layout that holds a ListView. The list is filled
 * through MicrolectureListAdapter from a private copy of the given beans, and each tapped row's
 * course name and link go to a MicrolectureClickListener. The caller gets the inflated view from
 * getView. The list the adapter shows is the same list the click handler reads.
 */
package com.brariro.adapter2;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brariro.R;
import com.brariro.adapter.MicrolectureListAdapter;
import com.brariro.bean.MicrolectureInfoBean;

import java.util.ArrayList;

/**
 * 微课列表
 *
 */
public class MicrolectureListPanel implements AdapterView.OnItemClickListener{
	private View rootView;
	private ListView listView;
	private ArrayList<MicrolectureInfoBean> microlectures;
	private MicrolectureListAdapter adapter;
	private MicrolectureClickListener listener;
	
	public MicrolectureListPanel(ArrayList<MicrolectureInfoBean> microlectureInfoBeans,
			Context context, MicrolectureClickListener microlectureClickListener) {
		// createView must run before setData, because it assigns listView and setData then uses
		// it.
		rootView = createView(context);
		microlectures = new ArrayList<MicrolectureInfoBean>();
		
		setData(microlectureInfoBeans,microlectureClickListener);
	}
	
	private View createView(Context context) {
		View view = View.inflate(context, R.layout.dialog_invitation_choose_microlecture, null);
		listView = (ListView) view.findViewById(R.id.lv_microlecturelist);
		return view;
	}
	
	private void setData(ArrayList<MicrolectureInfoBean> microlectureInfoBeans, MicrolectureClickListener microlectureClickListener) {
		microlectures.clear();
		// Copying into the panel's own list makes row positions in onItemClick index the same list
		// the adapter shows. A null argument throws here.
		microlectures.addAll(microlectureInfoBeans);
		adapter = new MicrolectureListAdapter(microlectures);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listener = microlectureClickListener;
	}
	
	public View getView() {
		return rootView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Taps are ignored when no listener was given.
		if (listener != null) {
			MicrolectureInfoBean microlecture = microlectures.get(position);
			listener.onItemSelected(microlecture.getCourseName(), microlecture.getLink());
		}	
	}
}
