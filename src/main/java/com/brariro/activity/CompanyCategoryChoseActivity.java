/*
 * Shows a fixed list of nine industry categories, lets the user tick one, and on confirm posts the
 * choice to a profession-update endpoint. The posted value is the category prefixed with one of
 * two labels, chosen by the "self_company_flag" intent extra. The response goes to
 * CategorySelectCallback, which is given this activity and the profession. finishWithProfession
 * and showNoticePopup are package-visible, so helper classes that hold this activity can reach
 * them. initData uses the views looked up in initView, so initView must run first.
 */
package com.brariro.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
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

public class CompanyCategoryChoseActivity extends BaseActivity implements OnClickListener, OnItemClickListener{
	private Button leftButton;
	private ImageView backButton;
	private Button rightButton;
	private ImageView rightImage;
	private TextView titleView;
	private ListView categoryList;
	private Button confirmButton;
	private ArrayList<String> categories;
	private StringListAdapter adapter;
	
	private int userId;
	private String token;
	TextPopup loadingPopup;
	SingleButtonPopup noticePopup;
	
	/**
	 * Reuses the launching intent as the result, so the caller gets back its own extras plus
	 * "profession". The transition override comes after finish() so that the exit animation
	 * replaces the default one.
	 */
	final void finishWithProfession(String profession){
		Intent intent = getIntent();
		intent.putExtra("profession", profession);
		setResult(RESULT_OK, intent);
		finish();
		overridePendingTransition(R.anim.activity_right_in, R.anim.activity_right_out);
	}
	
	/**
	 * Sends userId as a decimal string along with the profession and token as form parameters.
	 * Nothing here dismisses loadingPopup; that is left to whatever handles the response.
	 */
	private void saveProfession(final String profession){
		loadingPopup.showAtLocation(leftButton, Gravity.CENTER, 0, 0);
		List<RequestParam> params = new ArrayList<>();
		params.add(new RequestParam("userIdStr", ""+userId));
		params.add(new RequestParam("profession", profession));
		params.add(new RequestParam("token", token));
		String url = "http://203.0.113.10:8282/service/setup/updateProfession.do";
		OkHttpClientUtils.post(url, params, new CategorySelectCallback(this, profession));
	}
	
	/**
	 * Builds a fresh popup on every call and replaces the previous reference.
	 */
	final void showNoticePopup(){
		noticePopup = new SingleButtonPopup(this, popupListener);
		noticePopup.showAtLocation(backButton, Gravity.CENTER, 0, 0);
	}
	
	@Override
	protected View initView() {
		setContentView(R.layout.activity_company_category_chose);
		rootView = findViewById(R.id.container);
		leftButton = (Button)findViewById(R.id.left_button);
		backButton = (ImageView)findViewById(R.id.back_button);
		rightButton = (Button)findViewById(R.id.right_button);
		rightImage = (ImageView)findViewById(R.id.right_image);
		titleView = (TextView)findViewById(R.id.center_title);
		categoryList = (ListView)findViewById(R.id.list_category);
		confirmButton = (Button)findViewById(R.id.confirm_button);
		return rootView;
	}

	@Override
	protected void initData() {
		leftButton.setVisibility(View.GONE);
		rightButton.setVisibility(View.GONE);
		backButton.setVisibility(View.VISIBLE);
		rightImage.setVisibility(View.GONE);
		titleView.setText("行业类别");
		categoryList.setCacheColorHint(Color.TRANSPARENT);
		categoryList.setSelector(new ColorDrawable(Color.TRANSPARENT));
		categoryList.setDividerHeight(AndroidUtils.dipToPx(0.0F));
		// Defaults to false when the extra is absent, which selects the second prefix in onClick.
		selfCompany = getIntent().getBooleanExtra("self_company_flag", false);
		userId = ConfigPrefs.getInt2(AndroidUtils.getAppContext(), "userIdStr");
		token = ConfigPrefs.getString2(AndroidUtils.getAppContext(), "token");
		// The order of this array is the adapter's position order, and onItemClick indexes
		// categories by that position.
		String[] array = {"信息技术","金融保险","商业服务","文化传媒","工程制造","娱乐体育","学校教师","公务员","公共事业"};
		categories = new ArrayList<>();
		for(int i=0; i<array.length; i++){
			categories.add(array[i]);
		}
		adapter = new StringListAdapter(categories);
		categoryList.setAdapter(adapter);
		// Created once here and reused for every save.
		loadingPopup = new TextPopup(AndroidUtils.getAppContext());
		loadingPopup.setMessage("正在保存");
	}
	/**
	 * Stays empty until a row is tapped, and while it is empty the confirm button only shows a
	 * toast.
	 */
	private String selected = "";
	@Override
	protected void initListener() {
		backButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		categoryList.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back_button:
			finish();
			break;
		case R.id.confirm_button:
			if(TextUtils.isEmpty(selected)){
				ToastUtils.showToast(this, "行业类别不能空,请选择一个!");
				break;
			}
			// For example, selecting "金融保险" with selfCompany true sends "自营企业-金融保险".
			if(selfCompany){
				saveProfession("自营企业-"+selected);
			}else{
				saveProfession("公司白领-"+selected);
			}
			break;
		}
	}

	private boolean selfCompany;
	
	@SuppressLint("HandlerLeak")
	Handler handler = new CategoryChoseHandler(this);
	
	private OnClickListener popupListener = new CategoryChoseLoginClickListener(this);

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tapped row's check mark is set through the clicked view itself. Every other position
		// is only cleared if its row is currently on screen.
		for(int i=0; i<categories.size(); i++){
			if(i == position){
				selected = categories.get(i);
				ImageView imageView = (ImageView)view.findViewById(R.id.check);
				imageView.setVisibility(View.VISIBLE);
			}else{
				// child views are indexed from the first visible row; rows off screen have none
				View child = categoryList.getChildAt(i - categoryList.getFirstVisiblePosition());
				if(child != null){
					ImageView imageView = (ImageView)child.findViewById(R.id.check);
					imageView.setVisibility(View.INVISIBLE);
				}
			}
		}
	}
	
}
