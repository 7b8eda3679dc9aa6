/*
 * Lets the user choose an area: a RecyclerView lists province names from ProvinceRepository, and a
 * location row shows the current place found with the Baidu location SDK. When a network is
 * connected, startLocation begins location updates; otherwise the handler receives message 2 after
 * one second. Tapping the location row posts the shown address with the coordinates and token, but
 * only after locationReady is set. The location listener, handler, item click listener and update
 * callback are classes given this activity, and they share its package-visible fields. onDestroy
 * stops location.
 */
package com.brariro.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.brariro.R;
import com.brariro.adapter.StringItemAdapter;
import com.brariro.base.BaseActivity;
import com.brariro.area.ProvinceRepository;
import com.brariro.recycler.RecyclerFactory;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.ConfigPrefs;
import com.brariro.utils.NetworkUtils;
import com.brariro.utils.OkHttpClientUtils;
import com.brariro.utils.RequestParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：地区选择Activity
 */

public class ProvinceActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backButton, moreImage;
    private Button actionButton, moreButton;
    private TextView titleText;
    private RelativeLayout locationLayout;
    private FrameLayout recyclerContainer;
    private RecyclerView provinceList;
    private StringItemAdapter provinceAdapter;
    ArrayList<String> provinceNames;
    TextView addressText;
    ImageView refreshIcon;
    LocationClient locationClient;
    ProvinceLocationListener locationListener;
    /**
     * Starts false and is not set in this class. onClick checks it before uploading the displayed
     * address.
     */
    boolean locationReady;
    double latitude, longitude;
    /**
     * Sent to the server as jinwei; it stays null if nothing assigns it before the upload.
     */
    String coordinates;
    private int userId;
    private String token;


    @SuppressLint("HandlerLeak")
    Handler handler = new LocationHandler(this);

    // 上传用户选择后的地理信息
    private void updateAddress(String address) {
        List<RequestParam> params = new ArrayList<>(); // 包含用户id和选择的最终地理信息
        params.add(new RequestParam("userIdStr", userId + ""));
        params.add(new RequestParam("address", address));
        // The coordinates field is sent as it stands at the moment of the tap.
        params.add(new RequestParam("jinwei", coordinates));
        params.add(new RequestParam("token", token));
        OkHttpClientUtils.post("http://203.0.113.10:8282/app/setup/updateAddress.do", params,
                new ProvinceUpdateCallback(this));
    }


    // 使用百度SDK开始定位当前位置
    private void startLocation() {
        // 定位初始化
        locationClient = new LocationClient(AndroidUtils.getAppContext());
        // The listener is kept in a field so the client delivers each fix to this activity.
        locationListener = new ProvinceLocationListener(this);
        locationClient.registerLocationListener(locationListener);
        // 设置定位属性
        LocationClientOption option = new LocationClientOption();
        // Options: GPS on, full address type, bd09ll coordinates, a scan span of 10000 ms so fixes
        // repeat about every ten seconds, and caching left enabled.
        option.setOpenGps(true);
        option.setAddrType("all");
        option.setCoorType("bd09ll");
        option.setScanSpan(10000);
        option.disableCache(false);
        option.setPriority(2);
        locationClient.setLocOption(option);
        // start begins the client and requestLocation asks for a fix right away rather than
        // waiting for the first scan interval.
        locationClient.start();
        locationClient.requestLocation();
    }

    @Override
    protected View initView() {
        setContentView(R.layout.activity_province);
        headerView = findViewById(R.id.header_layout);
        actionButton = (Button) findViewById(R.id.btn_header_action);
        backButton = (ImageView) findViewById(R.id.iv_header_back);
        moreButton = (Button) findViewById(R.id.btn_header_more);
        moreImage = (ImageView) findViewById(R.id.iv_header_more);
        titleText = (TextView) findViewById(R.id.tv_header_title);
        locationLayout = (RelativeLayout) findViewById(R.id.current_location);
        recyclerContainer = (FrameLayout) findViewById(R.id.recycler_container);
        addressText = (TextView) findViewById(R.id.current_location_tv);
        refreshIcon = (ImageView) findViewById(R.id.current_location_refresh);
        return headerView;
    }

    @Override
    protected void initData() {
        actionButton.setVisibility(View.GONE);
        moreButton.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
        moreImage.setVisibility(View.GONE);
        titleText.setText("选择地区");
        provinceNames = ProvinceRepository.getProvinceNames();
        provinceAdapter = new StringItemAdapter(provinceNames);
        // The list comes from RecyclerFactory and is added to the container in code rather than
        // declared in the layout.
        provinceList = RecyclerFactory.create();
        provinceList.setAdapter(provinceAdapter);
        recyclerContainer.addView(provinceList);

        // Location starts only when Wi-Fi or mobile data is connected. Otherwise the handler gets
        // message 2 after 1000 ms.
        if (NetworkUtils.isWifiConnected(AndroidUtils.getAppContext()) ||
                NetworkUtils.isMobileConnected(AndroidUtils.getAppContext())) {
            startLocation();
        } else {
            // 网络没有连接
            handler.sendEmptyMessageDelayed(2, 1000);
        }

        // These are used only by updateAddress, so reading them after location has started is in
        // time for a tap.
        userId = ConfigPrefs.getInt2(AndroidUtils.getAppContext(), "userIdStr");
        token = ConfigPrefs.getString2(AndroidUtils.getAppContext(), "token");
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(this);
        locationLayout.setOnClickListener(this);
        provinceAdapter.setOnItemClickListener(new ProvinceItemClickListener(this));
    }


    // 停止定位
    public void stopLocation() {
        // Stops the client only if it is running, then clears the field so a repeat call does
        // nothing.
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
            locationClient = null;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_header_back:
                finish();
                break;

            case R.id.current_location:
                if (locationReady) {
                    // Uploads the trimmed text currently shown in the location label.
                    updateAddress(addressText.getText().toString().trim());
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping here ensures the ten-second location updates do not outlive the screen.
        stopLocation();
    }
}
