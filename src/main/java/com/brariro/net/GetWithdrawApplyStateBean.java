/*
 * Carries a result code and one withdrawal record.
 */
package com.brariro.net;

public class GetWithdrawApplyStateBean {

	public String code;
	public WithdrawAccountInfo withdraw;
	
	/**
	 * WithdrawAccountInfo is a non-static inner class, so it needs an enclosing instance. Its
	 * amounts are doubles, while id, userId, state and time are strings.
	 */
	public class WithdrawAccountInfo {
		public String id;
		public String username;
		public String userId;
		public double amountWithdraw;
		public double balanceBeforeWithdraw;
		public String aliPayAccount;
		public String state;
		public String time;
		public String aliPayName;
	}
}
