/*
 * Shows a submitted withdrawal from intent extras: the account and name joined by a space, the
 * amount with a ￥ prefix, and the apply time. The on-screen back icon is hidden; the wallet button
 * opens WalletActivity and finishes this screen.
 */
package com.brariro.activity.teacher;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.activity.WalletActivity;
import com.brariro.base.BaseActivity;
import com.brariro.utils.IntentUtils;

public class TeacherWithdrawDetailActivity extends BaseActivity implements OnClickListener {
    private Button actionButton;
    private ImageView backIcon;
    private Button secondaryButton;
    private ImageView secondaryIcon;
    private TextView titleView;
    private Button walletButton;
    private TextView accountView;
    private TextView amountView;

    private TextView applyTimeView;

    @Override
    protected View initView() {
        setContentView(R.layout.activity_withdraw_detail);
        titleLayout = findViewById(R.id.ui_title_parent_layout);
        actionButton = (Button) findViewById(R.id.ui_action_text_button);
        backIcon = (ImageView) findViewById(R.id.ui_back_icon);
        secondaryButton = (Button) findViewById(R.id.ui_secondary_text_button);
        secondaryIcon = (ImageView) findViewById(R.id.ui_secondary_icon);
        titleView = (TextView) findViewById(R.id.ui_title_view);
        walletButton = (Button) findViewById(R.id.ui_wallet_button);
        accountView = (TextView) findViewById(R.id.id_alipay_account);
        amountView = (TextView) findViewById(R.id.id_withdraw_amount);
        applyTimeView = (TextView) findViewById(R.id.id_apply_time);
        return titleLayout;
    }

    @Override
    protected void initData() {
        actionButton.setVisibility(View.GONE);
        secondaryButton.setVisibility(View.GONE);
        // Unlike the other teacher screens, the back icon is hidden here, leaving the wallet
        // button as the on-screen way forward.
        backIcon.setVisibility(View.GONE);
        secondaryIcon.setVisibility(View.GONE);
        titleView.setText("提现详情");
        // Extras must be present, since bundle is used without a null check. A missing key yields
        // null from getString, which then shows as the text "null".
        Bundle bundle = getIntent().getExtras();
        String aliPayAccount = bundle.getString("aliPayAccount");
        String aliPayName = bundle.getString("aliPayName");
        String withdrawAmount = bundle.getString("withdraw_amount");
        String applyTime = bundle.getString("apply_time");
        // The account and name are joined with one space; account "a1" and name "Li" display as
        // "a1 Li".
        accountView.setText(new StringBuilder().append(aliPayAccount)
                .append(" ").append(aliPayName).toString());
        // The amount string is shown as given with ￥ in front; "20.00" becomes "￥20.00".
        amountView.setText("￥" + withdrawAmount);
        applyTimeView.setText(applyTime);
    }

    @Override
    protected void initListener() {
        walletButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ui_wallet_button :
                // WalletActivity starts before this screen finishes, so the detail page leaves the
                // back stack.
                IntentUtils.startActivity(this, WalletActivity.class);
                finish();
                break;
            default :
                break;
        }
    }
}
