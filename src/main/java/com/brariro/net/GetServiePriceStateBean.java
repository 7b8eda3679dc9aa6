/*
 * Carries a result code and one integer service price, which reads as 0 until assigned.
 */
package com.brariro.net;

public class GetServiePriceStateBean {

	public String code;
	public int myServicePrice;
	
}
