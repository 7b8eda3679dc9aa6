/*
 * Microlecture list reply; the lectures arrive in the list named weikeList.
 */
package com.brariro.net;

import com.brariro.bean.MicrolectureInfoBean;

import java.util.ArrayList;

/**
 * 微课列表的返回信息
 */
public class GetMicrolectureStateBean {

	public String code;
	public ArrayList<MicrolectureInfoBean> weikeList;
}
