/*
 * Carries a result code and a price range given as integer start and end prices, which read as 0
 * until assigned.
 */
package com.brariro.net;

public class GetServiePriceRangeStateBean {

	public String code;
	public int startPrice;
	public int endPrice;
}
