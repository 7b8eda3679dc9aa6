/*
 * Shows a paged, pull-to-refresh list of partner users with tap-to-play voice clips. initData
 * creates the presenter and requests page 1 for the filter stored in ConfigPrefs. Presenter
 * callbacks then render or append the results, or fall back to a cached list. Refresh and
 * load-more post delayed messages to a PartnerHandler, which changes pageIndex and refreshing here
 * before calling the presenter. A voice tap plays a cached file or downloads it first, animating
 * the row icon while it plays.
 */
package com.brariro.find;

import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.github.piasy.rxandroidaudio.PlayConfig;
import com.github.piasy.rxandroidaudio.RxAudioPlayer;
import com.brariro.R;
import com.brariro.activity.MainActivity;
import com.brariro.adapter.UserListAdapter;
import com.brariro.base.BaseFragment;
import com.brariro.base.FragmentLifecycleHook;
import com.brariro.bean.UserInfoBean;
import com.brariro.contract.FollowPresenter;
import com.brariro.contract.FollowView;
import com.brariro.database.LoadingHelper;
import com.brariro.presenter.PartnerPresenter;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.CacheReader;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.PresenterFactory;
import com.brariro.utils.VoiceFileCache;
import com.brariro.view.LoadMoreCallback;
import com.brariro.view.RefreshLayout;

import java.io.File;
import java.util.ArrayList;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 伙伴列表Fragment
 */
