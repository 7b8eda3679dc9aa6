/*
 * Serializable holder of one topic's link in a public field.
 */
package com.brariro.bean;

import java.io.Serializable;

/**
 * 话题
 */
public class TopicInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public String link;  //话题链接
}
