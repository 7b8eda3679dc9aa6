/*
 * Display-only receipt confirmation. It reads the reward amount passed in the launching intent and
 * shows it after a yuan sign in one text view. The back image closes the page.
 */
package com.brariro.activity.teacher;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.base.BaseActivity;

/**
 * 收款确认页面
 */
public class TeacherConfirmReceivablesActivity extends BaseActivity implements View.OnClickListener {
    private Button headerLeftButton;
    private ImageView backImage;
    private Button headerRightButton;
    private ImageView headerImage;
    private TextView titleText;

    private TextView rewardText;

    @Override
    protected View initView() {
        setContentView(R.layout.activity_confirm_receivables);
        rootView = findViewById(R.id.root_layout);

        headerLeftButton = (Button) findViewById(R.id.header_left_button);
        backImage = (ImageView) findViewById(R.id.header_left_back_image);
        headerRightButton = (Button) findViewById(R.id.header_right_button);
        headerImage = (ImageView) findViewById(R.id.header_image);
        titleText = (TextView) findViewById(R.id.header_title_text);

        rewardText = (TextView) findViewById(R.id.teacher_confirm_receivables_text_reward);

        return rootView;
    }

    @Override
    protected void initData() {
        headerLeftButton.setVisibility(View.GONE);
        headerRightButton.setVisibility(View.GONE);
        backImage.setVisibility(View.VISIBLE);
        headerImage.setVisibility(View.GONE);
        titleText.setText("收款确认");

        // The intent must carry extras with a reward string. The value is shown as given, with no
        // parsing or formatting, so a missing reward is printed as the text null.
        Bundle b = getIntent().getExtras();
        String reward = b.getString("reward");
        rewardText.setText("本次收款:￥" + reward);
    }

    @Override
    protected void initListener() {
        backImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back image is registered, so every other id falls through to the default.
        switch (v.getId()) {
            case R.id.header_left_back_image:
                finish();
                break;
            default:
                break;
        }
    }

}
