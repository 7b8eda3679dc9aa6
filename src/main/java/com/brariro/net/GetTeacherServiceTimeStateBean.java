/*
 * Carries a result code and the service time as a string, both null until set.
 */
package com.brariro.net;

public class GetTeacherServiceTimeStateBean {
	public String code;
	public String myServiceTime;
	
	
}
