/*
 * Microlecture detail reply; the lecture arrives in the field named weike.
 */
package com.brariro.net;

import com.brariro.bean.MicrolectureInfoBean;

/**
 * 微课详情的返回信息
 */
public class GetMicrolectureDetailStateBean {

	public String code;
	public MicrolectureInfoBean weike;
}
