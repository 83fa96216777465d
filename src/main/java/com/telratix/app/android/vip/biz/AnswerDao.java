/*
 * Wraps each shop API endpoint in a blocking call that builds a URL or form body, fetches the
 * response text and parses it into a typed reply. GET-style reads all go through
 * RequestCacheUtil.getRequestContent with the same Json and Content_list arguments and a false
 * flag. The like, unlike and feedback actions instead post form pairs through
 * HttpUtils.postByHttpClient. Every response except the price line is parsed by the inherited
 * mObjectMapper into an ApiReply whose payload is a single entity, a List or a PaginationResponse.
 * Any failure during fetch or parse is printed and turned into a null return, so callers must
 * null-check before reading the reply.
 */
package com.telratix.app.android.vip.biz;

import android.app.Activity;

import com.telratix.app.android.vip.config.Constants.DBContentType;
import com.telratix.app.android.vip.config.Constants.WebSourceType;
import com.telratix.app.android.vip.entity.BrandEntity;
import com.telratix.app.android.vip.entity.Branddetails;
import com.telratix.app.android.vip.entity.CategoryChildren;
import com.telratix.app.android.vip.entity.Classifytext;
import com.telratix.app.android.vip.entity.CostEntity;
import com.telratix.app.android.vip.entity.DetailEntity;
import com.telratix.app.android.vip.entity.DetailsEntity;
import com.telratix.app.android.vip.entity.DiscountEntity;
import com.telratix.app.android.vip.entity.FootpEntity;
import com.telratix.app.android.vip.entity.HotSearch_List;
import com.telratix.app.android.vip.entity.LoginEntity;
import com.telratix.app.android.vip.entity.MessageEntity;
import com.telratix.app.android.vip.entity.Navigation;
import com.telratix.app.android.vip.entity.PostersEntity;
import com.telratix.app.android.vip.entity.ProductEntity;
import com.telratix.app.android.vip.entity.Productsearch_List;
import com.telratix.app.android.vip.entity.RecommendEntity;
import com.telratix.app.android.vip.entity.StoreEntity;
import com.telratix.app.android.vip.entity.ThemanEntity;
import com.telratix.app.android.vip.entity.ThemeEntity;
import com.telratix.app.android.vip.entity.base.ApiReply;
import com.telratix.app.android.vip.entity.base.PaginationResponse;
import com.telratix.app.android.vip.https.HttpUtils;
import com.telratix.app.android.vip.utils.RequestCacheUtil;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.codehaus.jackson.type.TypeReference;

/**
 * Holds no state of its own; every method reads mActivity and mObjectMapper from BaseDao, so one
 * instance can serve any number of calls.
 */
public class AnswerDao extends BaseDao {

	/**
	 * The Activity is passed straight to BaseDao, which is where mActivity comes from for every
	 * request below.
	 */
	public AnswerDao(Activity activity) {
		super(activity);
	}

	/**
	 * 首页一级分类
	 */
	public ApiReply<List<Navigation>> doGetNavigation(){
		// Starts as null and is only replaced after both the fetch and the parse succeed, so null
		// is the single signal of failure for callers.
		ApiReply<List<Navigation>> reply=null;
		String url=String.format("http://api.shop.example/api/product/Navigation_List.htm");
		try {
			// Same fetch call as every other read in this class; only the URL changes between
			// methods, so one endpoint's request behaviour can't be changed here without copying
			// the change to all of them.
			String json=RequestCacheUtil.getRequestContent(mActivity, url, WebSourceType.Json, DBContentType.Content_list, false);
			// The anonymous TypeReference subclass keeps the full generic type, so Jackson can
			// build ApiReply<List<Navigation>> with typed list elements instead of raw maps.
			reply=mObjectMapper.readValue(json, new TypeReference<ApiReply<List<Navigation>>>(){});
		} catch (Exception e) {
			// Network, I/O and JSON errors all end here; the stack trace is printed and the method
			// falls through to return null.
			e.printStackTrace();
		}
		return reply;
	}
	
