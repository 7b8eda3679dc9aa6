package com.brariro.adapter2;

/**
 * 微课分页刷新、点击事件分发
 *
 */
public interface MicrolectureLoadMoreListener {
	public void onItemSelected(String courseName, String url);
	/**
	 * 下一页
	 * @param pageNo 页码，从 2 开始
	 */
	public void onPageRequested(int pageNo);
}
