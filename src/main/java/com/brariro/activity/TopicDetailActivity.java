/*
 * Shows a topic's linked page in an embedded WebView with JavaScript turned on. initView binds the
 * title-bar and web views. initData hides the unneeded title-bar controls and loads the link
 * carried by the TopicInfoBean in the launching intent. initListener wires the back icon. The back
 * key first steps back through the WebView's history and falls through to the default handling
 * only once there is no earlier page. initView must have run before initData, because initData
 * uses the views it looks up.
 */
package com.brariro.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.base.BaseActivity;
import com.brariro.bean.TopicInfoBean;

public class TopicDetailActivity extends BaseActivity implements View.OnClickListener{
    private ImageView backButton;
    private Button shareButton;
    private Button favoriteButton;
    private TextView  titleText;
    private ImageView moreIcon;
    private WebView   webView;
    ProgressBar       progressBar;
    RelativeLayout    loadingLayout;
    RelativeLayout    errorLayout;
    @Override
    protected View initView() {
        setContentView(R.layout.activity_topic_detail);
        rootView = findViewById(R.id.root_layout);
        shareButton = (Button) findViewById(R.id.btn_right_two);
        backButton = (ImageView) findViewById(R.id.iv_left);
        favoriteButton = (Button) findViewById(R.id.btn_right_one);
        moreIcon = (ImageView) findViewById(R.id.iv_right);
        titleText = (TextView)findViewById(R.id.tv_title);
        progressBar = (ProgressBar)findViewById(R.id.pb_topic_detail);
        webView = (WebView)findViewById(R.id.wv_topic_detail);
        loadingLayout = (RelativeLayout)findViewById(R.id.rl_webview_loading);
        errorLayout = (RelativeLayout)findViewById(R.id.rl_webview_error);
        return rootView;
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void initData() {
        shareButton.setVisibility(View.GONE);
        favoriteButton.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
        moreIcon.setVisibility(View.GONE);
        titleText.setVisibility(View.GONE);
        Bundle bundle =getIntent().getExtras();
        // The intent must carry extras holding a serialized TopicInfoBean under
        // "topic_detail_bundle"; a missing bundle or key leads to a NullPointerException here or
        // at loadUrl.
        TopicInfoBean topicInfoBean = (TopicInfoBean)bundle.getSerializable("topic_detail_bundle");
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.loadUrl(topicInfoBean.link);
        webView.setWebViewClient(new TopicDetailWebViewClient(this));
        webView.setWebChromeClient(new TopicDetailWebChromeClient(this));
    }


    @Override
    protected void initListener() {
        backButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back press while the WebView still has history; e.g. after
        // following two links, two presses step back to the first page and a third reaches super.
        if(keyCode==KeyEvent.KEYCODE_BACK&& webView.canGoBack()){
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
