/*
 * Shows a paged user list with a banner header row, pull-to-refresh, load-more and tap-to-play
 * voice clips. initData asks the HomePresenter for banners and for page 1 of the list picked by
 * the stored teacher filter. The presenter calls back with users to render or append, banners to
 * bind to the header, or a failure that switches to the cached list for that filter. Refresh and
 * load-more only post delayed messages to a LoadHandler created with this fragment. Voice taps
 * play a cached file or download it, animating the row icon while it plays.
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
import com.brariro.adapter.TeacherListAdapter;
import com.brariro.adapter3.BannerHolder;
import com.brariro.base.BaseFragment;
import com.brariro.base.FragmentLifecycleHook;
import com.brariro.bean.HomePictureInfoBean;
import com.brariro.bean.UserInfoBean;
import com.brariro.contract.HomePresenter;
import com.brariro.contract.HomeView;
import com.brariro.database.LoadingHelper;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.CacheReader;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.LogUtils;
import com.brariro.utils.PresenterFactory;
import com.brariro.utils.VoiceFileCache;
import com.brariro.view.LoadMoreCallback;
import com.brariro.view.RefreshLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 找Ta列表Fragment
 */
public class TeacherListFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, FragmentLifecycleHook,
        HomeView, LoadMoreCallback {

    private LinearLayout loadingContainer;
    private RefreshLayout refreshLayout;// 下拉刷新布局
    private List<HomePictureInfoBean> pictureList;
    private TeacherListAdapter adapter;
    private ArrayList<UserInfoBean> userList;
    private MainActivity activity;
    private BannerHolder headerView;
    private ListView listView;
    private ImageView actionButton;
    int userId;
    String locationCode;
    int pageIndex = 1;
    /**
     * Read from the stored teacher filter when the object is built and again in onResume;
     * requestUsers ignores this field and reads the preference itself.
     */
    int filterFlag = ConfigPrefs.getInt2(AndroidUtils.getAppContext(), "last_teacher_filter_flag");
    String genderFilter = "男";
    HomePresenter presenter;
    LoadingHelper statusView;
    boolean vipFlag;
    boolean refreshing;
    private RxAudioPlayer audioPlayer;
    private Subscription voiceSubscription;
    private AnimationDrawable voiceAnimation;

    void startVoiceAnimation(ImageView targetView) {
        targetView.setImageResource(R.drawable.play_animation_list);
        voiceAnimation = (AnimationDrawable) targetView.getDrawable();
        voiceAnimation.start();
    }

    /**
     * The handler holds this fragment; onDestroy clears its queue so nothing queued runs on a
     * destroyed fragment.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new LoadHandler(this);

    /**
     * Playback is subscribed on the io scheduler and observed on the main thread. AvatarLoadAction
     * is passed to doOnCompleted and AvatarResultAction receives the emitted values, each given
     * the tapped icon.
     */
    void playVoiceFile(File file, ImageView targetView) {
        audioPlayer.play(PlayConfig.file(file).leftVolume(1)
                .rightVolume(1).looping(false).build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnCompleted(new AvatarLoadAction(this, targetView))
                .subscribe(new AvatarResultAction(this, targetView));
    }

    /**
     * Only the newest download subscription is held, and onDestroy cancels it; VoicePlayObserver3
     * receives what VoiceDownloader2 emits.
     */
    private void downloadVoice(final String voiceName, ImageView targetView) {
        voiceSubscription = Observable.create(new VoiceDownloader2(this, voiceName))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new VoicePlayObserver3(this, targetView));
    }

    void resetVoiceView(ImageView targetView) {
        if (voiceAnimation != null) {
            voiceAnimation.stop();
        }

        targetView.setImageResource(R.drawable.play_not_playing);
    }

    /**
     * With pageIndex 1 the old list is cleared and the new one becomes the adapter's data; a later
     * page is appended and the same adapter is notified. Example: 15 users on page 1, then 15 on
     * page 2, leaves 30 rows below the banner.
     */
    private void renderUsers(ArrayList<UserInfoBean> userList) {
        stopRefreshing();
        statusView.showContent();
        if (1 == pageIndex) {
            this.userList.clear();
            this.userList = userList;// 重新赋值集合对象
            adapter = new TeacherListAdapter(listView, this.userList);
            listView.setAdapter(adapter);
        } else {

            this.userList.addAll(userList);
            adapter.notifyDataSetChanged();
        }
        // Set again after each render because page 1 replaces the adapter object.
        adapter.setItemCallback(this);
    }

    /**
     * Starts with an empty list so renderUsers has a list to clear on page 1. Example: stored flag
     * 7 asks for female users by gender at the current page; 5 and any unknown flag load the
     * general list with vipFlag and userId.
     */
    private void requestUsers() {
        userList = new ArrayList<UserInfoBean>();
        int filterFlag = ConfigPrefs.getInt2(AndroidUtils.getAppContext(), "last_teacher_filter_flag");
        switch (filterFlag) {
            case 6:
                presenter.loadListByGender(locationCode, "男",
                        pageIndex);

                break;
            case 7:
                presenter.loadListByGender(locationCode, "女",
                        pageIndex);

                break;
            case 8:
                presenter.loadListByLocation(locationCode, pageIndex);
                break;
            case 5:
                presenter.loadList(locationCode, pageIndex, vipFlag, userId + "");
                break;
            default:
                presenter.loadList(locationCode, pageIndex, vipFlag, userId + "");
                break;
        }
    }

    /**
     * Closes the load-more footer if it is loading, and ends the swipe spinner only when
     * refreshing was set, then clears that flag.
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
        // The img_error view is kept as actionButton; initData and onResume hide it.
        actionButton = (ImageView) view.findViewById(R.id.img_error);
        return view;
    }

    @Override
    public void onChildClick(int position) {
        int first = listView.getFirstVisiblePosition();
        // The bounds test shifts position by the header count because the banner takes the first
        // slot in the ListView. Example: one header, first visible 0 and position 2 give child 3.
        if (position + listView.getHeaderViewsCount() > listView.getLastVisiblePosition()
                || position + listView.getHeaderViewsCount() < first) {
            return;
        }
        ImageView targetView = (ImageView) listView.getChildAt(
                position - first + listView.getHeaderViewsCount())
                .findViewById(R.id.iv_voice);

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
    public void setPresenter(HomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onMessage(String msg) {


    }

    @Override
    public void showBanners(ArrayList<HomePictureInfoBean> pictureList) {
        this.pictureList = pictureList;
        headerView.bindData(this.pictureList);
    }

    @Override
    public void initData() {

        // createView must have run first, since LoadingHelper wraps loadingContainer and the list
        // and button views are used below.
        presenter = new com.brariro.presenter.HomePresenter(this);
        statusView = new LoadingHelper(loadingContainer);
        activity = (MainActivity) getActivity();
        vipFlag = PresenterFactory.isLogin();
        locationCode = ConfigPrefs.getString2(AndroidUtils.getAppContext(),
                "jinwei");
        userId = ConfigPrefs.getInt2(AndroidUtils.getAppContext(), "userIdStr");
        statusView.showLoading();
        // Banners arrive through showBanners or, on failure, onBannersLoadFailed; both bind into
        // headerView, which is created a few lines later.
        presenter.loadHome();
        actionButton.setVisibility(View.GONE);
        audioPlayer = RxAudioPlayer.getInstance();
        pictureList = new ArrayList<HomePictureInfoBean>();
        // 初始化列表头
        headerView = new BannerHolder();
        // The header is added before requestUsers, so it is in place before renderUsers first sets
        // an adapter on the list.
        listView.addHeaderView(headerView.rootView);
        requestUsers();
    }

    @Override
    public void showUsersBySex(ArrayList<UserInfoBean> userList) {
        renderUsers(userList);
    }

    @Override
    public void bindListeners() {
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);
        actionButton.setOnClickListener(this);
        activity.setTeacherFilterListener(new FilterSelectCallback(this));
    }

    @Override
    public void showNearbyUsers(ArrayList<UserInfoBean> userList) {
        renderUsers(userList);

    }

    @Override
    public void onReload() {

    }

    @Override
    public void showNewUsers(ArrayList<UserInfoBean> userList) {
        renderUsers(userList);

    }

    @Override
    public void hideStatus() {


    }

    @Override
    public void showAllCache() {

        stopRefreshing();
        statusView.showContent();
        // Unlike the other fallbacks, this one sets the adapter without checking whether the
        // cached list is empty.
        userList = CacheReader.loadFindHeCache("find_he_all_cache");
        adapter = new TeacherListAdapter(listView, userList);
        listView.setAdapter(adapter);

    }

    @Override
    public void onBannersLoadFailed() {
        pictureList = CacheReader.loadHomePictureCache();
        headerView.bindData(this.pictureList);
    }

    @Override
    public void scheduleLoadMore() {
        LogUtils.log("加载更多回调---");
        // The handler receives message 1 250 ms after the load-more callback.
        handler.sendEmptyMessageDelayed(1, 250);
    }

    @Override
    public void onGirlsLoadFailed() {

        stopRefreshing();
        // Each failure callback loads its own cache key and shows the empty state only when that
        // cache has no users.
        userList = CacheReader.loadFindHeCache("find_he_girl_cache");
        if (userList.isEmpty()) {
            statusView.showEmpty("");
        } else {
            statusView.showContent();
            adapter = new TeacherListAdapter(listView, userList);
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void showNoMoreUsers() {
        stopRefreshing();
        // On page 1 nothing was found at all, so the empty state shows; on a later page the
        // existing rows stay and only the footer state changes.
        if (pageIndex == 1) {
            statusView.showEmpty("");
        } else {
            statusView.showContent();
            refreshLayout.setLoadMoreState(true, 2);
        }
    }

    @Override
    public void onBoysLoadFailed() {
        stopRefreshing();
        userList = CacheReader.loadFindHeCache("find_he_boy_cache");
        if (userList.isEmpty()) {
            statusView.showEmpty("");
        } else {
            statusView.showContent();
            adapter = new TeacherListAdapter(listView, userList);
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void onNewUsersLoadFailed() {
        stopRefreshing();
        userList = CacheReader.loadFindHeCache("find_he_level_cache");
        if (userList.isEmpty()) {
            statusView.showEmpty("");
        } else {
            statusView.showContent();
            adapter = new TeacherListAdapter(listView, userList);
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void onClick(View v) {

        // No view id has a case, so every click reaches default and does nothing.
        switch (v.getId()) {

            default:
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Queued messages are cleared before the download is cancelled and the player stopped, so
        // delayed handler work does not run after destruction.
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
        // The loading view shows at once, and message 2 reaches the handler 150 ms later.
        handler.sendEmptyMessageDelayed(2, 150);
    }

    @Override
    public void onResume() {
        LogUtils.log("找Ta on Resume");
        // Closes an unfinished load-more footer, then reads login state and the stored filter
        // again and hides actionButton before the base class resumes.
        if (refreshLayout.getLoadingFlag()) {
            refreshLayout.finishLoading();
        }
        vipFlag = PresenterFactory.isLogin();
        actionButton.setVisibility(View.GONE);
        filterFlag = ConfigPrefs.getInt2(AndroidUtils.getAppContext(),"last_teacher_filter_flag");

        super.onResume();
    }

}
