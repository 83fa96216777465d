/*
 * Plain bean for one history row with treasurenum, status and time strings.
 */
package com.telratix.app.android.vip.entity;

/**
 * One points history row (jifenbao_history.htm); status "1" pending, "2" done, "3" failed.
 */
public class JifenbaoHistoryEntity {

	/**
	 * treasurenum is a string here while UserEntity holds a field of the same name as an int, so
	 * values must be parsed before combining them.
	 */
	private String treasurenum;
	private String status;
	private String time;

	public String getTreasurenum() {
		return treasurenum;
	}
	public void setTreasurenum(String treasurenum) {
		this.treasurenum = treasurenum;
	}

	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}

	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
}
