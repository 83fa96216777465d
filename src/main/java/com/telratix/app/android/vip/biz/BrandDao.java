/*
 * Wraps the brand endpoints, turning each call into a typed ApiReply by building a URL from a Urls
 * template, getting the response body and parsing it with the inherited Jackson mapper. Reads go
 * through RequestCacheUtil.getRequestContent with the JSON source type and the list content type.
 * Follow and unfollow instead post form fields through HttpUtils.postByHttpClient. Every method
 * catches any exception, prints its stack trace and returns null, so callers must null-check the
 * reply. The activity given to the constructor goes to BaseDao and is used as mActivity in every
 * request.
 */
package com.telratix.app.android.vip.biz;

import android.app.Activity;

import com.telratix.app.android.vip.config.Constants.DBContentType;
import com.telratix.app.android.vip.config.Constants.WebSourceType;
import com.telratix.app.android.vip.config.Urls;
import com.telratix.app.android.vip.entity.BrandCategoryEntity;
import com.telratix.app.android.vip.entity.BrandEntity;
import com.telratix.app.android.vip.entity.BrandInfoEntity;
import com.telratix.app.android.vip.entity.Information_Entity;
import com.telratix.app.android.vip.entity.base.ApiReply;
import com.telratix.app.android.vip.entity.base.PaginationResponse;
import com.telratix.app.android.vip.https.HttpUtils;
import com.telratix.app.android.vip.utils.RequestCacheUtil;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.codehaus.jackson.type.TypeReference;

public class BrandDao extends BaseDao {

	public BrandDao(Activity context) {
		super(context);
	}

	/**
	 * 品牌汇
	 */
	public ApiReply<PaginationResponse<BrandEntity>> doGetBrandhuiList(String categoryid,String userid) {
		ApiReply<PaginationResponse<BrandEntity>> apiResponse = null;
		// With categoryid "3" and userid "u1" this yields BASIC_URL +
		// "/Brand_List.htm?id=3&userid=u1"; a null argument is formatted as the text null rather
		// than failing.
		String url = String.format(Urls.mobile_Brand, categoryid,userid);
		try {
			String result = RequestCacheUtil.getRequestContent(mActivity, url,
					WebSourceType.Json, DBContentType.Content_list, false);
			// The anonymous TypeReference subclass keeps the full generic type, so Jackson builds
			// nested PaginationResponse and BrandEntity objects instead of untyped maps.
			apiResponse = mObjectMapper.readValue(result,
					new TypeReference<ApiReply<PaginationResponse<BrandEntity>>>() {
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Still null if the fetch or the parse threw, because the assignment above is the last
		// step in the try.
		return apiResponse;
	}

	/**
	 * 已关注品牌
	 */
	public ApiReply<PaginationResponse<BrandEntity>> doGetAttentBrandList(String userid) {
		ApiReply<PaginationResponse<BrandEntity>> apiResponse = null;
		String url = String.format(Urls.mobile_AttentBrand_List, userid);
		try {
			String result = RequestCacheUtil.getRequestContent(mActivity, url,
					WebSourceType.Json, DBContentType.Content_list, false);
			apiResponse = mObjectMapper.readValue(result,
					new TypeReference<ApiReply<PaginationResponse<BrandEntity>>>() {
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return apiResponse;
	}
	
	/**
	 * 品牌分类列表
	 */
	public ApiReply<List<BrandCategoryEntity>> doGetBrandCategoryList() {
		ApiReply<List<BrandCategoryEntity>> apiResponse = null;
		// The template has no format specifiers, so String.format returns it unchanged.
		String url = String.format(Urls.brand_category_list);
		try {
			String result = RequestCacheUtil.getRequestContent(mActivity, url,
					WebSourceType.Json, DBContentType.Content_list, false);
			apiResponse = mObjectMapper.readValue(result,
					new TypeReference<ApiReply<List<BrandCategoryEntity>>>() {
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return apiResponse;
	}
	
	/**
	 * 品牌情报
	 */
	public ApiReply<PaginationResponse<BrandInfoEntity>> doGetBrandInfoList(String brandid,int pageindex) {
		ApiReply<PaginationResponse<BrandInfoEntity>> apiResponse = null;
		// The template uses %d for the page, so pageindex must stay an int; brandid "7" with page
		// 2 gives ...DisInformation_List.htm?id=7&page=2&rows=10.
		String url = String.format(Urls.DisInformation_List, brandid,pageindex);
		try {
			String result = RequestCacheUtil.getRequestContent(mActivity, url,
					WebSourceType.Json, DBContentType.Content_list, false);
			apiResponse = mObjectMapper.readValue(result,
					new TypeReference<ApiReply<PaginationResponse<BrandInfoEntity>>>() {
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return apiResponse;
	}
	/**
	 * 关注品牌
	 */
	public ApiReply<String> doFocusBrand(String userid,String brandid) {
		ApiReply<String> apiResponse = null;
		String url = String.format(Urls.mobile_attention);
		try {
			// Posted as form fields named userid and brandid; doUnFocusBrand posts the identical
			// pair, so only the target URL tells follow from unfollow.
			NameValuePair[] data = {new BasicNameValuePair("userid", userid),
					new BasicNameValuePair("brandid", brandid)};
			String result = HttpUtils.postByHttpClient(mActivity, url, data);
			apiResponse = mObjectMapper.readValue(result,
					new TypeReference<ApiReply<String>>() {
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return apiResponse;
	}
	/**
	 * 取消关注品牌
	 */
	public ApiReply<String> doUnFocusBrand(String userid,String brandid) {
		ApiReply<String> apiResponse = null;
		String url = String.format(Urls.mobile_cancel_attention);
		try {
			NameValuePair[] data = {new BasicNameValuePair("userid", userid),
					new BasicNameValuePair("brandid", brandid)};
			String result = HttpUtils.postByHttpClient(mActivity, url, data);
			apiResponse = mObjectMapper.readValue(result,
					new TypeReference<ApiReply<String>>() {
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return apiResponse;
	}
	
	/**
	 * 品牌情报流程
	 */
	public ApiReply<PaginationResponse<Information_Entity>> doGetBrandInfoWayList(String id,int pageindex) {
		ApiReply<PaginationResponse<Information_Entity>> apiResponse = null;
		// Same paged layout as doGetBrandInfoList but against brand_info_way_list, also asking for
		// ten rows per page.
		String url = String.format(Urls.brand_info_way_list, id,pageindex);
		try {
			String result = RequestCacheUtil.getRequestContent(mActivity, url,
					WebSourceType.Json, DBContentType.Content_list, false);
			apiResponse = mObjectMapper.readValue(result,
					new TypeReference<ApiReply<PaginationResponse<Information_Entity>>>() {
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return apiResponse;
	}
	
}
