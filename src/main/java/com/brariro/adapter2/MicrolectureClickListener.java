/*
 * Callback that receives the course name and link of a tapped microlecture item.
 */
package com.brariro.adapter2;

/**
 * 微课点击事件分发
 *
 */
public interface MicrolectureClickListener {
	public void onItemSelected(String courseName, String url);
}
