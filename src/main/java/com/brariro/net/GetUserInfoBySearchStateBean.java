/*
 * Carries a result code and a list of search results. Each result is a SearchUserInfoBean whose
 * five fields, sex and userId included, are all strings.
 */
package com.brariro.net;

import java.util.List;

public class GetUserInfoBySearchStateBean {

	public String code;
	public List<SearchUserInfoBean> friendList;


	/**
	 * A non-static inner class with fields only, so each instance needs an enclosing
	 * GetUserInfoBySearchStateBean.
	 */
	public class SearchUserInfoBean{
		public String headPicture;
		public String name;
		public String sex;
		public String userId;
		public String userType;
	}

}
