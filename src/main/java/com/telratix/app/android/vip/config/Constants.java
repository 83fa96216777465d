/*
 * Groups fixed string keys in nested final holder classes; the DAOs pass WebSourceType.Json and
 * DBContentType.Content_list, whose values are json and list, into
 * RequestCacheUtil.getRequestContent.
 */
package com.telratix.app.android.vip.config;

/**
 * 常量
 */
public class Constants {

    // 内容标签
    public static final class TAGS {
        public final static String WIKI_TAG = "wiki";

        // News
        public final static String NEWS_TAG = "news";

        public final static String BLOG_TAG = "blog";

    }

    // 网页类型
    public static final class WebSourceType {
        public final static String Json = "json";
        public final static String Xml = "xml";
    }

    // 数据库相关内容类型
    public static final class DBContentType {
        // 分页数据
        public final static String Content_list = "list";
        // 内容
        public final static String Content_content = "content";
        // 评论
        public final static String Discuss = "discuss";
    }

}
