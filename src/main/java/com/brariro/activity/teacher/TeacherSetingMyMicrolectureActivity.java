/*
 * Screen for managing a teacher's microlectures. initData builds MicrolecturePresenter2 and an
 * empty list bound to MicrolectureAdapter, then asks the presenter for data. The presenter reports
 * back through the ArticleView callbacks: showArticleMicrolectures fills the list,
 * showMicrolecture sets the footer link, and showArticleCount drops a removed row. onLoadMore and
 * onShare show and hide the "正在移除" dialog. The title-bar edit button toggles a delete flag on
 * every item, and a child click in the adapter asks the presenter to remove that item. Adding goes
 * through AddMicrolectureActivity with request code 1000, and a successful return reloads the
 * list.
 */
package com.brariro.activity.teacher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.activity.AddMicrolectureActivity;
import com.brariro.activity.TextbookDetailActivity;
import com.brariro.adapter.MicrolectureAdapter;
import com.brariro.base.BaseActivity;
import com.brariro.base.FragmentLifecycleHook;
import com.brariro.bean.MicrolectureInfoBean;
import com.brariro.contract.ArticlePresenter;
import com.brariro.contract.ArticleView;
import com.brariro.database.LoadingHelper;
import com.brariro.popup.SingleButtonPopup;
import com.brariro.popup.TextPopup;
import com.brariro.presenter.MicrolecturePresenter2;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.IntentUtils;
import com.brariro.utils.LogUtils;
import com.brariro.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 老师端--我的微课--设置界面
 * 
 */
