/*
 * Fills one income statement row with the transaction type, the date, a signed amount and the
 * resulting balance.
 */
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
        // Assigns the inherited rootView as well as returning it.
        rootView = View.inflate(AndroidUtils.getAppContext(), R.layout.item_income_statement_info, null);
        typeText = (TextView) rootView.findViewById(R.id.income_statement_type);
        dateText = (TextView) rootView.findViewById(R.id.income_statement_date);
        amountText = (TextView) rootView.findViewById(R.id.income_statement_amount);
        balanceText = (TextView) rootView.findViewById(R.id.income_statement_balance);
        return rootView;
    }

    @Override
    public void bindData(IncomeStatementInfo info) {
        typeText.setText(info.transactionType);
        dateText.setText(info.transactionDate);
        // The three outgoing types (withdrawal, expense and tip expense) get a minus sign. Every
        // other type, including an unlisted or null one, gets a plus. Example: "提现" with amount 50
        // shows "￥-50".
        if ("提现".equals(info.transactionType) || "支出".equals(info.transactionType) || "赞赏支出".equals(info.transactionType)) {
            amountText.setText("￥-" + info.transactionAmt);
        } else {
            amountText.setText("￥+" + info.transactionAmt);
        }
        // The balance is printed exactly as received, after a fixed label and currency sign.
        balanceText.setText("余额:￥" + info.accountBalance);
    }
}
