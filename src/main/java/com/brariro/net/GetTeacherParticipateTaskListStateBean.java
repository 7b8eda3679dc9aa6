/*
 * Holds a result code and a list of TeacherParticipateTaskInfoBean entries, each a flat record
 * that mixes string and integer fields. Both classes only store and return values through getters
 * and setters. Neither class adds checks or conversion. Each class's toString renders its fields
 * as text.
 */
package com.brariro.net;

import java.util.List;

public class GetTeacherParticipateTaskListStateBean {
	public String code;
	/**
	 * Null until set, so code that loops over it should check for null first.
	 */
	public List<TeacherParticipateTaskInfoBean> taskList;
	
	
	public String getCode() {
		return code;
	}

	public List<TeacherParticipateTaskInfoBean> getTaskList() {
		return taskList;
	}

	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * Keeps the caller's list reference, not a copy, so later edits to that list are visible here.
	 */
	public void setTaskList(List<TeacherParticipateTaskInfoBean> taskList) {
		this.taskList = taskList;
	}

	@Override
	public String toString() {
		// A null taskList prints as null; otherwise the list's own toString renders each element.
		return "GetTeacherParticipateTaskListStateBean [code=" + code
				+ ", taskList=" + taskList + "]";
	}




	/**
	 * TeacherParticipateTaskInfoBean is a non-static inner class, so creating one directly needs
	 * an enclosing GetTeacherParticipateTaskListStateBean instance.
	 */
	public class TeacherParticipateTaskInfoBean{
				/**
				 * age is held as a string, while most other fields below are ints. The int fields
				 * read as 0 whenever they are never assigned.
				 */
				public String age;
				public String headPicture;
				public int id;
				public int isCollect;
				public String location;
				public String name;
				public String notes;
				/**
				 * Kept as a ready-made string rather than as a time value, so no date arithmetic
				 * can be done on it here.
				 */
				public String relativeToCurrentTime;
				public int reward;
				public int sex;
				public int signupCount;
				public int taskType;
				public int timeLength;
				public int totop;
				public int userId;
		/**
		 * The getters below mirror the public fields one to one and return them unchanged.
		 */
		public String getAge() {
			return age;
		}
		public String getHeadPicture() {
			return headPicture;
		}
		public int getId() {
			return id;
		}
		public int getIsCollect() {
			return isCollect;
		}
		public String getLocation() {
			return location;
		}
		public String getName() {
			return name;
		}
		public String getNotes() {
			return notes;
		}
		public String getRelativeToCurrentTime() {
			return relativeToCurrentTime;
		}
		public int getReward() {
			return reward;
		}
		public int getSex() {
			return sex;
		}
		public int getSignupCount() {
			return signupCount;
		}
		public int getTaskType() {
			return taskType;
		}
		public int getTimeLength() {
			return timeLength;
		}
		public int getTotop() {
			return totop;
		}
		public int getUserId() {
			return userId;
		}
		/**
		 * The setters assign without validation, so any value is accepted, including negative ints
		 * and null strings.
		 */
		public void setAge(String age) {
			this.age = age;
		}
		public void setHeadPicture(String headPicture) {
			this.headPicture = headPicture;
		}
		public void setId(int id) {
			this.id = id;
		}
		public void setIsCollect(int isCollect) {
			this.isCollect = isCollect;
		}
		public void setLocation(String location) {
			this.location = location;
		}
		public void setName(String name) {
			this.name = name;
		}
		public void setNotes(String notes) {
			this.notes = notes;
		}
		public void setRelativeToCurrentTime(String relativeToCurrentTime) {
			this.relativeToCurrentTime = relativeToCurrentTime;
		}
		public void setReward(int reward) {
			this.reward = reward;
		}
		public void setSex(int sex) {
			this.sex = sex;
		}
		public void setSignupCount(int signupCount) {
			this.signupCount = signupCount;
		}
		public void setTaskType(int taskType) {
			this.taskType = taskType;
		}
		public void setTimeLength(int timeLength) {
			this.timeLength = timeLength;
		}
		public void setTotop(int totop) {
			this.totop = totop;
		}
		public void setUserId(int userId) {
			this.userId = userId;
		}
		@Override
		public String toString() {
			// Renders all fifteen fields in declaration order; null strings appear as the text
			// null.
			return "TeacherParticipateTaskInfoBean [age=" + age
					+ ", headPicture=" + headPicture + ", id=" + id
					+ ", isCollect=" + isCollect + ", location=" + location
					+ ", name=" + name + ", notes=" + notes
					+ ", relativeToCurrentTime=" + relativeToCurrentTime
					+ ", reward=" + reward + ", sex=" + sex + ", signupCount="
					+ signupCount + ", taskType=" + taskType + ", timeLength="
					+ timeLength + ", totop=" + totop + ", userId=" + userId
					+ "]";
		}

	}
}
