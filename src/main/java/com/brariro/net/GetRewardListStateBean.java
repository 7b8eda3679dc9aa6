/*
 * Holds a result code and a list of reward entries. Each entry is a RewardList carrying an id, a
 * reward and a time as strings, plus an integer timeLength, each with a getter and a setter.
 */
package com.brariro.net;

import java.util.List;

public class GetRewardListStateBean {

	public String code;
	
	public List<RewardList> rewardList;
	
	/**
	 * RewardList is a non-static inner class, so creating one directly needs an enclosing
	 * GetRewardListStateBean instance.
	 */
	public class RewardList{
		public String id;
		public String reward;
		public String time;
		public int timeLength;
		public String getId() {
			return id;
		}
		public String getReward() {
			return reward;
		}
		public String getTime() {
			return time;
		}
		public int getTimeLength() {
			return timeLength;
		}
		public void setId(String id) {
			this.id = id;
		}
		public void setReward(String reward) {
			this.reward = reward;
		}
		public void setTime(String time) {
			this.time = time;
		}
		public void setTimeLength(int timeLength) {
			this.timeLength = timeLength;
		}
		@Override
		public String toString() {
			// String concatenation turns null fields into the text null, so unset entries still
			// print without error.
			return "RewardList [id=" + id + ", reward=" + reward + ", time="
					+ time + "]";
		}
	}

}
