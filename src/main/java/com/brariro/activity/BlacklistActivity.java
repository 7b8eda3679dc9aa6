/*
 * Shows the user's blocked users in a grid and removes them one at a time. showBlacklist receives
 * the list from the presenter and appends a "delete" placeholder bean. Tapping that last cell
 * toggles the delete icons on the real entries. A delete icon tap goes to onChildClick, which asks
 * the presenter; the presenter answers with showBlacklistCount(pos), which starts
 * BlacklistRemoveTask on a new thread, drops the entry and rebuilds the list. onRefresh,
 * onLoadMore and onClear show or dismiss the popups on the presenter's behalf.
 */
package com.brariro.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.adapter.BlacklistAdapter;
import com.brariro.base.BaseActivity;
import com.brariro.base.FragmentLifecycleHook;
import com.brariro.bean.BlacklistInfoBean;
import com.brariro.contract.BlacklistPresenter;
import com.brariro.contract.BlacklistView;
import com.brariro.database.LoadingHelper;
import com.brariro.popup.SingleButtonPopup;
import com.brariro.popup.TextPopup;
import com.brariro.presenter.ContactManager;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.ToastUtils;

import java.util.ArrayList;

public class BlacklistActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, FragmentLifecycleHook, BlacklistView {

    private Button actionButton;

    private ImageView backButton;

    private Button secondButton;

    private ImageView rightImage;

    private TextView titleText;

    private GridView blacklistGrid;

    /**
     * After loading, the last element is always the "delete" placeholder; the real entries come
     * before it.
     */
    private ArrayList<BlacklistInfoBean> blacklist;

    private BlacklistAdapter blacklistAdapter;

    /**
     * Flipped each time the placeholder cell is tapped.
     */
    private boolean editMode = false;

    private int userId;

    private String token;

    private TextPopup removeProgressPopup;

    SingleButtonPopup menuPopup;

    private LinearLayout rootLayout;

    private LoadingHelper stateHelper;

    private BlacklistPresenter presenter;

    private View.OnClickListener menuClickListener = new BlacklistLoginListener(this);

