/*
 * Price settings screen for a teacher. initData creates PricePresenter, asks it for the allowed
 * range and the current price, and binds an empty string list to the spinner. The presenter calls
 * updateProgress to fill the list with every integer from min to max, then showPostCount to
 * preselect the saved value. Confirm uploads selectedPrice with the user id and token. onRefresh
 * and onLoadMore show and hide the "正在保存" dialog, onSubmit shows a popup, and onCancel reports
 * success and finishes.
 */
package com.brariro.activity.teacher;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.adapter.StringGridAdapter;
import com.brariro.base.BaseActivity;
import com.brariro.contract.PostPresenter;
import com.brariro.contract.PostView;
import com.brariro.database.LoadingHelper;
import com.brariro.popup.SingleButtonPopup;
import com.brariro.popup.TextPopup;
import com.brariro.presenter.PricePresenter;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 老师端--报价设置
 * 
 */
public class TeacherSetingMyServicePriceActivity
        extends
            BaseActivity
        implements
            OnClickListener,
            OnItemSelectedListener,
            PostView
{
    private Button actionButton;
    private ImageView backIcon;
    private Button secondaryButton;
    private ImageView secondaryIcon;
    private TextView titleView;
    private Spinner priceSpinner;
    private Button confirmButton;
    private LoadingHelper loadingHelper;
    private LinearLayout loadingContainer;
    private PostPresenter presenter;

    // spinner的adapter
    private StringGridAdapter adapter;
    // 存放报价值
    private ArrayList<String> prices;
    SingleButtonPopup popupWindow;
    // 弹出框点击事件
    private View.OnClickListener popupListener = new ServicePriceLoginRedirectListener(
            this);

    // 下拉菜单最小值
    private int minPrice;
    // 选中的报价
    private String selectedPrice;
    // 用户信息
    private int userId;

    private String token;

    // 保存的弹出框
    private TextPopup loadingDialog;

    @Override
    protected View initView() {
        setContentView(R.layout.activity_teacher_seting_service_price);
        titleLayout = findViewById(R.id.ui_title_parent_layout);
        actionButton = (Button) findViewById(R.id.ui_action_text_button);
        backIcon = (ImageView) findViewById(R.id.ui_back_icon);
        secondaryButton = (Button) findViewById(R.id.ui_secondary_text_button);
        secondaryIcon = (ImageView) findViewById(R.id.ui_secondary_icon);
        titleView = (TextView) findViewById(R.id.ui_title_view);
        priceSpinner = (Spinner) findViewById(R.id.id_price_spinner);
        confirmButton = (Button) findViewById(R.id.id_confirm_button);
        loadingContainer = (LinearLayout) findViewById(R.id.id_loading_price);
        return titleLayout;
    }

    @Override
    public void showPostCount(int priceDefault) {
        // The spinner index is price minus minPrice. For example, a range of 50..100 with a
        // default of 80 selects index 30, the entry "80". This needs updateProgress to have
        // already filled the list with that range.
        selectedPrice = new StringBuilder().append(priceDefault).toString();
        // setSelection can trigger onItemSelected, which stores the same value again from prices.
        priceSpinner.setSelection(priceDefault - minPrice);
    }

    @Override
    public void updateProgress(int min, int max) {
        // loadingHelper, prices and adapter are all created in initData, so this callback must
        // arrive after initData has built them.
        loadingHelper.showContent();
        prices.clear();
        // minPrice is saved before the loop changes min. A range of 50..52 gives "50", "51", "52";
        // if min is greater than max the list ends up empty.
        this.minPrice = min;
        while (min <= max) {
            prices.add(new StringBuilder().append(min).toString());
            min++;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setPresenter(PostPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showToast(String toast) {
        ToastUtils.showToast(this, toast);
    }

    @Override
    protected void initData() {
        presenter = new PricePresenter(this);
        // Asked for before loadingHelper and the price list exist.
        presenter.publishPost();
        loadingHelper = new LoadingHelper(loadingContainer);
        loadingHelper.showLoading();
        userId = ConfigPrefs.getInt2(AndroidUtils.getAppContext(), "userIdStr");
        token = ConfigPrefs.getString2(AndroidUtils.getAppContext(),
                "token");
        actionButton.setVisibility(View.GONE);
        secondaryButton.setVisibility(View.GONE);
        backIcon.setVisibility(View.VISIBLE);
        secondaryIcon.setVisibility(View.GONE);
        titleView.setText("报价设置");
        prices = new ArrayList<String>();
        adapter = new StringGridAdapter(prices);
        priceSpinner.setAdapter(adapter);
        loadingDialog = new TextPopup(AndroidUtils.getAppContext());
        loadingDialog.setMessage("正在保存");
        // The user id goes to the presenter as a decimal string.
        presenter.saveDraft(new StringBuilder().append(userId).toString());
    }

    @Override
    protected void initListener() {
        backIcon.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        priceSpinner.setOnItemSelectedListener(this);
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
        loadingDialog.showAtLocation(backIcon, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onLoadMore() {
        // The null and isShowing checks make this safe before initData or when the dialog is
        // already closed.
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onSubmit() {
        // A fresh popup is built on each call, with popupListener handling its button.
        popupWindow = new SingleButtonPopup(this, popupListener);
        popupWindow.showAtLocation(backIcon, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onCancel() {
        // Reports success and closes the screen.
        ToastUtils.showToast(this, "设置成功");
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ui_back_icon :
                finish();
                break;
            case R.id.id_confirm_button :
                //保存报价
                if (TextUtils.isEmpty(selectedPrice)) {
                    ToastUtils.showToast(this, "未设置报价");
                } else {
                    presenter.uploadPost(selectedPrice, new StringBuilder()
                            .append(userId).toString(), token);
                }
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
            long id) {
        // position indexes prices, which mirrors what the spinner shows.
        selectedPrice = prices.get(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
