/*
 * Wraps the user-account endpoints, each method building a URL from a Urls template, getting the
 * response body and deserializing it into an ApiReply with the inherited Jackson mapper. User
 * lookup, jifenbao history and the favourite list are read through
 * RequestCacheUtil.getRequestContent. Sign-in, account binding and jifenbao claiming post form
 * fields via HttpUtils.postByHttpClient. Methods that return a UserEntity call
 * setNeedRefresh(false) on it after a successful parse. Any exception is printed and becomes a
 * null reply, so callers must check for null before reading the data.
 */
package com.telratix.app.android.vip.biz;

import android.app.Activity;

import com.telratix.app.android.vip.config.Constants.DBContentType;
import com.telratix.app.android.vip.config.Constants.WebSourceType;
import com.telratix.app.android.vip.config.Urls;
import com.telratix.app.android.vip.entity.JifenbaoHistoryEntity;
import com.telratix.app.android.vip.entity.LoveProductEntity;
import com.telratix.app.android.vip.entity.UserEntity;
import com.telratix.app.android.vip.entity.base.ApiReply;
import com.telratix.app.android.vip.entity.base.PaginationResponse;
import com.telratix.app.android.vip.https.HttpUtils;
import com.telratix.app.android.vip.utils.RequestCacheUtil;

import java.net.URLEncoder;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.codehaus.jackson.type.TypeReference;

public class UserDao extends BaseDao {

	public UserDao(Activity context) {
		super(context);
	}
	
	/**
	 * 解析用户的json数据
	 */
	public ApiReply<UserEntity> doReadUserResult(String content) {
		ApiReply<UserEntity> apiResponse = null;

		try {
			// Parses the caller-supplied content directly, with no request, and yields the same
			// typed reply that doGetUserInfo builds from a fetched body.
			apiResponse = mObjectMapper.readValue(
					content, new TypeReference<ApiReply<UserEntity>>() {
					});
			// Both checks matter: a body that is the JSON literal null parses to a null reply, and
			// a reply without a data field returns null from getData().
			if (null != apiResponse && null != apiResponse.getData()) {
				apiResponse.getData().setNeedRefresh(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Reset so that a reply which parsed is still discarded if the setNeedRefresh step
			// afterwards throws; the caller then sees null rather than a half-processed object.
			apiResponse = null;
		}
		return apiResponse;
	}

	/**
	 * 获取或创建用户
	 */
	public ApiReply<UserEntity> doGetCreateUser(String userid, String username,String avatar) {
		ApiReply<UserEntity> apiResponse = null;
		// URLEncoder turns a space into + and non-ASCII characters into percent-encoded UTF-8
		// bytes, so "a b" becomes a+b. A null username or avatar makes encode throw
		// NullPointerException, which the catch turns into a null reply. userid is inserted
		// without encoding.
		try {
			// 用户名和头像地址需要URL编码
			String url = String.format(Urls.get_create_user, userid,
					URLEncoder.encode(username, "utf-8"),URLEncoder.encode(avatar, "utf-8"));
			String result = RequestCacheUtil.getRequestContent(mActivity, url,
					WebSourceType.Json, DBContentType.Content_list, false);
			apiResponse = mObjectMapper.readValue(result,
					new TypeReference<ApiReply<UserEntity>>() {
					});
			if (null != apiResponse && null != apiResponse.getData()) {
				apiResponse.getData().setNeedRefresh(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
			apiResponse = null;
		}
		return apiResponse;
	}
	
	/**
	 * 获取我的信息
	 */
	public ApiReply<UserEntity> doGetUserInfo(String userid) {
		ApiReply<UserEntity> apiResponse = null;
		String url = String.format(Urls.user_info, userid);
		try {
			String result = RequestCacheUtil.getRequestContent(mActivity, url,
					WebSourceType.Json, DBContentType.Content_list, false);
			apiResponse = mObjectMapper.readValue(result,
					new TypeReference<ApiReply<UserEntity>>() {
					});
			if (null != apiResponse && null != apiResponse.getData()) {
				apiResponse.getData().setNeedRefresh(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
			apiResponse = null;
		}
		return apiResponse;
	}
	
	
	/**
	 * 签到
	 */
	public ApiReply<String> doSignIn(String userid) {
		ApiReply<String> apiResponse = null;
		String url = String.format(Urls.mobile_Sign_in);
		try {
			// Only userid is posted; the sign-in URL itself carries no parameters.
			NameValuePair[] data = {new BasicNameValuePair("userid", userid)};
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
	 * 发送绑定支付宝验证码信息
	 */
	public ApiReply<String> doSendBindAlipayCode(String userid,String phone) {
		ApiReply<String> apiResponse = null;
		String url = String.format(Urls.send_bind_alipay_sms);
		try {
			NameValuePair[] data = {new BasicNameValuePair("userid", userid),
					new BasicNameValuePair("phone", phone)};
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
	 * 绑定支付宝
	 */
	public ApiReply<String> doBindAlipay(String userid,String phone,String name,String alipay,String checkcode) {
		ApiReply<String> apiResponse = null;
		String url = String.format(Urls.bind_alipay);
		try {
			// Posted as five form fields; phone is sent here as well as in doSendBindAlipayCode.
			NameValuePair[] data = {new BasicNameValuePair("userid", userid),
					new BasicNameValuePair("phone", phone),
					new BasicNameValuePair("name", name),
					new BasicNameValuePair("alipay", alipay),
					new BasicNameValuePair("checkcode", checkcode)};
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
	 * 领取集分宝
	 */
	public ApiReply<String> doReceiveJifenbao(String userid,int count) {
		ApiReply<String> apiResponse = null;
		String url = String.format(Urls.receive_jifenbao);
		try {
			// count is sent as decimal text, so 5 goes out as "5" and -1 as "-1", with no range
			// check here.
			NameValuePair[] data = {new BasicNameValuePair("userid", userid),
					new BasicNameValuePair("count", String.valueOf(count))};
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
	 * 集分宝历史列表
	 */
	public ApiReply<PaginationResponse<JifenbaoHistoryEntity>> doGetJifenbaoHistory(String userid,String type,int pageindex) {
		ApiReply<PaginationResponse<JifenbaoHistoryEntity>> apiResponse = null;
		// type uses %s but pageindex uses %d; userid u1, type 1 and page 2 give
		// ...jifenbao_history.htm?userid=u1&type=1&page=2&rows=10.
		String url = String.format(Urls.jifenbao_history,userid,type,pageindex);
		try {
			String result = RequestCacheUtil.getRequestContent(mActivity, url,
					WebSourceType.Json, DBContentType.Content_list, false);
			apiResponse = mObjectMapper.readValue(result,
					new TypeReference<ApiReply<PaginationResponse<JifenbaoHistoryEntity>>>() {
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return apiResponse;
	}
	
	/**
	 * 我的心爱清单列表
	 */
	public ApiReply<PaginationResponse<LoveProductEntity>> doGetLoveProductList(String userid,int pageindex) {
		ApiReply<PaginationResponse<LoveProductEntity>> apiResponse = null;
		// Uses the paged LoveProduct_List template, not mobile_LoveProduct_List, so each request
		// asks for ten rows at the given page index.
		String url = String.format(Urls.LoveProduct_List,userid,pageindex);
		try {
			String result = RequestCacheUtil.getRequestContent(mActivity, url,
					WebSourceType.Json, DBContentType.Content_list, false);
			apiResponse = mObjectMapper.readValue(result,
					new TypeReference<ApiReply<PaginationResponse<LoveProductEntity>>>() {
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return apiResponse;
	}
	
}
