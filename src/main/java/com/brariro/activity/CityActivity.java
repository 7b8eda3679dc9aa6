/*
 * Lists the cities of a province picked on an earlier screen, or its areas for one province type,
 * and sends the address the user picks to the server. initData turns the province_position extra
 * into an index, asks ProvinceRepository for the province type and names, and puts them in a
 * RecyclerView made by RecyclerFactory inside listContainer. It also reads the stored coordinates,
 * user id and token that updateAddress later sends. Item taps go to CityItemClickListener, and the
 * server reply to updateAddress goes to UpdateStateCallback.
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
import com.brariro.area.ProvinceRepository;
import com.brariro.base.BaseActivity;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.OkHttpClientUtils;
import com.brariro.utils.RequestParam;
import com.brariro.recycler.RecyclerFactory;

import java.util.ArrayList;
import java.util.List;

public class CityActivity extends BaseActivity implements OnClickListener{
	private Button leftButton;
	private ImageView backIcon;
	private Button rightButton;
	private ImageView rightIcon;
	private TextView titleText;
	private FrameLayout listContainer;
	private StringItemAdapter cityAdapter;
	private RecyclerView cityList;
	String provincePosition;
	String provinceName;
	ArrayList<String> cityNames;
	String provinceType;
	private String locationCoords;
	private int userId;
	private String token;
	@Override
	protected View initView() {
		setContentView(R.layout.activity_city);
		titleBarView=(View) findViewById(R.id.title_bar);
		leftButton=(Button) findViewById(R.id.title_bar_left_button);
		backIcon=(ImageView) findViewById(R.id.title_bar_left_image);
		rightButton=(Button) findViewById(R.id.title_bar_right_button);
		rightIcon=(ImageView) findViewById(R.id.title_bar_right_image);
		titleText=(TextView) findViewById(R.id.title_bar_text);
		listContainer=(FrameLayout) findViewById(R.id.list_container);
		return titleBarView;
	}

	@Override
	protected void initData() {
		leftButton.setVisibility(View.GONE);
		rightButton.setVisibility(View.GONE);
		backIcon.setVisibility(View.VISIBLE);
		rightIcon.setVisibility(View.GONE);
		titleText.setText("选择地区");
		//获取省份
		provincePosition=getIntent().getStringExtra("province_position");
		provinceName=getIntent().getStringExtra("province_name");
		//通过省份位置获取省份类型
		int position = Integer.parseInt(provincePosition);
		// position comes from Integer.parseInt, which throws NumberFormatException when the extra
		// is missing or not a decimal number, so the calling screen must pass province_position as
		// text such as "3".
		provinceType = ProvinceRepository.getProvinceType(position);
		// Type "2" takes its list from getAreaNames with second argument 0 instead of
		// getCityNames; every other type, including null, uses the city names.
		if("2".equals(provinceType)){
			cityNames=ProvinceRepository.getAreaNames(position, 0);
		}else{
			//获取城市
			cityNames=ProvinceRepository.getCityNames(position);
		}
		//初始化列表
		cityAdapter=new StringItemAdapter(cityNames);
		cityList=RecyclerFactory.create();
		cityList.setAdapter(cityAdapter);
		// The list view is created in code and attached here, so the layout only supplies the
		// empty FrameLayout.
		listContainer.addView(cityList);
		//获取经纬度
		locationCoords=ConfigPrefs.getString2(this, "jinwei");
		//获取用户id
		userId=ConfigPrefs.getInt2(AndroidUtils.getAppContext(), "userIdStr");
		token=ConfigPrefs.getString2(AndroidUtils.getAppContext(), "token");
	}

	@Override
	protected void initListener() {
		backIcon.setOnClickListener(this);
		cityAdapter.setOnItemClickListener(new CityItemClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_left_image:
			finish();
			break;
		default:
			break;
		}
	}
	/**
	 * 更新用户所在地区
	 * @param address
	 */
	protected void updateAddress(String address){
		// Sends the four values loaded in initData, so it depends on initData having run first;
		// the address text is passed on unchanged.
		List<RequestParam> params=new ArrayList<RequestParam>();
		RequestParam userIdParam=new RequestParam("userIdStr", String.valueOf(userId));
		params.add(userIdParam);
		RequestParam addressParam=new RequestParam("address", address);
		params.add(addressParam);
		RequestParam coordsParam=new RequestParam("jinwei", locationCoords);
		params.add(coordsParam);
		RequestParam tokenParam=new RequestParam("token", token);
		params.add(tokenParam);
		OkHttpClientUtils.post("http://203.0.113.10:8282/naicha/setup/updateAddress.do",params,new UpdateStateCallback(this));
	}
}
