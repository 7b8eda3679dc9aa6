/*
 * Carries a result code and a list of TopicInfoBean entries, each null until assigned.
 */
package com.brariro.net;

import com.brariro.bean.TopicInfoBean;

import java.util.List;

public class GetTopicDataStateBean {

	public String code;
	public List<TopicInfoBean> topicList;

}
