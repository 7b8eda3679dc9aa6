/*
 * Lists the districts of one city, looked up in ProvinceRepository from the province and city
 * positions passed as string extras. Item clicks go to DistrictItemClickListener, which is given
 * this activity, and updateAddress posts an address with the stored location, user id and token to
 * DistrictUpdateCallback. provinceName, cityName and districts are package-visible for those
 * helpers. initListener uses the adapter built in initData, so initData must run first.
 */
package com.brariro.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.adapter.StringItemAdapter;
import com.brariro.base.BaseActivity;
import com.brariro.recycler.RecyclerFactory;
import com.brariro.area.ProvinceRepository;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.OkHttpClientUtils;
import com.brariro.utils.RequestParam;

import java.util.ArrayList;
import java.util.List;

public class DistrictActivity extends BaseActivity implements OnClickListener{
	private Button leftButton;
	private ImageView backButton;
	private Button rightButton;
	private ImageView rightImage;
	private TextView titleView;
	private FrameLayout listContainer;
	ArrayList<String> districts;
	String provinceName;
	String cityName;
	private StringItemAdapter adapter;
	private RecyclerView recyclerView;
	
	@Override
	protected View initView() {
		setContentView(R.layout.activity_district);
		rootView = findViewById(R.id.container);
		leftButton = (Button)findViewById(R.id.left_button);
		backButton = (ImageView)findViewById(R.id.back_button);
		rightButton = (Button)findViewById(R.id.right_button);
		rightImage = (ImageView)findViewById(R.id.right_image);
		titleView = (TextView)findViewById(R.id.center_title);
		listContainer = (FrameLayout)findViewById(R.id.list_container);
		return rootView;
	}

	/**
	 * Sends the "jinwei" value that initData read into location, together with userId as a decimal
	 * string and the token.
	 */
	protected void updateAddress(final String address){
		List<RequestParam> params = new ArrayList<>();
		params.add(new RequestParam("userIdStr", ""+userId));
		params.add(new RequestParam("address", address));
		params.add(new RequestParam("jinwei", location));
		params.add(new RequestParam("token", token));
		String url = "http://203.0.113.10:8282/service/setup/updateAddress.do";
		OkHttpClientUtils.post(url, params, new DistrictUpdateCallback(this));
	}
	
	@Override
	protected void initData() {
		leftButton.setVisibility(View.GONE);
		rightButton.setVisibility(View.GONE);
		backButton.setVisibility(View.VISIBLE);
		rightImage.setVisibility(View.GONE);
		titleView.setText("选择地区");
		// Integer.parseInt throws NumberFormatException when an extra is missing or not numeric.
		// Callers must pass both positions as decimal strings, for example "0" and "3".
		String provincePosition = getIntent().getStringExtra("province_position");
		String cityPosition = getIntent().getStringExtra("city_position");
		provinceName = getIntent().getStringExtra("province_name");
		cityName = getIntent().getStringExtra("city_name");
		districts = ProvinceRepository.getAreaNames(Integer.parseInt(provincePosition), Integer.parseInt(cityPosition));
		adapter = new StringItemAdapter(districts);
		// The list is built by the factory and added to the container in code rather than declared
		// in the layout.
		recyclerView = RecyclerFactory.create();
		recyclerView.setAdapter(adapter);
		listContainer.addView(recyclerView);
		// These three values are read here and used only by updateAddress.
		location = ConfigPrefs.getString2(this, "jinwei");
		userId = ConfigPrefs.getInt2(AndroidUtils.getAppContext(), "userIdStr");
		token = ConfigPrefs.getString2(AndroidUtils.getAppContext(), "token");
	}
	private String location;
	private String token;
	private int userId;
	@Override
	protected void initListener() {
		backButton.setOnClickListener(this);
		adapter.setOnItemClickListener(new DistrictItemClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back_button:
			finish();
			break;
		}
	}
}
