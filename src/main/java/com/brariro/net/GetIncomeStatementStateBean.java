/*
 * Income and expense reply: a status code and the list of transactions.
 */
package com.brariro.net;

import java.util.ArrayList;

/**
 * 收支明细的返回信息
 */
public class GetIncomeStatementStateBean {

	public String code;
	public ArrayList<IncomeStatementInfo> transactionList;

	/**
	 * Every field, amounts and balance included, is a string and must be parsed before any
	 * arithmetic.
	 */
	public static class IncomeStatementInfo {
		public String transactionType;    //交易类型
		public String transactionDate;    //交易时间
		public String transactionAmt;     //交易金额
		public String accountBalance;     //交易后余额
	}
}
