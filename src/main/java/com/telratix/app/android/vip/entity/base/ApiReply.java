/*
 * Generic reply envelope; because of erasure a mapper must be given the full type, such as
 * ApiReply<UserEntity>, or data is filled with a generic map instead of T.
 */
package com.telratix.app.android.vip.entity.base;

/**
 * Reply envelope of every API call: code 0 means success, message the server text, data the payload.
 */
public class ApiReply<T> {

	/**
	 * Primitive int: a reply with no code key reads as 0, the same value that signals success.
	 */
	private int code;
	private String message;
	private T data;

	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}

	public T getData() {
		return data;
	}
	public void setData(T data) {
		this.data = data;
	}
}