public class TeacherSetingMyMicrolectureActivity
        extends BaseActivity
        implements
            OnClickListener,
            OnItemClickListener,
            FragmentLifecycleHook,
            ArticleView
{
    private Button actionButton;
    private ImageView backIcon;
    private Button secondaryButton;
    private ImageView secondaryIcon;
    private TextView titleView;
    private Button editButton;
    private ListView listView;
    private LinearLayout loadingContainer;
    private View footerView;
    private Button addButton;
    private Button linkButton;
    private ArticlePresenter presenter;
    private LoadingHelper loadingHelper;
    private MicrolectureAdapter adapter;
    // 微课介绍
    private ArrayList<MicrolectureInfoBean> microlectures;
    /**
     * Starts false and flips on each ui_edit click; setDeleteMode applies it to the items.
     */
    private boolean editMode;

    /**
     * Read as an int under the prefs key "userIdStr" and sent to the presenter as a decimal
     * string.
     */
    private int userId;

    /**
     * Stays empty until showMicrolecture supplies a link, so the footer link button can open
     * TextbookDetailActivity with an empty URL.
     */
    private String currentLink = "";

    private String token;

    /**
     * A new popup is created on each onRefresh; popupListener handles its button.
     */
    SingleButtonPopup popupWindow;

    private View.OnClickListener popupListener = new MicrolectureLoginRedirectListener(
            this);

    // 删除的弹出框
    private TextPopup loadingDialog;

    /**
     * The button shows "取消" while in delete mode and "移除" otherwise. Every item's delete flag is
     * set to match, then the list is redrawn. This needs microlectures and adapter, so it must run
     * after initData.
     */
    private void setDeleteMode(boolean isEdit) {
        if (isEdit) {
            editButton.setText("取消");
        } else {
            editButton.setText("移除");
        }
        int cout = microlectures.size();
        for (int index = 0; index < cout; index++) {
            microlectures.get(index).setOpenDelete(isEdit);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 打开新增微课界面
     */
    private void openAddMicrolecture() {
        Intent intent = new Intent(this, AddMicrolectureActivity.class);
        // Request code 1000 is the one onActivityResult checks to reload the list after an add.
        startActivityForResult(intent, 1000);
        overridePendingTransition(R.anim.activity_right_in,
                R.anim.activity_left_out);
    }

    @Override
    protected View initView() {
        setContentView(R.layout.activity_my_microlecture);
        titleLayout = findViewById(R.id.ui_title_parent_layout);
        actionButton = (Button) findViewById(R.id.ui_action_text_button);
        backIcon = (ImageView) findViewById(R.id.ui_back_icon);
        secondaryButton = (Button) findViewById(R.id.ui_secondary_text_button);
        secondaryIcon = (ImageView) findViewById(R.id.ui_secondary_icon);
        titleView = (TextView) findViewById(R.id.ui_title_view);
        loadingContainer = (LinearLayout) findViewById(R.id.loading_container);
        editButton = (Button) findViewById(R.id.ui_edit);
        listView = (ListView) findViewById(R.id.id_microlecture_list);
        // The footer is inflated with no parent and attached later in initData.
        footerView = View.inflate(AndroidUtils.getAppContext(),
                R.layout.item_my_microlecture_foot, null);
        addButton = (Button) footerView
                .findViewById(R.id.teacher_seting_my_microlecture_footer_add);
        linkButton = (Button) footerView
                .findViewById(R.id.teacher_seting_my_microlecture_footer_link);
        // Returns the title layout that BaseActivity receives from initView.
        return titleLayout;
    }

    @Override
    public void onChildClick(int position) {
        // position indexes microlectures. The presenter gets the index together with the weikeId,
        // along with the user id and token.
        String weikeId = microlectures.get(position).getWeikeId();
        presenter.submitArticle(new StringBuilder().append(userId).toString(),
                token, position, weikeId);
    }

    @Override
    public void onChildClick(int position, String result) {
    }

    @Override
    public void showMicrolecture(MicrolectureInfoBean bean) {
        currentLink = bean.link;
    }

    @Override
    public void setPresenter(ArticlePresenter presenter) {

        this.presenter = presenter;
    }

    @Override
    public void showToast(String toast) {
        ToastUtils.showToast(this, toast);
    }

    @Override
    public void showArticleMicrolectures(
            ArrayList<MicrolectureInfoBean> microlectures) {
        loadingHelper.showContent();
        // Clearing then adding keeps the adapter's list reference while replacing all rows. The
        // loading view switches to content before the rows change.
        this.microlectures.clear();
        this.microlectures.addAll(microlectures);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        // A presenter is created here; setPresenter may replace it later.
        presenter = new MicrolecturePresenter2(this);
        loadingHelper = new LoadingHelper(loadingContainer);
        loadingHelper.showLoading();
        userId = ConfigPrefs.getInt2(AndroidUtils.getAppContext(), "userIdStr");
        token = ConfigPrefs.getString2(AndroidUtils.getAppContext(),
                "token");
        actionButton.setVisibility(View.GONE);
        secondaryButton.setVisibility(View.GONE);
        backIcon.setVisibility(View.VISIBLE);
        secondaryIcon.setVisibility(View.GONE);
        editButton.setVisibility(View.VISIBLE);
        editButton.setText("移除");
        titleView.setText("我的微课");
        microlectures = new ArrayList<MicrolectureInfoBean>();
        adapter = new MicrolectureAdapter(microlectures);
        listView.setAdapter(adapter);
        // The footer is added with isSelectable false, so taps on it do not reach onItemClick and
        // item positions keep matching list indexes.
        listView.addFooterView(footerView, null, false);
        // Two presenter calls start loading; their results arrive through the ArticleView
        // callbacks.
        presenter.likeArticle(new StringBuilder().append(userId).toString());
        presenter.loadArticle();
        // 移除微课的提示框
        loadingDialog = new TextPopup(AndroidUtils.getAppContext());
        loadingDialog.setMessage("正在移除");
    }

    @Override
    public void showArticleCount(int position) {
        // position must still point at the item that was submitted for removal. For example,
        // removing index 2 of 5 leaves 4 rows, and later indexes shift down by one.
        this.microlectures.remove(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initListener() {
        backIcon.setOnClickListener(this);
        editButton.setOnClickListener(this);
        linkButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        adapter.setListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void showError() {
        loadingHelper.showError();
    }

    @Override
    public void showFailure() {
        ToastUtils.showToast(this, "系统繁忙,请稍后再试");
    }

    @Override
    public void onRefresh() {
        // Each call builds a fresh SingleButtonPopup centred over the window.
        popupWindow = new SingleButtonPopup(this, popupListener);
        popupWindow.showAtLocation(backIcon, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onLoadMore() {
        loadingDialog.showAtLocation(backIcon, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onShare() {
        // The null and isShowing checks let this run safely before initData or when the dialog is
        // already closed.
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with request code 1000 reloads the list. Every path still forwards to
        // super.onActivityResult.
        switch (resultCode) {
        case Activity.RESULT_OK:
            switch (requestCode) {
            case 1000:
                // 添加微课成功回调
                LogUtils.log("添加微课回调---");
                presenter.likeArticle(new StringBuilder().append(userId)
                        .toString());
                super.onActivityResult(requestCode, resultCode, data);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
            }
            break;
        default:
            super.onActivityResult(requestCode, resultCode, data);
            break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ui_back_icon :
                finish();
                break;
            case R.id.teacher_seting_my_microlecture_footer_add :
                // The cap is 15. With 14 items the add screen opens; with 15 a toast asks to
                // remove one first.
                if (microlectures.size() < 15) {
                    // 少于15个则可以添加微课
                    openAddMicrolecture();
                } else {
                    ToastUtils.showToast(this, "最多添加15个,请先移除在添加");
                }
                break;
            case R.id.teacher_seting_my_microlecture_footer_link :
                Bundle bundle2 = new Bundle();
                bundle2.putString("link_url", currentLink);
                IntentUtils.startActivity(this, TextbookDetailActivity.class,
                        bundle2);
                break;
            case R.id.ui_edit :
                // Each tap flips the mode, so two taps return to normal mode.
                editMode = !editMode;
                setDeleteMode(editMode);
                break;
            default :
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        Bundle bundle = new Bundle();
        // Rows open TextbookDetailActivity with their own link under "link_url", the same key the
        // footer link button uses.
        bundle.putString("link_url", microlectures.get(position).link);
        IntentUtils.startActivity(this, TextbookDetailActivity.class, bundle);
    }
}
