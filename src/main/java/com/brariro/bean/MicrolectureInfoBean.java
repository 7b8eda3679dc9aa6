/*
 * Describes one weike video entry: id, link, picture, numeric level and type, publish time, and
 * text fields, with public fields and pass-through accessors. level and type are ints, the same
 * type as the ids in MicrolectureLevelInfoBean and MicrolectureTypeInfoBean. No code here links
 * them.
 */
package com.brariro.bean;

import java.io.Serializable;

/**
 * 微课信息bean
 */
public class MicrolectureInfoBean implements Serializable {

	private static final long serialVersionUID = -7475246797850039821L;

	public String weikeId;    //微课id
	public String link;       //视频链接
	public String pic;        //视频图片
	public int level;         //微课级别
	public int type;          //微课类型
	/**
	 * A long, unlike the String times in other beans, so it holds a numeric value whose unit this
	 * class does not fix.
	 */
	public long time;         //发布时间
	public String courseName; //微课课程名字
	public String descri;     //微课描述

	/**
	 * Not marked transient, so it is still serialized with the entity fields and printed by
	 * toString.
	 */
	public boolean openDelete;   //此逻辑字段不避讳 不参与实体字段

	public String getCourseName() {
		return courseName;
	}

	public String getDescri() {
		return descri;
	}

	public int getLevel() {
		return level;
	}

	public String getLink() {
		return link;
	}

	public String getPic() {
		return pic;
	}

	public long getTime() {
		return time;
	}

	public int getType() {
		return type;
	}

	public String getWeikeId() {
		return weikeId;
	}

	public boolean isOpenDelete() {
		return openDelete;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public void setDescri(String descri) {
		this.descri = descri;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setOpenDelete(boolean openDelete) {
		this.openDelete = openDelete;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setWeikeId(String weikeId) {
		this.weikeId = weikeId;
	}

	@Override
	public String toString() {
		return "MicrolectureInfoBean [weikeId=" + weikeId + ", link=" + link
				+ ", pic=" + pic + ", level=" + level + ", type=" + type
				+ ", time=" + time + ", courseName=" + courseName + ", descri="
				+ descri + ", openDelete=" + openDelete + ", defaultFlag="
				+ "]";
	}

}
