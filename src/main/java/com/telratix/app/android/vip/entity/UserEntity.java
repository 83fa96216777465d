/*
 * Plain bean for the user: strings for userid, name, image, phone, real_name, alipay_account,
 * sign_message and two yes/no flags, an int treasurenum, and one boolean kept only on the client.
 */
package com.telratix.app.android.vip.entity;

/**
 * The user (get_create_taobao_user, get_user_info); isbindalipay/is_today_signin "1" = yes; needRefresh is client-side.
 */
public class UserEntity {

	private String userid;
	private String name;
	private String image;
	/**
	 * An int, so a missing key reads as 0 and arithmetic needs no parsing; JifenbaoHistoryEntity
	 * keeps its treasurenum as a string.
	 */
	private int treasurenum;
	/**
	 * Flags are strings rather than booleans, so checks compare text and should treat null as not
	 * set.
	 */
	private String isbindalipay;
	private String real_name;
	private String alipay_account;
	private String phone;
	private String sign_message;
	private String is_today_signin;
	/**
	 * Starts true, so every newly built instance reports that a refresh is needed until a caller
	 * clears it with setNeedRefresh(false).
	 */
	private boolean needRefresh = true;

	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}

	public int getTreasurenum() {
		return treasurenum;
	}
	public void setTreasurenum(int treasurenum) {
		this.treasurenum = treasurenum;
	}

	public String getIsbindalipay() {
		return isbindalipay;
	}
	public void setIsbindalipay(String isbindalipay) {
		this.isbindalipay = isbindalipay;
	}

	public String getReal_name() {
		return real_name;
	}
	public void setReal_name(String real_name) {
		this.real_name = real_name;
	}

	public String getAlipay_account() {
		return alipay_account;
	}
	public void setAlipay_account(String alipay_account) {
		this.alipay_account = alipay_account;
	}

	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getSign_message() {
		return sign_message;
	}
	public void setSign_message(String sign_message) {
		this.sign_message = sign_message;
	}

	public String getIs_today_signin() {
		return is_today_signin;
	}
	public void setIs_today_signin(String is_today_signin) {
		this.is_today_signin = is_today_signin;
	}

	/**
	 * Returns only the stored flag; it is not derived from any other field.
	 */
	public boolean isNeedRefresh() {
		return needRefresh;
	}
	public void setNeedRefresh(boolean needRefresh) {
		this.needRefresh = needRefresh;
	}
}