	/**
	 * 首页二级分类
	 */
	public ApiReply<List<CategoryChildren>> doGetCategoryChildren(String categoryid){
		ApiReply<List<CategoryChildren>> reply=null;
		// The id is inserted into the query as is by %s, with no encoding; for example "7" gives
		// ...CategoryChildren_List.htm?categoryid=7, and a null id becomes the literal text
		// "null".
		String url=String.format("http://api.shop.example/api/product/CategoryChildren_List.htm?categoryid=%s",categoryid);
		try {
			String json=RequestCacheUtil.getRequestContent(mActivity, url, WebSourceType.Json, DBContentType.Content_list, false);
			reply=mObjectMapper.readValue(json, new TypeReference<ApiReply<List<CategoryChildren>>>(){});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reply;
	}
	
	/**
	 * 首页喜欢产品
	 */
	public ApiReply<PaginationResponse<CostEntity>> doGetAnswerLoveProduct_List(String userid){
		ApiReply<PaginationResponse<CostEntity>> reply=null;
		// Unlike the category reads this endpoint is addressed over https, and the result is a
		// paged list of CostEntity for the given user.
		String url=String.format("https://api.shop.example/api/product/LoveProduct_List.htm?userid=%s",userid);
		try {
			String json=RequestCacheUtil.getRequestContent(mActivity, url, WebSourceType.Json, DBContentType.Content_list, false);
			reply=mObjectMapper.readValue(json, new TypeReference<ApiReply<PaginationResponse<CostEntity>>>(){});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reply;
	}
	
	
	/**
	 * Posts a like for one product by one user and returns the server's ApiReply<String>, or null
	 * if the post or parse fails.
	 */
	public ApiReply<String> doSign_LoveProduct(String userid,String productid){
		ApiReply<String> reply=null;
		String url="https://api.shop.example/api/product/DoLike.htm";
		try {
			// The two form fields are sent in this order as the POST body; the value strings are
			// passed as given.
			final NameValuePair[] values={
					new BasicNameValuePair("userid", userid),
					new BasicNameValuePair("productid",productid),
			};
			// Goes through HttpUtils rather than RequestCacheUtil, so this action never takes the
			// shared read path used by the list methods.
			String content=HttpUtils.postByHttpClient(mActivity, url, values);
			// The reply payload is parsed as a plain String, so any status text comes back in the
			// ApiReply's data as is.
			reply=mObjectMapper.readValue(content, new TypeReference<ApiReply<String>>(){});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reply;
		
	}
	
	
	/**
	 * Mirrors doSign_LoveProduct field for field; only the endpoint differs, so the pair must stay
	 * in step if the form fields change.
	 */
	public ApiReply<String> doSign_CancelLike(String userid,String productid){
		ApiReply<String> reply=null;
		String url="https://api.shop.example/api/product/DoCancelLike.htm";
		try {
			final NameValuePair[] values={
					new BasicNameValuePair("userid", userid),
					new BasicNameValuePair("productid",productid),
			};
			String content=HttpUtils.postByHttpClient(mActivity, url, values);
			reply=mObjectMapper.readValue(content, new TypeReference<ApiReply<String>>(){});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reply;
		
	}
	
	/**
	 * 意见反馈
	 */
	public ApiReply<String> doFeedBack(String userid, String content) {
		ApiReply<String> reply = null;
		String url = "https://api.shop.example/api/product/Feedback.htm";
		try {
			// The feedback text goes in the POST body rather than the URL, so its length and
			// characters don't affect the query string.
			final NameValuePair[] values = { new BasicNameValuePair("userid", userid),
					new BasicNameValuePair("content", content) };
			String json = HttpUtils.postByHttpClient(mActivity, url, values);
			reply = mObjectMapper.readValue(json, new TypeReference<ApiReply<String>>() {
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reply;

	}

	/**
	 * 授权登入
	 */
	public ApiReply<LoginEntity> doGetAnswerlogin(String code,String state){
		ApiReply<LoginEntity> reply=null;
		// Both code and state go into the query string of a GET read, and the response is parsed
		// as a single LoginEntity.
		String url=String.format("https://api.shop.example/api/product/Shop_Detail.htm?code=%s&state=%s",code,state);
		try {
			String json=RequestCacheUtil.getRequestContent(mActivity, url, WebSourceType.Json, DBContentType.Content_list, false);
			reply=mObjectMapper.readValue(json, new TypeReference<ApiReply<LoginEntity>>(){});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reply;
	}
	
	/**
	 * 搜索
	 */
	public ApiReply<PaginationResponse<ThemanEntity>> doGetAnswerListdiscountAdvancedfilter(String keywords,String source,String sort,String minprice,String maxprice){
		ApiReply<PaginationResponse<ThemanEntity>> reply=null;
		// All five filters are always sent, even when empty; for example keywords "bag", source
		// "1", sort "2", minprice "", maxprice "" give
		// ...keywords=bag&source=1&sort=2&minprice=&maxprice=.
		String url=String.format("http://api.shop.example/api/product/TopSearchProduct_List.htm?keywords=%s&source=%s&sort=%s&minprice=%s&maxprice=%s",keywords,source,sort,minprice,maxprice);
		try {
			String json=RequestCacheUtil.getRequestContent(mActivity, url, WebSourceType.Json, DBContentType.Content_list, false);
			// Shares the ThemanEntity page type with the two mall-page methods below, so one
			// adapter can render search results and mall lists.
			reply=mObjectMapper.readValue(json, new TypeReference<ApiReply<PaginationResponse<ThemanEntity>>>(){});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reply;
	}
	
	/**
	 * 热门搜索列表
	 */
	public ApiReply<List<HotSearch_List>> doGetAnswerListPopularsearch(){
		ApiReply<List<HotSearch_List>> reply=null;
		// No parameters, so every call requests the same URL.
		String url=String.format("http://api.shop.example/api/product/HotSearch_List.htm");
		try {
			String json=RequestCacheUtil.getRequestContent(mActivity, url, WebSourceType.Json, DBContentType.Content_list, false);
			reply=mObjectMapper.readValue(json, new TypeReference<ApiReply<List<HotSearch_List>>>(){});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reply;
	}
	/**
	 * 商品搜索
	 */
	public ApiReply<List<Productsearch_List>> doGetAnswerListProductsearch(String keywords){
		ApiReply<List<Productsearch_List>> reply=null;
		// Returns a flat List rather than a PaginationResponse, so there is no paging information
		// for keyword results.
		String url=String.format("http://api.shop.example/api/product/SearchProduct_List.htm?keywords=%s",keywords);
		try {
			String json=RequestCacheUtil.getRequestContent(mActivity, url, WebSourceType.Json, DBContentType.Content_list, false);
			reply=mObjectMapper.readValue(json, new TypeReference<ApiReply<List<Productsearch_List>>>(){});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reply;
	}
	
	/**
	 * 资讯信息流
	 */
	public ApiReply<List<MessageEntity>> doGetAnswerListInformationListmessage(){
		ApiReply<List<MessageEntity>> reply=null;
		String url=String.format("http://api.shop.example/api/product/Message_List.htm");
		try {
			String json=RequestCacheUtil.getRequestContent(mActivity, url, WebSourceType.Json, DBContentType.Content_list, false);
			reply=mObjectMapper.readValue(json, new TypeReference<ApiReply<List<MessageEntity>>>(){});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reply;
	}
	
	/**
	 * 足迹页面
	 */
	public ApiReply<PaginationResponse<FootpEntity>> doGetAnswerListfootprint(String id){
		ApiReply<PaginationResponse<FootpEntity>> reply=null;
		// The footprint list is keyed by the id given here and comes back paged.
		String url=String.format("https://api.shop.example/api/product/History_List.htm?id=%s",id);
		try {
			String json=RequestCacheUtil.getRequestContent(mActivity, url, WebSourceType.Json, DBContentType.Content_list, false);
			reply=mObjectMapper.readValue(json, new TypeReference<ApiReply<PaginationResponse<FootpEntity>>>(){});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reply;
	}
	
	
	/**
	 * 商场页面女
	 */
	public ApiReply<PaginationResponse<ThemanEntity>> doGetAnswerListdiscountBrandhuiThemanWomen(String classid,String type){
		ApiReply<PaginationResponse<ThemanEntity>> reply=null;
		// Calls the same Product_List_from_Item endpoint as get_puroduct_list but sends only
		// classid and type, so paging and rush are left to the server.
		String url=String.format("http://api.shop.example/api/product/Product_List_from_Item.htm?classid=%s&type=%s",classid,type);
		try {
			String json=RequestCacheUtil.getRequestContent(mActivity, url, WebSourceType.Json, DBContentType.Content_list, false);
			reply=mObjectMapper.readValue(json, new TypeReference<ApiReply<PaginationResponse<ThemanEntity>>>(){});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reply;
	}
	
	/**
	 * 商场页面男
	 */
	public ApiReply<PaginationResponse<ThemanEntity>> doGetAnswerListdiscountBrandhuiTheman(String categoryid,int page){
		ApiReply<PaginationResponse<ThemanEntity>> reply=null;
		// %s formats the int page in decimal; categoryid "5" with page 3 gives
		// ...Product_List.htm?categoryid=5&page=3.
		String url=String.format("http://api.shop.example/api/product/Product_List.htm?categoryid=%s&page=%s",categoryid,page);
		try {
			String json=RequestCacheUtil.getRequestContent(mActivity, url, WebSourceType.Json, DBContentType.Content_list, false);
			reply=mObjectMapper.readValue(json, new TypeReference<ApiReply<PaginationResponse<ThemanEntity>>>(){});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reply;
	}
	
	
	
	/**
	 * 商场页面
	 */
	public ApiReply<PaginationResponse<BrandEntity>> doGetAnswerListdiscountBrandhui(String id,String userid){
		ApiReply<PaginationResponse<BrandEntity>> reply=null;
		try {
			// Built inside the try, unlike its neighbours; String.format with %s does not throw
			// for these String arguments, so the result is the same.
			String url=String.format("https://api.shop.example/api/product/Brand_List.htm?id=%s&userid=%s",id,userid);
			String json=RequestCacheUtil.getRequestContent(mActivity, url, WebSourceType.Json, DBContentType.Content_list, false);
			reply=mObjectMapper.readValue(json, new TypeReference<ApiReply<PaginationResponse<BrandEntity>>>(){});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reply;
	}
	

    /**
     * 首页广告位
     */
	public ApiReply<List<PostersEntity>> doGetAnswerListposters(String type){
		ApiReply<List<PostersEntity>> reply=null;
		// Takes the same type parameter as doGetAnswerListposters' sibling below but hits
		// Poster_List, returning banner entries.
		String url=String.format("http://api.shop.example/api/product/Poster_List.htm?type=%s",type);
		try {
			String json=RequestCacheUtil.getRequestContent(mActivity, url, WebSourceType.Json, DBContentType.Content_list, false);
			reply=mObjectMapper.readValue(json, new TypeReference<ApiReply<List<PostersEntity>>>(){});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reply;
	}
	
	/**
	 * 首页广告位 class 
	 */
	public ApiReply<List<Classifytext>> doGetAnswerListpostersclassifytext(String type){
		ApiReply<List<Classifytext>> reply=null;
		// Same type parameter as the poster call, but against ProductClass_List, so the two
		// together supply the banners and class labels for one type.
		String url=String.format("http://api.shop.example/api/product/ProductClass_List.htm?type=%s",type);
		try {
			String json=RequestCacheUtil.getRequestContent(mActivity, url, WebSourceType.Json, DBContentType.Content_list, false);
			reply=mObjectMapper.readValue(json, new TypeReference<ApiReply<List<Classifytext>>>(){});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reply;
		
	}
	
	/**
	 * 按 ntid 获取商品分类
	 */
	public ApiReply<List<Classifytext>> doGetTopicClass(String ntid){
		ApiReply<List<Classifytext>> reply=null;
		// Uses the ProductClass_List endpoint again but filters by ntid instead of type.
		String url=String.format("http://api.shop.example/api/product/ProductClass_List.htm?ntid=%s",ntid);
		try {
			String json=RequestCacheUtil.getRequestContent(mActivity, url, WebSourceType.Json, DBContentType.Content_list, false);
			reply=mObjectMapper.readValue(json, new TypeReference<ApiReply<List<Classifytext>>>(){});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reply;
	}
	
	
	
	/**
	 * 活动
	 */
	public ApiReply<PaginationResponse<DiscountEntity>> doGetAnswerListdiscount(){
		ApiReply<PaginationResponse<DiscountEntity>> reply=null;
		// Fixed URL with no paging argument, so only whatever first page the server returns is
		// read.
		String url=String.format("http://api.shop.example/api/product/Activity_List.htm");
		try {
			String json=RequestCacheUtil.getRequestContent(mActivity, url, WebSourceType.Json, DBContentType.Content_list, false);
			reply=mObjectMapper.readValue(json, new TypeReference<ApiReply<PaginationResponse<DiscountEntity>>>(){});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reply;
	}
	
	
	/**
	 * 分类商品列表，每页 10 条
	 */
	public ApiReply<PaginationResponse<DetailsEntity>> get_puroduct_list(String classid,String ntid,int type,int page,String rush){
		ApiReply<PaginationResponse<DetailsEntity>> reply=null;
		// type and page use %d, so they must be ints; classid "3", ntid "8", type 1, page 2, rush
		// "0" give ...classid=3&ntid=8&type=1&page=2&rows=10&rush=0, and rows is always 10.
		String url=String.format("http://api.shop.example/api/product/Product_List_from_Item.htm?classid=%s&ntid=%s&type=%d&page=%d&rows=10&rush=%s",classid,ntid,type,page,rush);
		try {
			String json=RequestCacheUtil.getRequestContent(mActivity, url, WebSourceType.Json, DBContentType.Content_list, false);
			reply=mObjectMapper.readValue(json, new TypeReference<ApiReply<PaginationResponse<DetailsEntity>>>(){});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reply;
	}
	
	
	/**
	 * 抢购商品列表，最多 100 条
	 */
	public ApiReply<PaginationResponse<DetailsEntity>> doGetSuperHuiRushList(){
		ApiReply<PaginationResponse<DetailsEntity>> reply=null;
		// Fully fixed query: type 2, first page, up to 100 rows, rush 1; all entries come from
		// this one request with no later pages.
		String url=String.format("http://api.shop.example/api/product/Product_List_from_Item.htm?type=2&page=1&rows=100&rush=1");
		try {
			String json=RequestCacheUtil.getRequestContent(mActivity, url, WebSourceType.Json, DBContentType.Content_list, false);
			reply=mObjectMapper.readValue(json, new TypeReference<ApiReply<PaginationResponse<DetailsEntity>>>(){});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reply;
	}
	
	
	
	/**
	 * 推荐商品
	 */
	public ApiReply<List<RecommendEntity>> doGetRecommendProductList(String categoryid){
		ApiReply<List<RecommendEntity>> reply=null;
		// The category id selects which recommended products come back as a flat List.
		String url=String.format("http://api.shop.example/api/product/RecommendProduct_List.htm?categoryid=%s",categoryid);
		try {
			String json=RequestCacheUtil.getRequestContent(mActivity, url, WebSourceType.Json, DBContentType.Content_list, false);
			reply=mObjectMapper.readValue(json, new TypeReference<ApiReply<List<RecommendEntity>>>(){});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reply;
	}
	
	/**
	 * 店铺明细
	 */
	public ApiReply<StoreEntity> doGetShopDetail(String id){
		ApiReply<StoreEntity> reply=null;
		// Returns one StoreEntity for the given shop id.
		String url=String.format("http://api.shop.example/api/product/Shop_Detail.htm?id=%s",id);
		try {
			String json=RequestCacheUtil.getRequestContent(mActivity, url, WebSourceType.Json, DBContentType.Content_list, false);
			reply=mObjectMapper.readValue(json, new TypeReference<ApiReply<StoreEntity>>(){});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reply;
	}
	
	/**
	 * 产品详情
	 */
	public ApiReply<DetailEntity> doGetProductDetail(String id){
		ApiReply<DetailEntity> reply=null;
		String url=String.format("http://api.shop.example/api/product/Product_Detail.htm?id=%s",id);
		try {
			String json=RequestCacheUtil.getRequestContent(mActivity, url, WebSourceType.Json, DBContentType.Content_list, false);
			// Parsed into a single DetailEntity rather than a list.
			reply=mObjectMapper.readValue(json, new TypeReference<ApiReply<DetailEntity>>(){});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reply;
	}
	
	/**
	 * 专题品牌
	 */
	public ApiReply<PaginationResponse<BrandEntity>> doGetTopicBrandList(){
		ApiReply<PaginationResponse<BrandEntity>> reply=null;
		// No arguments; the server decides which topic brands and which page are returned.
		String url=String.format("http://api.shop.example/api/product/TopicBrand_List.htm");
		try {
			String json=RequestCacheUtil.getRequestContent(mActivity, url, WebSourceType.Json, DBContentType.Content_list, false);
			reply=mObjectMapper.readValue(json, new TypeReference<ApiReply<PaginationResponse<BrandEntity>>>(){});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reply;
	}
		
	/**
	 * 品牌详情
	 */
	public ApiReply<PaginationResponse<Branddetails>> doGetAnswerListid(String id){
		ApiReply<PaginationResponse<Branddetails>> reply=null;
		// Despite returning Branddetails, the request goes to BrandProduct_List with the brand id.
		String url=String.format("http://api.shop.example/api/product/BrandProduct_List.htm?id=%s",id);
		try {
			String json=RequestCacheUtil.getRequestContent(mActivity, url, WebSourceType.Json, DBContentType.Content_list, false);
			reply=mObjectMapper.readValue(json, new TypeReference<ApiReply<PaginationResponse<Branddetails>>>(){});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reply;
	}
	/**
	 * 专题-专题
	 */
	public ApiReply<List<ThemeEntity>> doGetAnswerList(){
		// The no-argument overload of doGetAnswerList returns topics as ThemeEntity; the String
		// overload below returns shop products, so the argument list alone picks the endpoint.
		ApiReply<List<ThemeEntity>> reply=null;
		String url=String.format("http://api.shop.example/api/product/Topic_List.htm");
		try {
			String json=RequestCacheUtil.getRequestContent(mActivity, url, WebSourceType.Json, DBContentType.Content_list, false);
			reply=mObjectMapper.readValue(json, new TypeReference<ApiReply<List<ThemeEntity>>>(){});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reply;
	}
	
	/**
	 * 店铺
	 */
	public ApiReply<PaginationResponse<ProductEntity>> doGetAnswerList(String shopid){
		ApiReply<PaginationResponse<ProductEntity>> reply=null;
		// Requests the shop's product list without p, so only the server's default page comes
		// back; doGetAnswerListtheshop adds p for later pages.
		String url=String.format("http://api.shop.example/api/product/Product_List_from_Shop.htm?shopid=%s",shopid);
		try {
			String json=RequestCacheUtil.getRequestContent(mActivity, url, WebSourceType.Json, DBContentType.Content_list, false);
			reply=mObjectMapper.readValue(json, new TypeReference<ApiReply<PaginationResponse<ProductEntity>>>(){});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reply;
	}
	
	
	/**
	 * 店铺详情
	 */
	public ApiReply<PaginationResponse<ProductEntity>> doGetAnswerListtheshop(String shopid,String p){
		ApiReply<PaginationResponse<ProductEntity>> reply=null;
		// Both values go in as strings; shopid "42" and p "2" give
		// ...Product_List_from_Shop.htm?shopid=42&p=2.
		String url=String.format("http://api.shop.example/api/product/Product_List_from_Shop.htm?shopid=%s&p=%s",shopid,p);
		try {
			String json=RequestCacheUtil.getRequestContent(mActivity, url, WebSourceType.Json, DBContentType.Content_list, false);
			reply=mObjectMapper.readValue(json, new TypeReference<ApiReply<PaginationResponse<ProductEntity>>>(){});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reply;
	}
	


	/**
	 * Returns the raw response text for a product's price line chart instead of a parsed ApiReply.
	 */
	public String doGetProductPriceLine(String productid){
		// Starts as the empty string rather than null, so a failed fetch returns "" while the
		// other methods return null.
		String content="";
		String url=String.format("http://chart.shop.example/web/pc/draw.php?num_iid=%s",productid);
		try {
			// Still goes through the shared RequestCacheUtil read with the Json source type, but
			// the text is passed back unparsed.
			content=RequestCacheUtil.getRequestContent(mActivity, url, WebSourceType.Json, DBContentType.Content_list, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Callers get either the fetched text or "" when an exception was caught.
		return content;
	}
}
