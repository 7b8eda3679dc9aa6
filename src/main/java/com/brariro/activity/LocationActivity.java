/*
 * Shows a map page in one of two modes, chosen by the launching intent. With a non-zero latitude
 * extra it drops a marker at the given point and zooms there. Otherwise it shows a spinner and
 * sets up a LocationClient that onResume starts and onPause stops. When location_flag is true, a
 * Send button returns the fix held in lastLocation to the caller through setResult. A receiver
 * registered in initData and unregistered in onDestroy turns SDK key errors and network errors
 * into toasts.
 */
package com.brariro.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationConfiguration.LocationMode;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.mapapi.utils.CoordinateConverter.CoordType;
import com.brariro.R;
import com.brariro.base.BaseActivity;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ToastUtils;

/**
 * 定位
 */
public class LocationActivity extends BaseActivity implements View.OnClickListener {

	private Button leftButton;
	private ImageView backButton;

	private Button rightButton;

	private Button confirmButton;

	private ImageView rightImage;

	private TextView titleView;

	private LocationClient locationClient;
	private BaiduSDKReceiver sdkReceiver;

	/**
	 * Registered on the LocationClient in startLocation; it is created at field initialisation
	 * with this activity.
	 */
	public LocationReceiveListener locationListener = new LocationReceiveListener(
			this);

	private MapView mapView;
	private MyLocationConfiguration.LocationMode locationMode;
	BaiduMap baiduMap;

	ProgressDialog progressDialog;

	/**
	 * Static, so all instances share one value. onClick will not send while it is null, and
	 * onPause resets it, so a fix from an earlier visit is not sent after the screen returns.
	 */
	static BDLocation lastLocation = null;

	@Override
	protected View initView() {
		// The map SDK is initialised with the application context before the layout holding the
		// MapView is inflated.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_location);
		topBarView = findViewById(R.id.top_bar_rl);
		leftButton = (Button) findViewById(R.id.top_bar_left_btn);
		backButton = (ImageView) findViewById(R.id.top_bar_back_iv);
		rightButton = (Button) findViewById(R.id.top_bar_right_btn);
		confirmButton = (Button) findViewById(R.id.top_bar_confirm_btn);
		rightImage = (ImageView) findViewById(R.id.top_bar_right_iv);
		titleView = (TextView) findViewById(R.id.top_bar_title_tv);
		mapView = (MapView) findViewById(R.id.bmapView);
		mapView.removeViewAt(1);
		return topBarView;
	}

