/*
 * Shows the about screen. initView inflates the layout and looks up the title bar views. initData
 * hides the title button, the hidden button and the help image, shows the back arrow and sets the
 * title. initListener wires the back arrow and the user agreement button to one click handler.
 */
package com.brariro.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.base.BaseActivity;
import com.brariro.utils.IntentUtils;

/**
 * 关于页面
 */
public class AboutOralHubActivity extends BaseActivity implements View.OnClickListener {

    private Button titleButton;
    private ImageView backButton;
    private Button hiddenButton;// 隐藏按钮
    private ImageView hiddenImage;// 隐藏图片
    private TextView titleText;
    private Button agreementButton;

    @Override
    protected View initView() {
        setContentView(R.layout.activity_about_oral_hub);
        // titleBar is inherited from BaseActivity; it is assigned here and is also the view this
        // method returns.
        titleBar = findViewById(R.id.title_relativelayout);
        titleButton = (Button) findViewById(R.id.title_button);
        backButton = (ImageView) findViewById(R.id.back_imageview);
        hiddenButton = (Button) findViewById(R.id.textview_button);
        hiddenImage = (ImageView) findViewById(R.id.help_imageview);
        titleText = (TextView) findViewById(R.id.title_textview);
        agreementButton = (Button) findViewById(R.id.button_agreement);
        return titleBar;
    }

    @Override
    protected void initData() {
        // Every view touched here was looked up in initView, so initView must have run before this
        // method.
        titleButton.setVisibility(View.GONE);
        hiddenButton.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
        hiddenImage.setVisibility(View.GONE);
        titleText.setText("口语老师");
    }

    @Override
    protected void initListener() {
        agreementButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the two views registered in initListener reach this switch, so the default branch
        // does nothing for any other view.
        switch (v.getId()) {
            case R.id.back_imageview:
                finish();
                break;
            case R.id.button_agreement://用户协议
                IntentUtils.startActivity(this, UserAgreementActivity.class);
                break;
            default:
                break;
        }
    }
}
