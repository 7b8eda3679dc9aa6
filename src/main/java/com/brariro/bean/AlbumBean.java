/*
 * Serializable picture folder for album listings. Its name, cover path and picture count are fixed
 * at construction, and the selection flag is the only field that changes.
 */
package com.brariro.bean;

import java.io.Serializable;

/**
 * 相册(图片文件夹)
 */
public class AlbumBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;       //相册名
	private String coverPath;  //封面图片路径
	private int count;         //图片张数
	/**
	 * Starts false until setChecked marks the folder selected.
	 */
	private boolean checked;   //是否选中

	public AlbumBean(String name, String coverPath, int count) {
		this.name = name;
		this.coverPath = coverPath;
		this.count = count;
	}

	public String getName() {
		return name;
	}

	public String getCoverPath() {
		return coverPath;
	}

	public int getCount() {
		return count;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