    /**
     * 显示或隐藏删除标签
     */
    private void setDeleteIconsVisible(boolean isVisible) {
        // Stops before size - 1 so the placeholder never gets an icon. getChildAt takes an index
        // among visible children: with first visible position 8, entry 10 is child 2. Indexes
        // outside the visible range return null.
        for (int i = 0; i < blacklist.size() - 1; i++) {
            View container = blacklistGrid.getChildAt(i - blacklistGrid.getFirstVisiblePosition());
            // 不在屏幕上的格子没有子View
            if (container == null) {
                continue;
            }
            ImageView delete = (ImageView) container.findViewById(R.id.iv_delete);
            if (isVisible) {
                delete.setVisibility(View.VISIBLE);
            } else {
                delete.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置对象可删除
     */
    private ArrayList<BlacklistInfoBean> markDeletable(ArrayList<BlacklistInfoBean> list) {
        // Expects the list to end in the placeholder. It copies every entry except the last with
        // deletable true, then appends a fresh placeholder. Example: [A, B, placeholder] becomes
        // [A', B', placeholder'].
        ArrayList<BlacklistInfoBean> beanList = new ArrayList<>();
        for (int i = 0; i < list.size() - 1; i++) {
            BlacklistInfoBean bean = list.get(i);
            beanList.add(new BlacklistInfoBean(bean.getHeadPicture(), bean.getName(), bean.getUserId(), true));
        }
        BlacklistInfoBean bean = new BlacklistInfoBean();
        bean.setHeadPicture("delete");
        bean.setName("");
        beanList.add(bean);
        return beanList;
    }

    @Override
    public void onChildClick(int pos) {
        // pos is the entry's index in blacklist; the presenter later hands the same pos to
        // showBlacklistCount.
        presenter.reportUser(String.valueOf(userId), token, pos, blacklist.get(pos).getUserId());
    }

    @Override
    public void onChildClick(int code, String msg) {

    }

    @Override
    public void setPresenter(BlacklistPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onMessage(String msg) {

    }

    @Override
    protected View initView() {
        setContentView(R.layout.activity_blacklist);
        titleBar = findViewById(R.id.rl_top_title);
        actionButton = (Button) findViewById(R.id.btn_header_1);
        backButton = (ImageView) findViewById(R.id.iv_header_back);
        secondButton = (Button) findViewById(R.id.btn_header_2);
        rightImage = (ImageView) findViewById(R.id.iv_header_finish);
        titleText = (TextView) findViewById(R.id.tv_header_title);
        blacklistGrid = (GridView) findViewById(R.id.gv_alliance);
        rootLayout = (LinearLayout) findViewById(R.id.ll_switch_container2);
        return titleBar;
    }

    @Override
    public void showBlacklist(ArrayList<BlacklistInfoBean> beanList) {
        // The presenter's list is kept and changed in place; the placeholder is appended to it.
        // Each call builds a new adapter.
        blacklist = beanList;
        if (blacklist.isEmpty()) {
            // An empty result shows the empty state and no adapter is attached.
            stateHelper.showEmpty("");
        } else {
            // 增加一个移除按钮
            BlacklistInfoBean bean = new BlacklistInfoBean();
            bean.setHeadPicture("delete");
            bean.setName("");
            // 加载完成
            stateHelper.showContent();
            blacklist.add(bean);
            blacklistAdapter = new BlacklistAdapter(blacklist);
            blacklistGrid.setAdapter(blacklistAdapter);
            blacklistAdapter.setListener(this);
        }
    }

    @Override
    protected void initData() {
        // 1.头部区初始化
        actionButton.setVisibility(View.GONE);
        secondButton.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
        rightImage.setVisibility(View.GONE);
        titleText.setText("黑名单");
        // 2.数据初始化
        stateHelper = new LoadingHelper(rootLayout);
        presenter = new ContactManager(this);
        blacklist = new ArrayList<>();
        // 3.发送请求
        userId = ConfigPrefs.getInt2(AndroidUtils.getAppContext(), "userIdStr");
        token = ConfigPrefs.getString2(AndroidUtils.getAppContext(), "token");
        // 加载中
        stateHelper.showLoading();
        // Called with both the user id and the token.
        presenter.blockUser(String.valueOf(userId), token);
        // 4.初始化popup
        removeProgressPopup = new TextPopup(AndroidUtils.getAppContext());
        removeProgressPopup.setMessage("正在移除");
    }

    @Override
    public void showBlacklistCount(int pos) {
        // The account is read before the entry is removed, because pos refers to the list as it
        // was.
        String account = blacklist.get(pos).userId;
        new Thread(new BlacklistRemoveTask(this, account)).start();
        blacklist.remove(pos);
        // A size of 1 means only the placeholder remains, so the empty state is shown. Otherwise,
        // the remaining entries are rebuilt with deletable true.
        if (blacklist.size() == 1) {
            stateHelper.showEmpty("");
        } else {
            blacklist = markDeletable(blacklist);
        }
        // The adapter gets the new list in both branches.
        blacklistAdapter.setItems(blacklist);
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(this);
        blacklistGrid.setOnItemClickListener(this);
    }

    @Override
    public void showNetworkError() {
        stateHelper.showError();
    }

    @Override
    public void onServerBusy() {
        ToastUtils.showToast(this, "系统繁忙,请稍后再试");
    }

    @Override
    public void onRefresh() {
        menuPopup = new SingleButtonPopup(this, menuClickListener);
        menuPopup.showAtLocation(backButton, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onLoadMore() {
        removeProgressPopup.showAtLocation(backButton, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClear() {
        if (removeProgressPopup != null && removeProgressPopup.isShowing()) {
            removeProgressPopup.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_header_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View host, int position, long id) {
        // 点击最后一项切换删除模式
        if (blacklist.size() - 1 == position) {
            editMode = !editMode;
            setDeleteIconsVisible(editMode);
        }
    }
}
