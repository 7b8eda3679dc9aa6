package com.brariro.adapter3;

import android.view.View;
import android.widget.TextView;

import com.brariro.R;
import com.brariro.base.BaseItemHolder;
import com.brariro.net.GetIncomeStatementStateBean.IncomeStatementInfo;
import com.brariro.utils.AndroidUtils;

public class IncomeStatementHolder extends BaseItemHolder<IncomeStatementInfo> {
    private TextView typeText;
    private TextView dateText;
    private TextView amountText;
    private TextView balanceText;

    @Override
    protected View createView() {
        view = View.inflate(AndroidUtils.getAppContext(), R.layout.item_activity_income_statement, null);
        typeText = (TextView) view.findViewById(R.id.income_statement_type);
        dateText = (TextView) view.findViewById(R.id.income_statement_date);
        amountText = (TextView) view.findViewById(R.id.income_statement_amount);
        balanceText = (TextView) view.findViewById(R.id.income_statement_balance);
        return view;
    }

    @Override
    protected void bindData(IncomeStatementInfo info) {
        typeText.setText(info.transactionType);
        dateText.setText(info.transactionDate);
        if ("提现".equals(info.transactionType) || "支出".equals(info.transactionType) || "赞赏支出".equals(info.transactionType)) {
            amountText.setText("￥-" + info.transactionAmt);
        } else {
            amountText.setText("￥+" + info.transactionAmt);
        }
        balanceText.setText("余额:￥" + info.accountBalance);
    }
}
