/*
 * Shows the service agreement page in an embedded WebView with JavaScript turned off, loaded from
 * a fixed server address. initView binds the shared title-bar views plus the progress bar and
 * WebView. initData hides the share, favorite and more controls, titles the screen and starts the
 * load. initListener makes the back icon close the activity. initData relies on the views set in
 * initView.
 */
package com.brariro.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.base.BaseActivity;

public class UserAgreementActivity extends BaseActivity implements View.OnClickListener{
    private ImageView backButton;
    private Button shareButton;
    private Button favoriteButton;
    private TextView  titleText;
    private ImageView moreIcon;
    private WebView   webView;
    ProgressBar       progressBar;
    @Override
    protected View initView() {
        setContentView(R.layout.activity_user_agreement);
        rootView = findViewById(R.id.root_layout);
        shareButton = (Button) findViewById(R.id.btn_right_two);
        backButton = (ImageView) findViewById(R.id.iv_left);
        favoriteButton = (Button) findViewById(R.id.btn_right_one);
        moreIcon = (ImageView) findViewById(R.id.iv_right);
        titleText = (TextView)findViewById(R.id.tv_title);
        progressBar = (ProgressBar)findViewById(R.id.pb_user_agreement);
        webView = (WebView)findViewById(R.id.wv_user_agreement);
        return rootView;
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void initData() {
        shareButton.setVisibility(View.GONE);
        favoriteButton.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
        moreIcon.setVisibility(View.GONE);
        // Unlike the topic detail screen, the title text stays visible here and shows the
        // agreement's name.
        titleText.setText("服务协议");
        WebSettings settings = webView.getSettings();
        // Scripting is off for this page, so its content renders without running any script.
        settings.setJavaScriptEnabled(false);
        webView.loadUrl("http://203.0.113.10:8282/app/privacy.htm");
        webView.setWebViewClient(new UserAgreementWebViewClient(this));
        webView.setWebChromeClient(new UserAgreementWebChromeClient(this));
    }


    @Override
    protected void initListener() {
        backButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The back icon is the only view given this listener, so this is the only case
            // reached.
            case R.id.iv_left:
                finish();
                break;
        }
    }

}
