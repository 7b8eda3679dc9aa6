/*
 * Lets the user pick one of five fixed reasons and report another user. initData reads the
 * reported user's id from the intent and the current user's id and token from preferences. It then
 * fills the list through StringListAdapter and prepares the loading popup. Tapping a row records
 * its text in selectedReason and moves the check mark. The bottom button posts the report only
 * once a reason is set, showing the loading popup first, and the reply goes to
 * ReportReasonCallback, with onReportSuccess closing the screen with RESULT_OK.
 */
package com.brariro.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.adapter.StringListAdapter;
import com.brariro.base.BaseActivity;
import com.brariro.popup.SingleButtonPopup;
import com.brariro.popup.TextPopup;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.OkHttpClientUtils;
import com.brariro.utils.RequestParam;
import com.brariro.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ReportChoseReasonActivity extends BaseActivity implements OnClickListener, OnItemClickListener {

	private Button moreButton;
	private ImageView backButton;
	private Button topButton;
	private ImageView shareImage;
	private TextView titleText;
	private Button submitButton;

	private ArrayList<String> reasons;
	private ListView reasonList;
	private StringListAdapter reasonAdapter;
	/**
	 * Starts as an empty string, so the submit button is refused with a toast until a row has been
	 * tapped.
	 */
	private String selectedReason = "";
	private String reportedUserId;
	private int userId;
	private String token;

	@SuppressLint("HandlerLeak")
	Handler handler = new ReportReasonHandler(this);
	SingleButtonPopup popupWindow;
	TextPopup loadingDialog;
	/** 弹窗按钮的点击监听 */
	private OnClickListener popupClickListener = new ReportReasonClickListener(this);

	final void showPopup() {
		popupWindow = new SingleButtonPopup(this, popupClickListener);
		popupWindow.showAtLocation(backButton, Gravity.CENTER, 0, 0);
	}

	/**
	 * Hands the launching intent back unchanged with RESULT_OK, finishes, replaces the default
	 * transition with a fade, then shows a toast.
	 */
	final void onReportSuccess() {
		this.setResult(Activity.RESULT_OK, getIntent());
		finish();
		overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
		ToastUtils.showToast(this, "举报成功");
	}

	private void submitReport() {
		// The loading popup is shown before the request is sent; it is built in initData, so
		// initData must already have run.
		loadingDialog.showAtLocation(backButton, Gravity.CENTER, 0, 0);
		List<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("userIdStr", userId + ""));
		params.add(new RequestParam("token", token));
		params.add(new RequestParam("beReportedUserIdStr", reportedUserId));
		params.add(new RequestParam("content", selectedReason));
		OkHttpClientUtils.post("http://203.0.113.10:8282/api/report/save.do", params, new ReportReasonCallback(this));
	}

	@Override
	protected View initView() {
		setContentView(R.layout.activity_report_chose_reason);
		mMainView = findViewById(R.id.titlebar_layout);
		moreButton = (Button) findViewById(R.id.menu);
		backButton = (ImageView) findViewById(R.id.back);
		topButton = (Button) findViewById(R.id.top);
		shareImage = (ImageView) findViewById(R.id.share);
		titleText = (TextView) findViewById(R.id.titlebar_text);
		reasonList = (ListView) findViewById(R.id.reason_list);
		submitButton = (Button) findViewById(R.id.bottom_button);

		return mMainView;
	}

	@Override
	protected void initData() {
		moreButton.setVisibility(View.GONE);
		topButton.setVisibility(View.GONE);
		backButton.setVisibility(View.VISIBLE);
		shareImage.setVisibility(View.GONE);

		titleText.setText("举报用户");

		// Transparent cache hint and selector and zero-height dividers, so rows draw no default
		// highlight or separator.
		reasonList.setCacheColorHint(0);
		reasonList.setSelector(new ColorDrawable(0));
		reasonList.setDividerHeight(AndroidUtils.dipToPx(0.0F));

		reportedUserId = getIntent().getStringExtra("userIdStr");

		userId = ConfigPrefs.getInt2(AndroidUtils.getAppContext(), "userIdStr");
		token = ConfigPrefs.getString2(AndroidUtils.getAppContext(), "token");

		// The array is copied into an ArrayList because both the adapter and onItemClick work on
		// the list by index.
		String[] rs = { "色情低俗", "广告骚扰", "政治敏感", "谣言", "欺诈骗钱" };
		reasons = new ArrayList<String>();
		for (int i = 0; i < rs.length; i++) {
			reasons.add(rs[i]);
		}
		reasonAdapter = new StringListAdapter(reasons);
		reasonList.setAdapter(reasonAdapter);

		loadingDialog = new TextPopup(AndroidUtils.getAppContext());
		loadingDialog.setMessage("正在举报");

	}

	@Override
	protected void initListener() {
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		reasonList.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.bottom_button:
			if (TextUtils.isEmpty(selectedReason)) {
				ToastUtils.showToast(this, "举报理由不能空,请选择一个!");
				break;
			} else {
				submitReport();
				break;
			}
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Walks every reason index: the tapped position becomes selectedReason and its row shows
		// the check image, while each other index has its check hidden. Example: tapping position
		// 2 selects the third reason and hides the checks on rows 0, 1, 3 and 4.
		for (int i = 0; i < reasons.size(); i++) {
			if (i == position) {
				selectedReason = reasons.get(i);
				((ImageView) view.findViewById(R.id.check)).setVisibility(View.VISIBLE);
			} else {
				((ImageView) reasonList.getChildAt(i).findViewById(R.id.check)).setVisibility(View.INVISIBLE);
			}
		}
	}

}
