/*
 * Cache durations and path settings held as public static, non-final fields, so any code may
 * reassign them; 24 * 60 * 3 evaluates to 4320 and 6 * 60 * 60 to 21600.
 */
package com.telratix.app.android.vip.config;

/**
 * 配置信息
 */
public class Configs {

	// 列表默认缓存过期时间
	public static int Content_ListCacheTime = 5;

	// 内容默认缓存时间
	public static int Content_ContentCacheTime = 24 * 60 * 3;

	// 图片缓存时间
	public static int ImageCacheTime = 6 * 60 * 60;

	/** 默认缓存过期时间 */
	public static int Content_DefaultCacheTime = 24 * 60 * 3;
	/** 评论默认缓存过期时间 */
	public static int DiscussCacheTime = 60;

	public static String PACKAGE_NAME = "com.telratix.app.android.upedu";

	public static String DOWNLOAD_PATH = "telratix/upedu/download/";
}
