/*
 * Base for data-access classes: the constructor stores the given Activity and builds one
 * ObjectMapper per instance, so subclasses share a configured mapper through protected fields with
 * no further setup call.
 */
package com.telratix.app.android.vip.biz;

import android.app.Activity;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * DAO基类
 */
public class BaseDao {

	protected Activity mActivity;

	protected ObjectMapper mObjectMapper;

	public BaseDao(Activity activity) {
		mActivity = activity;
		mObjectMapper = new ObjectMapper();
		// 服务器返回的字段比实体类多，忽略未知字段
		mObjectMapper.configure(
				DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		// "data":"" 当作 null
		mObjectMapper.configure(
				DeserializationConfig.Feature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT,
				true);
	}

}
