/*
 * Lists microlectures that can be added, with two sort tabs in a list header, pull-to-refresh and
 * load-more. The activity is the view for MicrolecturePresenter: loadData, reloadData and the tab
 * switches ask the presenter for a page. The results come back through showMicrolectures or
 * appendMicrolectures into onDataLoaded, which fills the single list shared with the adapter. page
 * and sortType are the shared request state; an empty sortType selects onMicrolectureSelected and
 * any other value selects onMicrolectureAction. Tapping a row opens TextbookDetailActivity with
 * request code 100, and a RESULT_OK return from it closes this screen with RESULT_OK as well.
 */
package com.brariro.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.adapter.MicrolectureAdapter;
import com.brariro.base.BaseActivity;
import com.brariro.bean.MicrolectureInfoBean;
import com.brariro.contract.MicrolectureListPresenter;
import com.brariro.contract.MicrolectureListView;
import com.brariro.database.LoadingHelper;
import com.brariro.presenter.MicrolecturePresenter;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.LogUtils;
import com.brariro.utils.ToastUtils;
import com.brariro.view.LoadMoreCallback;
import com.brariro.view.RefreshLayout;

import java.util.ArrayList;

public class AddMicrolectureActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
        AdapterView.OnItemClickListener, MicrolectureListView, LoadMoreCallback {

    private Button backButton;
    private ImageView backImage;
    private Button hiddenButton;
    private ImageView hiddenImage;
    private TextView titleText;
    private LinearLayout listContainer;
    private RefreshLayout refreshLayout;
    private ListView listView;
    private Button firstTabButton, secondTabButton;
    private LoadingHelper loadingHelper;
    private MicrolectureAdapter adapter;
    /** 顶部内容 */
    private View headerView;
    /**
     * Page number sent with every request; onDataLoaded treats page 1 as a replacement of the list
     * and any other page as an append.
     */
    int page = 1;
    /** 是否正在刷新 */
    boolean refreshing;
    /**
     * Empty until a tab is tapped; the tab methods set it to "1" or "2", and loadData and
     * reloadData choose the presenter call by whether it is empty.
     */
    private String sortType = "";
    private MicrolectureListPresenter presenter;
    /**
     * Backing list handed to MicrolectureAdapter in initData; it is only mutated in place (clear,
     * addAll) and never reassigned, so the adapter keeps seeing the same object.
     */
    private ArrayList<MicrolectureInfoBean> microlectures;
    /**
     * onRefresh posts message 1 and scheduleLoadMore posts message 2 to this handler with a delay;
     * the handler is given this activity.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new AddMicrolectureHandler(this);

    @Override
    public void setPresenter(MicrolectureListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showToast(this, message);
    }

    @Override
    public void showNetworkError() {
        showToast("网络连接不可用,请稍后再试");
    }

    @Override
    public void showServerBusy() {
        showToast("系统繁忙,请稍后再试");
    }

    @Override
    public void showMicrolectures(ArrayList<MicrolectureInfoBean> microlectures) {
        onDataLoaded(microlectures);
    }

    @Override
    public void appendMicrolectures(ArrayList<MicrolectureInfoBean> microlectures) {
        onDataLoaded(microlectures);
    }

    /**
     * 微课加载成功后填充并刷新
     *
     * @param microlectures 微课
     */
    private void onDataLoaded(ArrayList<MicrolectureInfoBean> microlectures) {
        //停止刷新和加载更多
        stopRefreshing();
        //显示内容
        loadingHelper.showContent();
        // Example: on page 1 a result of three items replaces whatever was listed, while on a
        // later page the same three are added after the existing rows. An empty first page shows
        // the empty state; an empty later page sets the load-more state instead.
        if (1 == page) {
            this.microlectures.clear();
            if (microlectures.isEmpty()) {
                loadingHelper.showEmpty("");
            } else {
                this.microlectures.addAll(microlectures);
                adapter.notifyDataSetChanged();
            }
        } else {
            if (microlectures.isEmpty()) {
                refreshLayout.setLoadMoreState(true, 2);
            } else {
                this.microlectures.addAll(microlectures);
                //刷新数据
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void initData() {
        backButton.setVisibility(View.GONE);
        hiddenButton.setVisibility(View.GONE);
        backImage.setVisibility(View.VISIBLE);
        hiddenImage.setVisibility(View.GONE);
        titleText.setText("添加微课");

        // The presenter is created before loadData, because loadData calls it straight away.
        presenter = new MicrolecturePresenter(this);
        loadingHelper = new LoadingHelper(listContainer);
        loadingHelper.showLoading();
        //创建list
        microlectures = new ArrayList<>();
        // The header is added before setAdapter, because older Android versions make ListView
        // reject addHeaderView once an adapter is set.
        listView.addHeaderView(headerView);
        // The adapter holds the same list that onDataLoaded fills, so notifyDataSetChanged is
        // enough to redraw it.
        adapter = new MicrolectureAdapter(microlectures);
        listView.setAdapter(adapter);
        //加载数据显示
        loadData();
    }

    private void loadData() {
        if (TextUtils.isEmpty(sortType)) {
            // With no tab chosen the default request is sent with the page; once a tab has set
            // sortType, the sort is sent along with the page.
            presenter.onMicrolectureSelected(page);
        } else {
            presenter.onMicrolectureAction(page, sortType);
        }
    }

    @Override
    protected void initListener() {
        backImage.setOnClickListener(this);
        //加载更多时监听
        refreshLayout.setOnLoadMoreListener(this);
        //刷新时监听
        refreshLayout.setOnRefreshListener(this);
        firstTabButton.setOnClickListener(this);
        secondTabButton.setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected View initView() {
        setContentView(R.layout.activity_add_microlecture);

        titleBar = findViewById(R.id.title_relativelayout);
        backButton = (Button) findViewById(R.id.title_button);
        backImage = (ImageView) findViewById(R.id.back_imageview);
        hiddenButton = (Button) findViewById(R.id.textview_button);
        hiddenImage = (ImageView) findViewById(R.id.help_imageview);
        titleText = (TextView) findViewById(R.id.title_textview);
        listContainer = (LinearLayout) findViewById(R.id.microlecture_linearlayout);
        refreshLayout = (RefreshLayout) findViewById(R.id.microlecture_refreshlayout);
        listView = (ListView) findViewById(R.id.microlecture_listview);
        // The header is inflated without a parent and only attached in initData, so its tab
        // buttons are looked up on headerView rather than on the activity.
        headerView = View.inflate(AndroidUtils.getAppContext(),
                R.layout.item_microlecture_head, null);
        firstTabButton = (Button) headerView.findViewById(R.id.btn_microlecture_cate_one);
        secondTabButton = (Button) headerView.findViewById(R.id.btn_microlecture_cate_two);

        // 设置刷新时图像的颜色
        refreshLayout.setColorSchemeResources(R.color.main_color);
        //消除ListView上下端颜色
        listView.setCacheColorHint(0);
        //消除ListView点击状态的颜色
        listView.setSelector(new ColorDrawable(0));
        //去除分隔线
        listView.setDividerHeight(AndroidUtils.dipToPx(0));

        return titleBar;
    }

    @Override
    public void onRefresh2() {
        // Both onRefresh2 and onLoadMore only switch the loading helper to its error state;
        // neither makes a request.
        loadingHelper.showError();
    }

    @Override
    public void onLoadMore() {
        loadingHelper.showError();
    }

    /**
     * 安排重新加载
     */
    @Override
    public void scheduleLoadMore() {
        // Loading is not started here; message 2 is posted to the handler after 250 ms.
        handler.sendEmptyMessageDelayed(2, 250L);
    }

    /**
     * 停止刷新和加载更多
     */
    private void stopRefreshing() {
        // Each stop is guarded: load-more is finished only while the layout reports it is loading,
        // and the refresh spinner is stopped and the flag cleared only if refreshing is set.
        // Calling this when neither is active therefore does nothing.
        if (refreshLayout.getLoadingFlag()) {
            //停止加载更多
            refreshLayout.finishLoading();
        }
        if (refreshing) {
            //停止刷新
            refreshLayout.setRefreshing(false);
            refreshing = false;
        }
    }

    @Override
    public void onRefresh() {
        //加载图显示
        loadingHelper.showLoading();
        // No request is made here; the loading view is shown at once and message 1 reaches the
        // handler after 150 ms.
        handler.sendEmptyMessageDelayed(1, 150L);
    }

    /**
     * 重新加载
     */
    final void reloadData() {
        // Same branching as loadData, but final and visible to the rest of the package rather than
        // private.
        if (TextUtils.isEmpty(sortType)) {
            presenter.onMicrolectureSelected(page);
        } else {
            presenter.onMicrolectureAction(page, sortType);
        }
    }

    /**
     * 切换至第二页面
     */
    private void switchToSecondTab() {
        // Highlights the second tab and greys the first. It then restarts from page 1 with
        // sortType "2" and clears the old rows before the request, so onDataLoaded starts from an
        // empty list.
        secondTabButton.setBackgroundResource(R.drawable.button_tab_selected_bg);
        secondTabButton.setTextColor(AndroidUtils.getResources2().getColor(R.color.tab_text_selected));

        firstTabButton.setBackgroundResource(R.drawable.button_tab_normal_bg);
        firstTabButton.setTextColor(AndroidUtils.getResources2().getColor(R.color.lightgray));

        loadingHelper.showLoading();
        page = 1;
        sortType = "2";
        microlectures.clear();
        //请求网络
        presenter.onMicrolectureAction(
                page,
                sortType
        );
    }

    /**
     * 切换至第一页面
     */
    private void switchToFirstTab() {
        // Mirror of switchToSecondTab: the first tab is highlighted and sortType becomes "1".
        secondTabButton.setBackgroundResource(R.drawable.button_tab_normal_bg);
        secondTabButton.setTextColor(AndroidUtils.getResources2().getColor(R.color.lightgray));

        firstTabButton.setBackgroundResource(R.drawable.button_tab_selected_bg);
        firstTabButton.setTextColor(AndroidUtils.getResources2().getColor(R.color.tab_text_selected));

        loadingHelper.showLoading();
        page = 1;
        sortType = "1";
        microlectures.clear();
        presenter.onMicrolectureAction(
                page,
                sortType
        );
    }

    /**
     * 返回
     */
    private void finishWithResult() {
        // Passes RESULT_OK on to the screen that opened this one, so a success reported by the
        // detail screen reaches it too.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK together with request code 100, the code used in onItemClick, closes this
        // screen; every other result just falls through to the superclass call.
        switch (resultCode) {
            case RESULT_OK://执行正确的方法
                switch (requestCode) {
                    case 100:// 查看教材详情回调
                        LogUtils.log("查看教材详情回调---");
                        finishWithResult();
                        break;
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_imageview:// 点击返回箭头
                finish();
                break;
            case R.id.btn_microlecture_cate_one:
                switchToFirstTab();
                break;
            case R.id.btn_microlecture_cate_two:
                switchToSecondTab();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps on the header only log and never index into microlectures.
        if (view == headerView) {//点击头部
            LogUtils.log("点击头部");
        } else {
            //由于之前加入了头布局，所以要把头布局减去
            position = position - listView.getHeaderViewsCount();
            //设置bundle传值
            Bundle bundle = new Bundle();
            // These three extras go to TextbookDetailActivity. Request code 100 is the value
            // onActivityResult checks when that screen returns.
            bundle.putBoolean("add_microlecture_flag", true);
            bundle.putString("link_url", microlectures.get(position).link);//网页
            bundle.putString("weikeId", microlectures.get(position).weikeId);//课程详情ID
            Intent intent = new Intent(this, TextbookDetailActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, 100);
            //跳转动画
            overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
        }
    }
}