public class PartnerListFragment extends BaseFragment implements
		SwipeRefreshLayout.OnRefreshListener, FragmentLifecycleHook,
		FollowView, LoadMoreCallback {

	private LinearLayout loadingContainer;
	private RefreshLayout refreshLayout;// 下拉刷新布局
	

	private UserListAdapter adapter;
	private ArrayList<UserInfoBean> userList;// 用户信息列表
	private MainActivity activity;
	private ListView listView;
	private ImageView emptyImage;
	int userId;
	String locationCode;
	int pageIndex = 1;
	/**
	 * Set from the stored filter when the object is built; FilterSelectListenerImpl and onResume
	 * overwrite it later, and PartnerHandler reads it to choose the request.
	 */
	int filterFlag = ConfigPrefs.getInt2(AndroidUtils.getAppContext(), "last_partner_filter_flag");
	String genderFilter = "男";
	FollowPresenter presenter;
	LoadingHelper statusView;
	boolean vipOnly;
	boolean refreshing;
	private RxAudioPlayer audioPlayer;
	private AnimationDrawable voiceAnimation;
	private Subscription voiceSubscription;

	/**
	 * Called through PlayResultAction2; the drawable is kept in a field so resetVoiceView can stop
	 * it later.
	 */
	void startVoiceAnimation(ImageView targetView) {
		targetView.setImageResource(R.drawable.play_animation_list);
		voiceAnimation = (AnimationDrawable) targetView.getDrawable();
		voiceAnimation.start();
	}
	/**
	 * PartnerHandler holds this fragment; onDestroy removes its pending messages so no delayed
	 * request runs after that.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new PartnerHandler(this);
	/**
	 * Playback is subscribed on the io scheduler and observed on the main thread. There the
	 * emitted value starts the animation and completion restores the idle icon.
	 */
	void playVoiceFile(File file, ImageView targetView) {
		audioPlayer.play(PlayConfig.file(file).leftVolume(1)
				.rightVolume(1).looping(false).build())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnCompleted(new PlayCompletedAction2(this, targetView))
				.subscribe(new PlayResultAction2(this, targetView));
	}

	/**
	 * VoiceSource fetches the file and VoicePlayObserver2 plays it. Only the newest subscription
	 * is kept, and onDestroy cancels it.
	 */
	private void downloadVoice(final String voiceName, ImageView targetView) {
		voiceSubscription = Observable.create(new VoiceSource(this,voiceName))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new VoicePlayObserver2(this, targetView));
	}

	void resetVoiceView(ImageView targetView) {
		if (voiceAnimation != null) {
			voiceAnimation.stop();
		}

		targetView.setImageResource(R.drawable.play_not_playing);
	}

	/**
	 * pageIndex decides between replacing and extending the list. Example: page 1 with 10 users
	 * builds a new adapter over those 10; page 2 with 10 more appends them, and the same adapter
	 * then shows 20.
	 */
	private void renderUsers(ArrayList<UserInfoBean> userList) {
		stopRefreshing();
		statusView.showContent();
		if (1 == pageIndex) {
			this.userList.clear();
			this.userList = userList;// 重新赋值集合对象
			adapter = new UserListAdapter(listView, this.userList);
			listView.setAdapter(adapter);
		} else {

			this.userList.addAll(userList);
			adapter.notifyDataSetChanged();
		}
		// Set again after each render because page 1 replaces the adapter object.
		adapter.setItemCallback(this);
	}
	private void requestPartners() {
		userList = new ArrayList<UserInfoBean>();
		 // This local reads the preference, not the field, so the request follows the saved
		 // filter. Flag 9 and unknown values load the general list; 10 and 11 filter by gender.
		 int filterFlag = ConfigPrefs.getInt2(AndroidUtils.getAppContext(), "last_partner_filter_flag");
		switch (filterFlag) {
		case 9:
			presenter.onFollowStateChanged(locationCode, pageIndex,
					vipOnly, userId + "");
			
			break;
		case 10:
			presenter.onFollowResult(locationCode,
					pageIndex, "男");
			
			break;
		case 11:
			presenter.onFollowResult(locationCode,
					pageIndex, "女");
			
			break;
		default:
			presenter.onFollowStateChanged(locationCode, pageIndex,
					vipOnly, userId + "");
			
			break;
		}
	}

	/**
	 * Closes the load-more footer if it is loading. The swipe spinner is ended only when
	 * refreshing was set, which PartnerHandler does for a refresh.
	 */
	private void stopRefreshing() {
		if (refreshLayout.getLoadingFlag()) {
			refreshLayout.finishLoading();
		}

		if (refreshing) {
			refreshLayout.setRefreshing(false);
			refreshing = false;
		}
	}

	@Override
	public View createView() {
		View view = View.inflate(AndroidUtils.getAppContext(), R.layout.fragment_home, null);
		refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
		loadingContainer = (LinearLayout) view.findViewById(R.id.llAdvice);
		refreshLayout.setColorSchemeResources(R.color.text_color_tab_selected);
		listView = (ListView) view.findViewById(R.id.listView);
		listView.setCacheColorHint(0);
		listView.setSelector(new ColorDrawable(0));
		listView.setDividerHeight(AndroidUtils.dipToPx(0));
		emptyImage = (ImageView) view.findViewById(R.id.img_error);
		return view;
	}

	@Override
	public void onChildClick(int position) {
		int first = listView.getFirstVisiblePosition();
		// Rows outside the visible range have no child view, so taps on them are ignored.
		if (position > listView.getLastVisiblePosition()
				|| position < first) {
			return;
		}
		// Child views are counted from the first visible row: first visible 3, position 5 and no
		// headers gives child 2.
		ImageView targetView = (ImageView) listView.getChildAt(
				position - first + listView.getHeaderViewsCount())
				.findViewById(R.id.voice_view);

		String voiceFileName = userList.get(position).voice;
		File voiceFile = VoiceFileCache.getInstance().getVoiceFile(
				voiceFileName);
		if (voiceFile != null) {
			playVoiceFile(voiceFile, targetView);
		} else {

			downloadVoice(voiceFileName, targetView);
		}

	}

	@Override
	public void onChildClick(int status, String desc) {

	}

	@Override
	public void setPresenter(FollowPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onMessage(String msg) {
		
		
	}

	@Override
	public void showFollowers(ArrayList<UserInfoBean> userList) {
		renderUsers(userList);
		
	}

	@Override
	public void initData() {
		// createView must have run first, since LoadingHelper wraps loadingContainer and
		// emptyImage is used here. requestPartners comes last so the presenter, location and user
		// id are already set.
		presenter=new PartnerPresenter(this);
		statusView = new LoadingHelper(loadingContainer);
		activity = (MainActivity) getActivity();
		emptyImage.setVisibility(View.INVISIBLE);
		vipOnly = PresenterFactory.isLogin();
		locationCode = ConfigPrefs.getString2(AndroidUtils.getAppContext(),
				"jinwei");
		userId = ConfigPrefs.getInt2(AndroidUtils.getAppContext(), "userIdStr");
		statusView.showLoading();
		audioPlayer = RxAudioPlayer.getInstance();
		requestPartners();
		
	}

	@Override
	public void appendFollowers(ArrayList<UserInfoBean> userList) {
		renderUsers(userList);
		
	}

	@Override
	public void bindListeners() {
		refreshLayout.setOnLoadMoreListener(this);
		refreshLayout.setOnRefreshListener(this);
		activity.setPartnerFilterListener(new FilterSelectListenerImpl(this));
	}

	
	@Override
	public void onReload() {
		
		
	}

	

	@Override
	public void hideStatus() {
		statusView.showContent();
	}

	@Override
	public void showEmpty() {

		stopRefreshing();
		// Falls back to the cached list for this key; the empty state shows only when that cache
		// has no users.
		userList = CacheReader.loadFindPartnerCache("find_partner_boy_cache");
		if (userList.isEmpty()) {
			statusView.showEmpty("");
		} else {
			statusView.showContent();
			adapter = new UserListAdapter(listView, userList);
			listView.setAdapter(adapter);
		}
	}

	@Override
	public void hideEmpty() {
		stopRefreshing();
        // An empty first page means there are no users at all. An empty later page keeps the rows
        // already shown and only updates the load-more footer.
        if (pageIndex == 1) {
            statusView.showEmpty("");
        }else {
            statusView.showContent();
            refreshLayout.setLoadMoreState(true, 2);
        }
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		handler.removeCallbacksAndMessages(null);
		if (voiceSubscription != null) {
			voiceSubscription.unsubscribe();
		}
		if (audioPlayer != null) {
			audioPlayer.stopPlay();
		}
	}
	/**
	 * 下拉刷新同一处理
	 */
	@Override
	public void onRefresh() {

		statusView.showLoading();
		// PartnerHandler receives message 2 after 150 ms, resets to page 1 and requests again.
		handler.sendEmptyMessageDelayed(2, 150);
	}

	

	@Override
	public void showAllCache() {

		stopRefreshing();
		userList = CacheReader.loadFindPartnerCache("find_partner_all_cache");
		if (userList.isEmpty()) {
			statusView.showEmpty("");
		} else {
			statusView.showContent();
			adapter = new UserListAdapter(listView, userList);
			listView.setAdapter(adapter);
		}

	}

	@Override
	public void onLoadMore() {
		stopRefreshing();
		userList = CacheReader.loadFindPartnerCache("find_partner_girl_cache");
		if (userList.isEmpty()) {
			statusView.showEmpty("");
		} else {
			statusView.showContent();
			adapter = new UserListAdapter(listView, userList);
			listView.setAdapter(adapter);
		}

	}

	@Override
	public void scheduleLoadMore() {
		// PartnerHandler receives message 1 after 250 ms and requests the next page.
		handler.sendEmptyMessageDelayed(1, 250);
	}

	@Override
	public void onResume() {

		// Closes an unfinished load-more footer, then reads login state and the stored filter
		// again before the base class resumes.
		if (refreshLayout.getLoadingFlag()) {
			refreshLayout.finishLoading();
		}
		vipOnly = PresenterFactory.isLogin();
		filterFlag = ConfigPrefs.getInt2(AndroidUtils.getAppContext(), "last_partner_filter_flag");

		super.onResume();
	}

}