	@Override
	protected void initData() {
		leftButton.setVisibility(View.GONE);
		rightButton.setVisibility(View.GONE);
		backButton.setVisibility(View.VISIBLE);
		rightImage.setVisibility(View.GONE);
		titleView.setText("位置信息");
		confirmButton.setText("发送");

		Intent intent = getIntent();
		boolean locationFlag = intent.getBooleanExtra(
				"location_flag", false);
		if (locationFlag) {
			// 显示确定按钮
			confirmButton.setVisibility(View.VISIBLE);
			confirmButton.setEnabled(true);
			confirmButton.setTextColor(AndroidUtils.getColor2(R.color.red));
			confirmButton.setBackgroundResource(R.drawable.top_bar_edit_bg);
		} else {
			confirmButton.setVisibility(View.GONE);
		}

		// 0.0 means "no coordinates given", which is also the default when the extra is absent. A
		// caller passing a real latitude of exactly 0.0 also lands in the auto-locate branch.
		double latitude = intent.getDoubleExtra("latitude", 0.0);
		locationMode = MyLocationConfiguration.LocationMode.NORMAL;
		baiduMap = mapView.getMap();
		// The map starts at zoom 15; showLocationOnMap later animates to 17 around the marker.
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(15.0F);
		baiduMap.setMapStatus(mapStatusUpdate);

		if (latitude == 0.0) {
			// 自动定位
			baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
					locationMode, true, null));
			startLocation();
		} else {
			// 显示定位
			double longitude = intent
					.getDoubleExtra("longitude", 0.0);
			String adress = intent.getStringExtra("address");
			showLocationOnMap(latitude, longitude, adress);
		}

		// 注册 SDK 广播监听者
		IntentFilter iFilter = new IntentFilter();
		// Only these two action strings reach BaiduSDKReceiver, which compares the action against
		// each of them.
		iFilter.addAction("permission check error");
		iFilter.addAction("network error");
		sdkReceiver = new BaiduSDKReceiver(this);
		registerReceiver(sdkReceiver, iFilter);
	}

	@Override
	protected void initListener() {
		backButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		mapView.setLongClickable(true);
	}

	final void showLocationOnMap(double latitude, double longitude,
			String adress) {
		// The input is treated as COMMON coordinates and converted to the map's own system before
		// the marker and camera use it.
		LatLng point = new LatLng(latitude, longitude);
		CoordinateConverter converter = new CoordinateConverter();
		converter.coord(point);
		converter.from(CoordinateConverter.CoordType.COMMON);
		point = converter.convert();
		MarkerOptions markerOptions = new MarkerOptions()
				.position(point)
				.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.icon_marker))
				.zIndex(4).draggable(true);

		// Each call adds another marker; earlier overlays are not cleared.
		baiduMap.addOverlay(markerOptions);
		MapStatusUpdate status = MapStatusUpdateFactory
				.newLatLngZoom(point, 17.0F);
		baiduMap.animateMapStatus(status);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 确定
		case R.id.top_bar_confirm_btn:
			// 还没有定位结果时不能发送
			if (lastLocation == null) {
				break;
			}
			// Reuses the launching intent as the result, so the extras it arrived with travel
			// back, with latitude, longitude and address overwritten by the fix.
			Intent intent = getIntent();
			intent.putExtra("latitude",
					lastLocation.getLatitude());
			intent.putExtra("longitude",
					lastLocation.getLongitude());
			intent.putExtra("address",
					lastLocation.getAddrStr());
			setResult(Activity.RESULT_OK, intent);
			finish();
			// Called right after finish, so the closing uses the push animations instead of the
			// default transition.
			overridePendingTransition(R.anim.push_top_in, R.anim.push_bottom_out);
			break;
		// 返回
		case R.id.top_bar_back_iv:
			finish();
			break;
		default:
			break;
		}
	}

	private void startLocation() {
		progressDialog = new ProgressDialog(this);
		progressDialog = new ProgressDialog(this);
		// Outside touches do not dismiss the dialog, but it stays cancelable otherwise, for
		// example by the back key, which runs the listener below.
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("正在确定你的位置...");
		progressDialog
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						// Cancelling stops the client and leaves the screen only while the client
						// is running; otherwise the dialog just closes and the map stays.
						if (locationClient.isStarted()) {
							locationClient.stop();
							finish();
						}
					}
				});

		progressDialog.show();

		// The client is configured here but not started; onResume calls start because
		// locationClient is now non-null.
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(locationListener);

		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		// 定位结果是 gcj02 坐标, showLocationOnMap 按 COMMON 转换
		option.setCoorType("gcj02");
		// Requests a new fix every 10000 ms, that is every 10 seconds, while the client is
		// started.
		option.setScanSpan(10000);
		option.setAddrType("all");
		locationClient.setLocOption(option);

	}

	@Override
	protected void onDestroy() {
		// Null when coordinates were passed in, because startLocation never ran.
		if (locationClient != null) {
			locationClient.stop();
		}
		mapView.onDestroy();
		// Pairs with the registerReceiver call in initData.
		unregisterReceiver(sdkReceiver);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		if (locationClient != null) {
			locationClient.stop();
		}
		super.onPause();
		// Cleared after super.onPause, so no stale fix can be sent once the screen resumes.
		lastLocation = null;
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		if (locationClient != null) {
			locationClient.start();
		}
		super.onResume();
	}

	/**
	 * 构造广播监听类，监听 SDK key 验证以及网络异常广播
	 */
	public static class BaiduSDKReceiver extends BroadcastReceiver {

		/**
		 * Held to supply the Context for the toasts.
		 */
		final LocationActivity activity;

		public BaiduSDKReceiver(LocationActivity locationActivity) {
			this.activity = locationActivity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String s = intent.getAction();
			if (s.equals("permission check error")) {
				ToastUtils
						.showToast(activity, "地图key验证出错");
			} else if (s
					.equals("network error")) {
				ToastUtils.showToast(activity, "网络出错");
			}
		}
	}
}
