/*
 * Blacklist reply: a status code and the list of blocked entries.
 */
package com.brariro.net;

import com.brariro.bean.BlacklistInfoBean;

import java.util.ArrayList;

/**
 * 黑名单的返回信息
 */
public class GetBlacklistStateBean {

	public String code;
	public ArrayList<BlacklistInfoBean> blockedList;
}
