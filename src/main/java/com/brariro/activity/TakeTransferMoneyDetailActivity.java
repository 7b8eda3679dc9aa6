/*
 * Displays a single transfer record. initData covers the content area with a loading state, builds
 * the presenter and asks it to load the transfer whose id came in the launching intent's
 * "transferId" extra. The presenter answers through showTransfer, which swaps the loading state
 * for the content and fills in the amount, the notes and two formatted times. It can instead
 * answer through showRequestError, which switches the same loading helper to its error state.
 */
package com.brariro.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.base.BaseActivity;
import com.brariro.bean.TransferInfoBean;
import com.brariro.contract.TransferPresenter;
import com.brariro.contract.TransferView;
import com.brariro.database.LoadingHelper;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.PresenterFactory;
import com.brariro.utils.ToastUtils;

/**
 * Shows one transfer's amount, notes and times. TransferPresenter loads the data and answers
 * through the TransferView callbacks below.
 */
public class TakeTransferMoneyDetailActivity extends BaseActivity implements OnClickListener, TransferView {
	
	private Button btnActionLeft;
	private ImageView ivBack;
	private Button btnActionRight;
	private ImageView ivActionIcon;
	private TextView tvTitle;
	
	private TextView tvAmount;
	private TextView tvNotes;
	private TextView tvStartTime;
	private TextView tvReachTime;
	private RelativeLayout layoutContent;
	
	/**
	 * Wraps layoutContent to switch between the loading, content and error states; it is created
	 * in initData, so showTransfer and showRequestError depend on initData having run first.
	 */
	private LoadingHelper loadingHelper;
	private TransferPresenter presenter;
	
	@Override
	protected View initView() {
		setContentView(R.layout.activity_confirm_take_money);
		this.actionBarView = findViewById(R.id.id_actionbar);
		this.btnActionLeft = (Button) findViewById(R.id.id_action_bar_btn_left);
		this.ivBack = (ImageView) findViewById(R.id.iv_back);
		this.btnActionRight = (Button) findViewById(R.id.id_action_bar_button_right);
		this.ivActionIcon = (ImageView) findViewById(R.id.id_action_bar_iv_icon);
		this.tvTitle = (TextView) findViewById(R.id.id_action_bar_txt_center_title);
		this.tvAmount = (TextView) findViewById(R.id.tv_amount);
		this.tvNotes = (TextView) findViewById(R.id.tv_notes);
		this.tvStartTime = (TextView) findViewById(R.id.tv_apply_time);
		this.tvReachTime = (TextView) findViewById(R.id.tv_reach_time);
		this.layoutContent = (RelativeLayout) findViewById(R.id.layout_content);
		return actionBarView;
	}
	
	@Override
	public void showTransfer(TransferInfoBean transferInfo) {
		// The content state replaces the loading view before the fields are filled from the bean.
		this.loadingHelper.showContent();
		// The amount is shown as it is, with a "元" suffix; for example, a transMoney of 50 gives
		// "50元".
		this.tvAmount.setText(transferInfo.transMoney + "元");
		// TextUtils.isEmpty is true for both null and "", so either case shows the notes_empty
		// resource text instead of a blank line.
		if(TextUtils.isEmpty(transferInfo.notes)){
			this.tvNotes.setText(AndroidUtils.getResources2().getString(R.string.notes_empty));
		}else{
			this.tvNotes.setText(transferInfo.notes);
		}
		// The start time and the reach time go through the same formatter, each with "" as its
		// second argument.
		this.tvStartTime.setText(PresenterFactory.formatTime(transferInfo.startTime,""));
		this.tvReachTime.setText(PresenterFactory.formatTime(transferInfo.reachTime,""));
	}
	
	@Override
	public void setPresenter(TransferPresenter presenter) {
		this.presenter = presenter;
	}
	
	@Override
	public void showMessage(String msg) {
		
	}
	
	@Override
	protected void initData() {
		this.btnActionLeft.setVisibility(View.GONE);
		this.btnActionRight.setVisibility(View.GONE);
		this.ivBack.setVisibility(View.VISIBLE);
		this.ivActionIcon.setVisibility(View.GONE);
		this.tvTitle.setText("赏金详情");
		// The concrete presenter from the presenter package is stored under the contract type; a
		// later setPresenter call replaces it.
		this.presenter = new com.brariro.presenter.TransferPresenter(this);
		this.loadingHelper = new LoadingHelper(this.layoutContent);
		// The loading state is shown before the request, so the content area stays covered until a
		// callback switches it.
		this.loadingHelper.showLoading();
		String transferId = getIntent().getExtras().getString("transferId");
		this.presenter.loadTransfer(transferId);
	}
	
	@Override
	protected void initListener() {
		ivBack.setOnClickListener(this);
	}
	
	@Override
	public void showRequestError() {
		this.loadingHelper.showError();
	}
	
	@Override
	public void showServerBusy() {
		// Only shows a toast; the loading helper is left in whatever state it was in.
		ToastUtils.showToast(this, "系统繁忙,请稍后再试");
	}
	
	@Override
	public void onClick(View v) {
		switch( v.getId() ){
			case R.id.iv_back:
				finish();
				break;
		}
	}
}
