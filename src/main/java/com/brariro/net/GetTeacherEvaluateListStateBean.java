/*
 * Holds a result code, a list of EvaluateInfoBean entries and a list of EvaluateCountAndRank
 * pairs, with plain getters, setters and a toString at each level. The setters store the given
 * list reference itself, so later changes to that list show through the bean.
 */
package com.brariro.net;

import com.brariro.bean.EvaluateInfoBean;

import java.util.List;

/**
* @ClassName: GetTeacherEvaluateListStateBean 
* @Description: 查询老师评价列表的返回信息
*/ 
public class GetTeacherEvaluateListStateBean {

	public String code;
	public List<EvaluateInfoBean> commentNaichaList;
	public List<EvaluateCountAndRank> countList ;
	
	public String getCode() {
		return code;
	}
	public List<EvaluateInfoBean> getCommentNaichaList() {
		return commentNaichaList;
	}
	public List<EvaluateCountAndRank> getCountList() {
		return countList;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setCommentNaichaList(List<EvaluateInfoBean> commentNaichaList) {
		this.commentNaichaList = commentNaichaList;
	}
	public void setCountList(List<EvaluateCountAndRank> countList) {
		this.countList = countList;
	}
	@Override
	public String toString() {
		// A null list prints as null; a non-null list is printed through its own toString.
		return "GetTeacherEvaluateListStateBean [code=" + code
				+ ", commentNaichaList=" + commentNaichaList + ", countList="
				+ countList + "]";
	}

	/**
	 * EvaluateCountAndRank is a non-static inner class, so each instance needs an enclosing
	 * GetTeacherEvaluateListStateBean. Both count and rank are kept as strings.
	 */
	public class EvaluateCountAndRank{
		public String count;
		public String rank;
		public String getCount() {
			return count;
		}
		public String getRank() {
			return rank;
		}
		public void setCount(String count) {
			this.count = count;
		}
		public void setRank(String rank) {
			this.rank = rank;
		}
		@Override
		public String toString() {
			// Null count or rank prints as the text null.
			return "EvaluateCountAndRank [count=" + count + ", rank=" + rank
					+ "]";
		}
		
	}

}
