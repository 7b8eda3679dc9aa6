/*
 * Carries a result code and one string field named startPicure, both null until set.
 */
package com.brariro.net;

public class GetStatisticsAppStateBean {

	public String code;
	public String startPicure;
	
}
