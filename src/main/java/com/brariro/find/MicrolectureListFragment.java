/*
 * Shows a paged, pull-to-refresh list of microlectures under a header with two category buttons,
 * and opens a detail screen for a tapped row. The presenter fetches pages and calls
 * showMicrolectures or appendMicrolectures, which both go through showLoadedItems; the page number
 * decides whether results replace or extend items. Pull-to-refresh and scheduled load-more post
 * delayed messages to ListPageHandler, which sets page and calls reloadPage. The fields page,
 * category and refreshing are shared by these paths, and initData needs createView to have run
 * first because it uses the views found there.
 */
package com.brariro.find;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.brariro.R;
import com.brariro.activity.MicrolectureDetailActivity;
import com.brariro.adapter.MicrolectureListAdapter2;
import com.brariro.base.BaseFragment;
import com.brariro.bean.MicrolectureInfoBean;
import com.brariro.contract.MicrolectureListPresenter;
import com.brariro.contract.MicrolectureListView;
import com.brariro.database.LoadingHelper;
import com.brariro.presenter.MicrolecturePresenter;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.CacheReader;
import com.brariro.utils.IntentUtils;
import com.brariro.utils.LogUtils;
import com.brariro.utils.ToastUtils;
import com.brariro.view.LoadMoreCallback;
import com.brariro.view.RefreshLayout;

import java.util.ArrayList;

public class MicrolectureListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, AdapterView.OnItemClickListener, MicrolectureListView, LoadMoreCallback {
	
	
	private LinearLayout container;      //页面容器
    private RefreshLayout refreshLayout;   // 下拉刷新
    private ListView listView;
    private LoadingHelper stateView;      //状态切换视图 
    private MicrolectureListPresenter presenter;	
    private ArrayList<MicrolectureInfoBean> items;
    private MicrolectureListAdapter2 adapter;
    /**
     * Set by ListPageHandler on a pull refresh; resetRefreshState clears it together with the
     * pull-down spinner.
     */
    boolean refreshing;			//列表刷新
    private View headerView;
    private Button tabOneButton,tabTwoButton;
    
    /**
     * Page for the next request: 1 means the results replace the list, and higher values append to
     * it.
     */
    int page = 1;
    /**
     * Empty selects the default query; the tab buttons set "1" or "2" to switch to the category
     * query.
     */
    private String category = "";
    /**
     * ListPageHandler writes page and refreshing back into this fragment before it calls
     * reloadPage.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new ListPageHandler(this);

	@Override
	public View createView() {		
		View view = View.inflate(AndroidUtils.getAppContext(), R.layout.fragment_microlecture, null);		
		container = (LinearLayout) view.findViewById(R.id.ab);
		refreshLayout = (RefreshLayout) view.findViewById(R.id.swipe_refresh);
		listView = (ListView) view.findViewById(R.id.lv_microlecture_list);		
		
		// The header is only inflated here; initData adds it to the list, which is why onItemClick
		// must subtract the header count from positions.
		headerView = View.inflate(AndroidUtils.getAppContext(), R.layout.item_microlecture_head, null);  //创建切换头
		tabOneButton = (Button) headerView.findViewById(R.id.btn_microlecture_cate_one);
		tabTwoButton = (Button) headerView.findViewById(R.id.btn_microlecture_cate_two);
		
		refreshLayout.setColorSchemeResources(R.color.pull_down_refresh_bg);  //设置颜色
		listView.setCacheColorHint(0);
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		listView.setDividerHeight(AndroidUtils.dipToPx(0));
		return view;
	}

	@Override
	public void initData() {
		presenter = new MicrolecturePresenter(this);		
        stateView = new LoadingHelper(container);	   
        stateView.showLoading();      //初始化显示进度
        
        items = new ArrayList<MicrolectureInfoBean>();
        // The header is added before setAdapter, which older ListView versions require.
        listView.addHeaderView(headerView);  //加入切换头
        adapter = new MicrolectureListAdapter2(items);        
        listView.setAdapter(adapter);
        // The first request has page 1 and an empty category, so it goes to
        // onMicrolectureSelected.
        requestPage();
	}

	@Override
	public void bindListeners() {
		refreshLayout.setOnLoadMoreListener(this);
		refreshLayout.setOnRefreshListener(this);
		
		tabOneButton.setOnClickListener(this);
		tabTwoButton.setOnClickListener(this);
		
		listView.setOnItemClickListener(this);
	}		

	@Override
	public void setPresenter(MicrolectureListPresenter presenter) {
		this.presenter = presenter;
	}	
	
	@Override
	public void showToast(String message) {
		ToastUtils.showToast(getActivity(), message);
	}

	@Override
	public void showServerBusy() {
		// On an error, any spinner stops and the current rows stay visible; items is left
		// unchanged.
		resetRefreshState();
		stateView.showContent();
		ToastUtils.showToast(getActivity(), "系统繁忙,请稍后再试");
	}

	@Override
	public void showNetworkError() {
		resetRefreshState();
		stateView.showContent();
		ToastUtils.showToast(getActivity(), "网络连接不可用,请稍后再试");
	}

	@Override
	public void showMicrolectures(ArrayList<MicrolectureInfoBean> microlectureInfoBeen) {
		showLoadedItems(microlectureInfoBeen);
	}

	@Override
	public void appendMicrolectures(ArrayList<MicrolectureInfoBean> microlectureInfoBeen) {
		showLoadedItems(microlectureInfoBeen);
	}

	/**
	 * Page 1 clears items and shows the empty state if nothing came back. A later page appends its
	 * rows, or, if it is empty, sets load-more state 2 and keeps the list; for example, an empty
	 * page 3 leaves pages 1 and 2 on screen.
	 */
	private void showLoadedItems(ArrayList<MicrolectureInfoBean> loadedItems) {
		resetRefreshState();		
		stateView.showContent();			
		if(page == 1){
			items.clear();  
			if(loadedItems.isEmpty()){
				// The adapter is notified before the empty state is shown so that the cleared rows
				// disappear.
				adapter.notifyDataSetChanged();
				stateView.showEmpty("");
				return;
			}
			items.addAll(loadedItems);
			adapter.notifyDataSetChanged();
			return;
		}
		if(loadedItems.isEmpty()){
			refreshLayout.setLoadMoreState(true, 2);
			return;
		}else {
			items.addAll(loadedItems);
			adapter.notifyDataSetChanged();
		}
		
	}
	
