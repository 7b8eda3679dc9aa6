/*
 * Shows a pull-to-refresh list of community articles, fed by a CommunityManager presenter that
 * calls back into the view methods here. initData must run after createView, because it wraps the
 * empty layout in a LoadingHelper, shows the loading state and asks the presenter for articles
 * using the last saved filter flag. Results arrive through showArticles or appendArticles, and
 * both replace the whole list. Errors fall back to cached articles chosen by type. Each result
 * path first calls hideLoading, so the refresh spinner and the load-more footer stop before the
 * list is rebuilt.
 */
package com.brariro.find;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.brariro.R;
import com.brariro.activity.MainActivity;
import com.brariro.adapter.CommunityArticleAdapter;
import com.brariro.base.BaseFragment;
import com.brariro.bean.CommunityArticleInfoBean;
import com.brariro.contract.CommunityPresenter;
import com.brariro.contract.CommunityView;
import com.brariro.database.LoadingHelper;
import com.brariro.presenter.CommunityManager;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.CacheReader;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.ToastUtils;
import com.brariro.view.LoadMoreCallback;
import com.brariro.view.RefreshLayout;

import java.util.ArrayList;

public class CommunityArticleFragment extends BaseFragment implements
		SwipeRefreshLayout.OnRefreshListener, CommunityView, LoadMoreCallback {
	private ListView listView;
	private RefreshLayout refreshLayout;
	private MainActivity activity;
	CommunityPresenter presenter;
	private ArrayList<CommunityArticleInfoBean> articles;
	private LinearLayout emptyLayout;
	private CommunityArticleAdapter adapter;
	/**
	 * Read and cleared by hideLoading, which stops the refresh spinner only while this is true.
	 */
	boolean refreshing;
	LoadingHelper statusView;
	/**
	 * Read once when the fragment instance is built; loadByFilter reads the same preference again
	 * when it runs.
	 */
	int filterFlag = ConfigPrefs.getInt2(AndroidUtils.getAppContext(),
			"last_community_article_filter_flag");

	@Override
	public View createView() {
		View view = View.inflate(AndroidUtils.getAppContext(),
				R.layout.fragment_community, null);
		refreshLayout = (RefreshLayout) view.findViewById(R.id.refresh_layout);
		emptyLayout = (LinearLayout) view.findViewById(R.id.loadingLayout);
		refreshLayout.setColorSchemeResources(R.color.pull_down_refresh_bg);
		listView = (ListView) view.findViewById(R.id.list_view);
		// A zero cache hint and a transparent selector drawable leave rows with no scroll
		// background and no pressed highlight.
		listView.setCacheColorHint(0);
		listView.setSelector(new ColorDrawable(0));
		listView.setDividerHeight(AndroidUtils.dipToPx(0.0F));
		return view;
	}

	@Override
	public void setPresenter(CommunityPresenter presenter) {
		this.presenter = presenter;

	}

	@Override
	public void showMessage(String message) {

	}

	@Override
	public void showArticles(ArrayList<CommunityArticleInfoBean> result) {
		showArticles2(result);
	}

	/**
	 * Replaces the shown list with result instead of merging it, so appendArticles also drops
	 * earlier items; a new adapter is set even when result is empty.
	 */
	private void showArticles2(ArrayList<CommunityArticleInfoBean> result) {
		hideLoading();
		articles.clear();
		articles = result;
		if (articles.isEmpty()) {
			statusView.showEmpty("暂无相关文章");
		} else {
			statusView.showContent();
		}
		adapter = new CommunityArticleAdapter(listView, articles);
		listView.setAdapter(adapter);
	}

	// Loads the articles of the filter that was chosen last time
	private void loadByFilter() {
		// Starts from an empty list so that showArticles2 has a list to clear when the first
		// result arrives.
		articles = new ArrayList<CommunityArticleInfoBean>();
		int flag = ConfigPrefs.getInt2(AndroidUtils.getAppContext(),
				"last_community_article_filter_flag");
		// Flags 9 to 14 map in order to article types "1" to "6", so flag 11 requests type "3";
		// flag 15 and any other or unset flag load all articles.
		switch (flag) {
		case 15:
			presenter.refreshArticles();
			break;
		case 9:
			presenter.onArticleClicked("1");
			break;
		case 10:
			presenter.onArticleClicked("2");
			break;
		case 11:
			presenter.onArticleClicked("3");
			break;
		case 12:
			presenter.onArticleClicked("4");
			break;
		case 13:
			presenter.onArticleClicked("5");
			break;
		case 14:
			presenter.onArticleClicked("6");
			break;
		default:
			presenter.refreshArticles();
			break;
		}
	}

	@Override
	public void initData() {
		presenter = new CommunityManager(this);
		statusView = new LoadingHelper(emptyLayout);
		statusView.showLoading();
		activity = (MainActivity) getActivity();
		// Two requests are made here, loadArticles and then the filtered one; each delivered
		// result replaces the list, so the last one delivered stays shown.
		presenter.loadArticles();
		loadByFilter();
	}

	@Override
	public void showError(String type) {
		hideLoading();
		// Maps the failed type to its cache key, so type "3" reads the skill cache; a type outside
		// "1" to "6" keeps the current list.
		if ("5".equals(type)) {
			articles = CacheReader
					.loadCommunityArticleCache("find_article_by_un_know_cache");
		}
		else if("4".equals(type)){
			articles = CacheReader
					.loadCommunityArticleCache("find_article_by_us_tv_fun_chat_cache");
		}
		else if("6".equals(type)){
			articles = CacheReader.loadCommunityArticleCache("find_article_by_gabble_cache");
		}
		else if("3".equals(type)){
			articles = CacheReader.loadCommunityArticleCache("find_article_by_skill_cache");
		}
		else if("2".equals(type)){
			articles = CacheReader.loadCommunityArticleCache("find_article_by_experience_share_cache");
		}
		else if("1".equals(type)){
			articles = CacheReader.loadCommunityArticleCache("find_article_by_kao_shen_here_cache");
		}
		// Unlike showArticles2, the adapter is replaced only when the cached list has items, so an
		// empty cache leaves the old adapter behind the empty view.
		if (articles.isEmpty()) {
			statusView.showEmpty("暂无相关文章");
		} else {
			statusView.showContent();
			adapter = new CommunityArticleAdapter(listView, articles);
			listView.setAdapter(adapter);
		}
	}

	@Override
	public void appendArticles(ArrayList<CommunityArticleInfoBean> result) {
		showArticles2(result);
	}

	@Override
	public void bindListeners() {
		refreshLayout.setOnLoadMoreListener(this);
		refreshLayout.setOnRefreshListener(this);
		// activity is assigned in initData, which must have run before this line. The main
		// activity's filter choice comes back here through a DialPadListener that holds this
		// fragment.
		activity.setCommunityFilterListener(new DialPadListener(this));
	}

	@Override
	public void showNetworkError() {
		ToastUtils.showToast(getActivity(), "网络连接不可用,请稍后再试");
	}

	@Override
	public void showServerBusy() {
		ToastUtils.showToast(getActivity(), "系统繁忙,请稍后再试");
	}

	@Override
	public void onRefresh3() {
		// Shows the all-articles cache, the same fallback that showError uses, but without
		// choosing by type.
		hideLoading();
		articles = CacheReader
				.loadCommunityArticleCache("find_all_article_cache");
		if (articles.isEmpty()) {
			statusView.showEmpty("暂无相关文章");
		} else {
			statusView.showContent();
			adapter = new CommunityArticleAdapter(listView, articles);
			listView.setAdapter(adapter);
		}
	}

	@Override
	public void scheduleLoadMore() {
		// Load more only closes the footer here; no further page is requested.
		if (refreshLayout.getLoadingFlag()) {
			refreshLayout.finishLoading();
		}
	}

	private void hideLoading() {
		if (refreshLayout.getLoadingFlag()) {
			refreshLayout.finishLoading();
		}
		if (refreshing) {
			refreshLayout.setRefreshing(false);
			refreshing = false;
		}
	}

	/**
	 * Holds this fragment, so the delayed message posted by onRefresh can act on it.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new TabSwitchHandler(this);

	@Override
	public void onRefresh() {
		// Shows the loading state at once and posts message 1 for handling 150 ms later.
		statusView.showLoading();
		handler.sendEmptyMessageDelayed(1, 150L);
	}

	@Override
	public void onResume() {
		// Closes a load-more footer that is still open when the fragment resumes.
		if (refreshLayout.getLoadingFlag()) {
			refreshLayout.finishLoading();
		}
		super.onResume();
	}
}
