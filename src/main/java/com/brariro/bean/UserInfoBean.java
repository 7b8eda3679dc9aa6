/*
 * Holds one user's profile as public fields with plain getters and setters; HomeView, FollowView,
 * RegisterView and UserListView receive it in lists. Most values, even counts, age, rank and
 * distance, are kept as strings, while id, timeLength and myServicePrice are ints. The user's
 * pictures live in a list of the nested PictureInfoBean type and the microlectures in weikeList.
 * The list accessors store and return the list references as they are, so a caller's changes to a
 * list show in the bean. toString prints every field, both lists included.
 */
package com.brariro.bean;

import java.io.Serializable;
import java.util.List;

public class UserInfoBean implements Serializable {
	/**
	 * Fixed so serialized users stay compatible; changing it makes previously serialized instances
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = -850904441902404854L;
	public String address;
	public String age;
	public String birthday;
	/**
	 * Counts such as commentCount and taskCount are strings and must be parsed before arithmetic;
	 * a null or empty value will not parse as a number.
	 */
	public String commentCount;
	public String distance;
	public String headPicture;
	/**
	 * The user id is an int here, while PictureInfoBean and TransferInfoBean keep their ids as
	 * strings.
	 */
	public int id;
	/**
	 * Flags such as isActive and hasCrown are strings, not booleans, so checks on them compare
	 * text.
	 */
	public String isActive;
	public String naichaNo;
	public String name;
	public String perSignature;
	public String phone;
	/**
	 * Elements are the inner PictureInfoBean type, the same type PictureUploadView.showPictures
	 * takes.
	 */
	public List<PictureInfoBean> picList;
	public List<MicrolectureInfoBean> weikeList;
	public String profession;
	public String rank;
	public String regitsterTime;
	public String school;
	public String serviceType;
	public String sex;
	public String hasCrown; // 皇冠
	public String userType;
	public String weiXinNo; // 微信号
	public String labels; // 标签
	public String taskCount; // 任务数
	public int timeLength; // 语音时长
	public String voice; // 声音
	public int myServicePrice; // 价位
	
	
	public String getAddress() {
		return address;
	}
	public String getAge() {
		return age;
	}
	public String getBirthday() {
		return birthday;
	}
	public String getCommentCount() {
		return commentCount;
	}
	public String getDistance() {
		return distance;
	}
	public String getHasCrown() {
		return hasCrown;
	}
	public String getHeadPicture() {
		return headPicture;
	}
	public int getId() {
		return id;
	}
	public String getIsActive() {
		return isActive;
	}
	public String getLabels() {
		return labels;
	}
	public int getMyServicePrice() {
		return myServicePrice;
	}
	public String getNaichaNo() {
		return naichaNo;
	}
	public String getName() {
		return name;
	}
	public String getPerSignature() {
		return perSignature;
	}
	public String getPhone() {
		return phone;
	}
	public List<PictureInfoBean> getPicList() {
		return picList;
	}
	public String getProfession() {
		return profession;
	}
	public String getRank() {
		return rank;
	}
	public String getRegitsterTime() {
		return regitsterTime;
	}
	public String getSchool() {
		return school;
	}
	public String getServiceType() {
		return serviceType;
	}
	public String getSex() {
		return sex;
	}
	public String getTaskCount() {
		return taskCount;
	}
	public int getTimeLength() {
		return timeLength;
	}
	public String getUserType() {
		return userType;
	}
	public String getVoice() {
		return voice;
	}
	public String getWeiXinNo() {
		return weiXinNo;
	}
	public List<MicrolectureInfoBean> getWeikeList() {
		return weikeList;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setAge(String age) {
		this.age = age;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public void setHasCrown(String hasCrown) {
		this.hasCrown = hasCrown;
	}
	public void setHeadPicture(String headPicture) {
		this.headPicture = headPicture;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setIsActive(String isActive) {
		this.isActive = isActive;
	}
	public void setLabels(String labels) {
		this.labels = labels;
	}
	public void setMyServicePrice(int myServicePrice) {
		this.myServicePrice = myServicePrice;
	}
	public void setNaichaNo(String naichaNo) {
		this.naichaNo = naichaNo;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPerSignature(String perSignature) {
		this.perSignature = perSignature;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	/**
	 * Stores the caller's list reference, so later changes to that list are visible through
	 * getPicList.
	 */
	public void setPicList(List<PictureInfoBean> picList) {
		this.picList = picList;
	}
	public void setProfession(String profession) {
		this.profession = profession;
	}
	public void setRank(String rank) {
		this.rank = rank;
	}
	public void setRegitsterTime(String regitsterTime) {
		this.regitsterTime = regitsterTime;
	}
	public void setSchool(String school) {
		this.school = school;
	}
	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public void setTaskCount(String taskCount) {
		this.taskCount = taskCount;
	}
	public void setTimeLength(int timeLength) {
		this.timeLength = timeLength;
	}
	public void setUserType(String userType) {
		this.userType = userType;
	}
	public void setVoice(String voice) {
		this.voice = voice;
	}
	public void setWeiXinNo(String weiXinNo) {
		this.weiXinNo = weiXinNo;
	}
	public void setWeikeList(List<MicrolectureInfoBean> weikeList) {
		this.weikeList = weikeList;
	}
	/**
	 * The lists are printed through their own toString, so a null list appears as null.
	 */
	@Override
	public String toString() {
		return "UserInfoBean [address=" + address + ", age=" + age
				+ ", birthday=" + birthday + ", commentCount=" + commentCount
				+ ", distance=" + distance + ", headPicture=" + headPicture
				+ ", id=" + id + ", isActive=" + isActive + ", naichaNo="
				+ naichaNo + ", name=" + name + ", perSignature="
				+ perSignature + ", phone=" + phone + ", picList=" + picList
				+ ", profession=" + profession + ", rank=" + rank
				+ ", regitsterTime=" + regitsterTime + ", school=" + school
				+ ", serviceType=" + serviceType + ", sex=" + sex
				+ ", hasCrown=" + hasCrown + ", userType=" + userType
				+ ", weiXinNo=" + weiXinNo + ", labels=" + labels
				+ ", taskCount=" + taskCount + ", timeLength=" + timeLength
				+ ", voice=" + voice + ", myServicePrice=" + myServicePrice
				+ ", weikeList=" + weikeList + "]";
	}

	/**
	 * A non-static inner class: each instance holds a reference to an enclosing UserInfoBean and,
	 * outside that class, must be created as outer.new PictureInfoBean().
	 */
	public class PictureInfoBean implements Serializable {
		private static final long serialVersionUID = 7060928747432897873L;
		public String friendCircleId;
		public int hight;
		public String id;
		public String path;
		/**
		 * time is text here, unlike the long times in TransferInfoBean.
		 */
		public String time;
		public int width;

		/**
		 * The explicit super() adds nothing to the default behavior; as an inner class, the
		 * constructor also takes the enclosing instance implicitly.
		 */
		public PictureInfoBean() {
			super();
		}

		public String getFriendCircleId() {
			return friendCircleId;
		}

		public int getHight() {
			return hight;
		}

		public String getId() {
			return id;
		}

		public String getPath() {
			return path;
		}

		public String getTime() {
			return time;
		}

		public int getWidth() {
			return width;
		}

		public void setFriendCircleId(String friendCircleId) {
			this.friendCircleId = friendCircleId;
		}

		public void setHight(int hight) {
			this.hight = hight;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setPath(String path) {
			this.path = path;
		}

		public void setTime(String time) {
			this.time = time;
		}

		public void setWidth(int width) {
			this.width = width;
		}

		@Override
		public String toString() {
			return "PictureInfoBean [friendCircleId=" + friendCircleId + ", hight="
					+ hight + ", id=" + id + ", path=" + path + ", time=" + time
					+ ", width=" + width + "]";
		}

	}
}