    private void requestPage(){
		if(TextUtils.isEmpty(category)){
			presenter.onMicrolectureSelected(page);
		}else{
			presenter.onMicrolectureAction(page, category);
		}
	}
	
	/**
	 * Same dispatch as requestPage, with package access so that ListPageHandler can call it after
	 * changing page.
	 */
	final void reloadPage() {
		if(TextUtils.isEmpty(category)){
			presenter.onMicrolectureSelected(page);
		}else{
			presenter.onMicrolectureAction(page, category);
		}		
	}	
	
	/**
	 * Stops each indicator that is active: the load-more footer when RefreshLayout reports it is
	 * loading, and the pull-down spinner only when refreshing was set by a refresh message.
	 */
	private void resetRefreshState() {
		if(refreshLayout.getLoadingFlag()){   //处于加载数据状态
			refreshLayout.finishLoading();
		}
		
		if(refreshing) {  //列表刷新状态
			refreshLayout.setRefreshing(false);		
			refreshing = false;
		}		
	}

	@Override
	public void onRefresh2() {
		// Fills the list from the local microlecture cache rather than from a network page; an
		// empty cache shows the empty state and leaves items as they were.
		resetRefreshState();
        ArrayList<MicrolectureInfoBean> loadedItems =  CacheReader.loadMicrolectureCache();		
		
		if(loadedItems.isEmpty()){
			stateView.showEmpty("");
			return;
		}
		stateView.showContent();
		items.clear();
		items.addAll(loadedItems);
		adapter.notifyDataSetChanged();		
	}
	
	@Override
	public void onLoadMore() {
		// Like onRefresh2, this replaces the whole list with the cached entries and does not
		// change page.
		resetRefreshState();
        ArrayList<MicrolectureInfoBean> loadedItems =  CacheReader.loadMicrolectureCache();		
		
		if(loadedItems.isEmpty()){
			stateView.showEmpty("");
			return;
		}
		stateView.showContent();
		items.clear();
		items.addAll(loadedItems);
		adapter.notifyDataSetChanged();		
	}	

	@Override
	public void scheduleLoadMore() {		
		// After 250 ms ListPageHandler increments page and reloads; from page 1 it requests page
		// 2, and the result is appended.
		handler.sendEmptyMessageDelayed(2, 250); //发送召唤消息
	}

	private void selectCategoryTwo() {		
		tabTwoButton.setBackgroundResource(R.drawable.message_center_button_bg_press);
		tabTwoButton.setTextColor(AndroidUtils.getResources2().getColor(R.color.white));	
		
		tabOneButton.setBackgroundResource(R.drawable.message_center_button_bg_normal);
		tabOneButton.setTextColor(AndroidUtils.getResources2().getColor(R.color.main_orange_color));	
		
		// Switching tabs resets to page 1 and empties the list before the request, so rows from
		// the other category do not show while the new one loads.
		stateView.showLoading();
		page = 1;
		category = "2";
		items.clear();
		adapter.notifyDataSetChanged();
		presenter.onMicrolectureAction(page, category);
	}

	private void selectCategoryOne() {	
		tabTwoButton.setBackgroundResource(R.drawable.message_center_button_bg_normal);
		tabTwoButton.setTextColor(AndroidUtils.getResources2().getColor(R.color.main_orange_color));	
		
		tabOneButton.setBackgroundResource(R.drawable.message_center_button_bg_press);
		tabOneButton.setTextColor(AndroidUtils.getResources2().getColor(R.color.white));	
		
		stateView.showLoading();
		page = 1;		
		category = "1";
		items.clear();
		adapter.notifyDataSetChanged();
		presenter.onMicrolectureAction(page, category);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_microlecture_cate_one:
			selectCategoryOne();
			break;
		case R.id.btn_microlecture_cate_two:
			selectCategoryTwo();
			break;
		}			
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		if (v == headerView) {
			LogUtils.log("点击头部");						 
		}else{		
			Bundle bundle = new Bundle();
			// Header rows shift positions: with one header, position 1 maps to index 0 of items.
			int offset = listView.getHeaderViewsCount();
			int itemIndex = position - offset;			
			bundle.putSerializable("microlecture_detail_bundle",items.get(itemIndex));  // 微课信息
			IntentUtils.startActivity(getActivity(), MicrolectureDetailActivity.class, bundle);			
		}		
	}
	
	
	@Override
	public void onRefresh() {		
		stateView.showLoading();		
		// After 150 ms ListPageHandler sets refreshing and reloads page 1 in the current category.
		handler.sendEmptyMessageDelayed(1, 150); //发送刷新消息
	}

	
}
