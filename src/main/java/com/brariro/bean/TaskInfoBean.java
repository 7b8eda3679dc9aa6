/*
 * Carries one task or order: the employer's profile, the task's text, place, reward and timing,
 * its status code, and the winning bidder's id and picture. Fields are public, and every getter
 * and setter reads or writes them directly, so no accessor converts or checks a value. The mix of
 * types matters to callers. Ids, counts and flags are ints, while status, times, distance and the
 * bidder id are Strings.
 */
package com.brariro.bean;

import java.io.Serializable;

/**
 * 任务/约单
 */
public class TaskInfoBean implements Serializable{

	private static final long serialVersionUID = 1078656109908485775L;

	public String age;               //年龄
	public String distance;	         //距离我的距离
	public String guzhuName;         //雇主名字
	public String headPicture;       //雇主头像
	public String headPictureBidNaicha;  //中标奶茶师头像
	public int id;                           //任务id
	/**
	 * isCollect is an int flag, not a boolean; an unset value reads as 0.
	 */
	public int isCollect;            //是否收藏
	public String location;          //任务地址
	public String name;		         //任务标题
	public String notes;             //任务描述
	public String publicTime;		 //发布任务时间
	/**
	 * Both relative times are preformatted Strings, so no time arithmetic is possible on them
	 * here; servicesTime and publicTime are Strings too.
	 */
	public String relativeToClosingTime; //报名截至时间  多少小时 / 多少时候（后面代表时间）
	public String relativeToCurrentTime; //任务服务时间  多少小时/多少天后开始
	/**
	 * reward, timeLength and signupCount are ints that default to 0, so an unfilled task shows
	 * zero rather than an absent value.
	 */
	public int reward;			     //报酬
	public String servicesTime;		 //开始时间
	/**
	 * sex is an int here but a String in ContactsInfoBean and MessageUserInfoBean, so values from
	 * those beans need converting before comparison.
	 */
	public int sex;			         //雇主性别
	public int signupCount;          //任务报名人数
	/**
	 * Two-character String codes, for example "02" rather than 2. Compare with equals, since "2"
	 * and "02" are different strings and == tests identity.
	 */
	public String status;            //任务状态   任务状态 00:无人报名  01:有人报名、结单状态 02:中标 表示奶茶师接单状态 03:完成订单状态 04:失效状态
	public int taskType;             //任务类型
	public int timeLength;           //时长
	/**
	 * totop is an int rather than a boolean; this class does not say which values count as pinned.
	 */
	public int totop;                //任务置顶
	public int userId;	             //用户id
	/**
	 * A String, while userId is an int, so matching the current user against the bidder means
	 * converting one side; for example, String.valueOf(12) equals "12".
	 */
	public String userIdBidNaicha;       //中标奶茶师id

	/**
	 * Name and level are packed into one String; this class does not split it.
	 */
	public String weikeNameAndLevel; //微课课程名字/微课级别
	public String weikeLink;         //微课视频链接


	public String getAge() {
		return age;
	}

	public String getDistance() {
		return distance;
	}

	public String getGuzhuName() {
		return guzhuName;
	}

	public String getHeadPicture() {
		return headPicture;
	}

	public String getHeadPictureBidNaicha() {
		return headPictureBidNaicha;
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

	public String getPublicTime() {
		return publicTime;
	}

	public String getRelativeToClosingTime() {
		return relativeToClosingTime;
	}

	public String getRelativeToCurrentTime() {
		return relativeToCurrentTime;
	}

	public int getReward() {
		return reward;
	}

	public String getServicesTime() {
		return servicesTime;
	}

	public int getSex() {
		return sex;
	}

	public int getSignupCount() {
		return signupCount;
	}

	public String getStatus() {
		return status;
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

	public String getUserIdBidNaicha() {
		return userIdBidNaicha;
	}

	public String getWeikeLink() {
		return weikeLink;
	}

	public String getWeikeNameAndLevel() {
		return weikeNameAndLevel;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public void setGuzhuName(String guzhuName) {
		this.guzhuName = guzhuName;
	}

	public void setHeadPicture(String headPicture) {
		this.headPicture = headPicture;
	}

	public void setHeadPictureBidNaicha(String headPictureBidNaicha) {
		this.headPictureBidNaicha = headPictureBidNaicha;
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

	public void setPublicTime(String publicTime) {
		this.publicTime = publicTime;
	}

	public void setRelativeToClosingTime(String relativeToClosingTime) {
		this.relativeToClosingTime = relativeToClosingTime;
	}

	public void setRelativeToCurrentTime(String relativeToCurrentTime) {
		this.relativeToCurrentTime = relativeToCurrentTime;
	}

	public void setReward(int reward) {
		this.reward = reward;
	}

	public void setServicesTime(String servicesTime) {
		this.servicesTime = servicesTime;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setSignupCount(int signupCount) {
		this.signupCount = signupCount;
	}

	public void setStatus(String status) {
		this.status = status;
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

	public void setUserIdBidNaicha(String userIdBidNaicha) {
		this.userIdBidNaicha = userIdBidNaicha;
	}

	public void setWeikeLink(String weikeLink) {
		this.weikeLink = weikeLink;
	}

	public void setWeikeNameAndLevel(String weikeNameAndLevel) {
		this.weikeNameAndLevel = weikeNameAndLevel;
	}

	/**
	 * Prints all 25 instance fields in declaration order, with ints shown as numbers and unset
	 * Strings as null.
	 */
	@Override
	public String toString() {
		return "TaskInfoBean [age=" + age + ", distance=" + distance
				+ ", guzhuName=" + guzhuName + ", headPicture=" + headPicture
				+ ", headPictureBidNaicha=" + headPictureBidNaicha + ", id="
				+ id + ", isCollect=" + isCollect + ", location=" + location
				+ ", name=" + name + ", notes=" + notes + ", publicTime="
				+ publicTime + ", relativeToClosingTime="
				+ relativeToClosingTime + ", relativeToCurrentTime="
				+ relativeToCurrentTime + ", reward=" + reward
				+ ", servicesTime=" + servicesTime + ", sex=" + sex
				+ ", signupCount=" + signupCount + ", status=" + status
				+ ", taskType=" + taskType + ", timeLength=" + timeLength
				+ ", totop=" + totop + ", userId=" + userId
				+ ", userIdBidNaicha=" + userIdBidNaicha
				+ ", weikeNameAndLevel=" + weikeNameAndLevel
				+ ", weikeLink=" + weikeLink + "]";
	}

}
