/*
 * Shows a promotion page in a WebView, loading the URL passed in the promotion_topic_detail_url
 * intent extra with JavaScript enabled. Page and progress events go to PromotionWebViewClient and
 * PromotionWebChromeClient, which are given this activity and can reach the package-visible
 * progressBar. The back key steps through the web history before it closes the screen.
 */
package com.brariro.activity;

import android.annotation.SuppressLint;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.base.BaseActivity;

public class PromotionTopicDetailActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backButton, moreImage;
    private Button actionButton, moreButton;
    private TextView titleText;
    /**
     * Package-visible so the chrome and web client classes can update it.
     */
    ProgressBar progressBar;
    private WebView webView;


    @Override
    protected View initView() {
        setContentView(R.layout.activity_promotion_topic_detail);
        headerView = findViewById(R.id.header_layout);
        actionButton = (Button) findViewById(R.id.btn_header_action);
        backButton = (ImageView) findViewById(R.id.iv_header_back);
        moreButton = (Button) findViewById(R.id.btn_header_more);
        moreImage = (ImageView) findViewById(R.id.iv_header_more);
        titleText = (TextView) findViewById(R.id.tv_header_title);
        progressBar = (ProgressBar) findViewById(R.id.promotion_detail_progress);
        webView = (WebView) findViewById(R.id.promotion_detail_webview);
        return headerView;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initData() {
        actionButton.setVisibility(View.GONE);
        moreButton.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
        // The title view is hidden, so the header shows no title even though text is set on the
        // next line.
        titleText.setVisibility(View.GONE);
        moreImage.setVisibility(View.GONE);
        titleText.setText("热门话题");

        // The page address comes only from this intent extra.
        String activityLink = getIntent().getStringExtra("promotion_topic_detail_url");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(activityLink);
        webView.setWebViewClient(new PromotionWebViewClient(this));
        webView.setWebChromeClient(new PromotionWebChromeClient(this));
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_header_back:
                finish();
                break;

            default:
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the WebView has history, the back key goes back one page and returning true
        // consumes the event. Otherwise the default handling closes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
