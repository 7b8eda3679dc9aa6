/*
 * Shows the signed-in user's paged income and expense list. initData reads the user id, token and
 * user type saved in preferences, then posts page 1 with them through OkHttpClientUtils and hands
 * the reply to IncomeStatementCallback. Reaching the end of the list calls onLoadMore, which does
 * not load anything itself but queues message 64 on IncomeStatementHandler after 250 ms.
 * filterTransactions removes unwanted rows from a page, and showPopup raises a single-button popup
 * wired to IncomeStatementLogoutListener.
 */
package com.brariro.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.adapter.IncomeStatementAdapter;
import com.brariro.base.BaseActivity;
import com.brariro.net.GetIncomeStatementStateBean;
import com.brariro.popup.SingleButtonPopup;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.OkHttpClientUtils;
import com.brariro.utils.RequestParam;
import com.brariro.view.AutoListView;
import com.brariro.view.LoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 收入明细
 */
public class IncomeStatementActivity extends BaseActivity implements View.OnClickListener, LoadMoreListener {

	private Button leftButton;
	private ImageView backButton;

	private Button rightButton;

	private ImageView rightImage;

	private TextView titleView;

	AutoListView listView;
	ArrayList<GetIncomeStatementStateBean.IncomeStatementInfo> incomeList;
	IncomeStatementAdapter adapter;
	SingleButtonPopup popupWindow;
	
	private int userId;
	private String token;
	String userType;

	/**
	 * Page number sent as pageNo; it starts at 1, which is the page initData requests first.
	 */
	int pageNo = 1;

	@SuppressLint("HandlerLeak")
	Handler handler = new IncomeStatementHandler(this);
	
	@Override
	protected View initView() {
		setContentView(R.layout.activity_income_statement);
		topBarView = findViewById(R.id.top_bar_rl);
		leftButton = (Button) findViewById(R.id.top_bar_left_btn);
		backButton = (ImageView) findViewById(R.id.top_bar_back_iv);
		rightButton = (Button) findViewById(R.id.top_bar_right_btn);
		rightImage = (ImageView) findViewById(R.id.top_bar_right_iv);
		titleView = (TextView) findViewById(R.id.top_bar_title_tv);
		listView = (AutoListView) findViewById(R.id.left_drawer_list);
		return topBarView;
	}

	@Override
	protected void initData() {
		// These three keys match the ones LoginActivity.onLoginSuccess stores after a successful
		// login.
		userId = ConfigPrefs.getInt2(AndroidUtils.getAppContext(), "userIdStr");
		token = ConfigPrefs.getString2(AndroidUtils.getAppContext(), "token");
		userType=ConfigPrefs.getString2(AndroidUtils.getAppContext(), "userType");
		// The request goes out before the top bar and list are configured; the reply arrives later
		// through IncomeStatementCallback.
		loadPage(pageNo);
		leftButton.setVisibility(View.GONE);
		rightButton.setVisibility(View.GONE);
		backButton.setVisibility(View.VISIBLE);
		rightImage.setVisibility(View.GONE);
		titleView.setText("收支明细");

		// listview
		listView.setCacheColorHint(0);
		// A transparent selector and a zero cache hint keep rows from drawing a highlight or
		// tinted background while pressed or scrolled.
		listView.setSelector(new ColorDrawable(0));
		listView.setDividerHeight(AndroidUtils.dipToPx(0.0F));

		incomeList = new ArrayList<GetIncomeStatementStateBean.IncomeStatementInfo>();
	}

	@Override
	protected void initListener() {
		backButton.setOnClickListener(this);
		listView.setOnLoadMoreDataListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// 返回
		case R.id.top_bar_back_iv:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Built once with this activity at field initialisation, so every popup from showPopup shares
	 * the same listener.
	 */
	private View.OnClickListener popupClickListener = new IncomeStatementLogoutListener(this);

	@Override
	public void onLoadMore() {
		// Loading is deferred: message 64 reaches IncomeStatementHandler about 250 ms later, and
		// that handler decides what happens next.
		handler.sendEmptyMessageDelayed(64, 250L);
	}

	void loadPage(int pageNo){
		// Every parameter is sent as text; userId and pageNo are concatenated with an empty
		// string, so page 2 is sent as "2".
		List<RequestParam> requestParamList = new ArrayList<RequestParam>();
		requestParamList.add(new RequestParam("userIdStr", userId+""));
		requestParamList.add(new RequestParam("token", token));
		requestParamList.add(new RequestParam("pageNo", pageNo+""));
		OkHttpClientUtils.post("http://203.0.113.10:8282/app/payment/incomeDetail.do", requestParamList, new IncomeStatementCallback(this));
	}
	
	/**
	 * Returns a new list and leaves the input unchanged. An entry is dropped when its
	 * transactionType equals the empty string or either of the two payout types named below. A
	 * null type is kept, because each literal is the receiver of equals. Example: a page whose
	 * types are empty, one of the named types and any other value yields a one-item list holding
	 * the last entry.
	 */
	ArrayList<GetIncomeStatementStateBean.IncomeStatementInfo> filterTransactions(ArrayList<GetIncomeStatementStateBean.IncomeStatementInfo> transactionList){
		ArrayList<GetIncomeStatementStateBean.IncomeStatementInfo> filteredTransactionList=new ArrayList<GetIncomeStatementStateBean.IncomeStatementInfo>();
		for(GetIncomeStatementStateBean.IncomeStatementInfo info : transactionList){
			if(!"".equals(info.transactionType) && !"支付宝赞赏支出".equals(info.transactionType) && !"微信赞赏支出".equals(info.transactionType)){
				filteredTransactionList.add(info);
			}
		}
		return filteredTransactionList;
	}
	
	final void showPopup() {
		// Each call builds a fresh popup and replaces the earlier reference; backButton only
		// supplies the window to attach to, and the popup is centred on screen.
		popupWindow = new SingleButtonPopup(this, popupClickListener);
		popupWindow.showAtLocation(backButton, Gravity.CENTER, 0, 0);
	}

}
