/*
 * Defines the server endpoints as string constants, most of them built by appending a path to
 * BASIC_URL, which is ROOT_URL plus /api/product. Templates with %s or %d are meant for
 * String.format, which fills specifiers left to right; a %d needs an integer argument, or
 * IllegalFormatConversionException is thrown. Constants without specifiers are used as they are or
 * passed through String.format unchanged, as the DAOs do for POST targets. Paged lists fix rows=10
 * in the query, so callers supply only the page number.
 */
package com.telratix.app.android.vip.config;

/**
 * URL定义
 */
public class Urls {

	/**
	 * Changing this host moves every BASIC_URL endpoint and also the two user endpoints that
	 * repeat the /api/product prefix by hand.
	 */
	public static final String ROOT_URL = "https://admin.dealsite.example";
	/**
	 * For example mobile_Sign_in resolves to ROOT_URL + /api/product/SignIn.htm.
	 */
	public static final String BASIC_URL = ROOT_URL + "/api/product";

	/**
	 * A complete OAuth authorization-code request with no format specifiers; its redirect_uri
	 * points to CallBack_Code.htm under the same /api/product path but is written out in full, so
	 * changing ROOT_URL does not update it.
	 */
	public static final String user_login = "https://oauth.taobao.com/authorize?response_type=code&client_id=YOUR_CLIENT_ID&redirect_uri=https://admin.dealsite.example/api/product/CallBack_Code.htm?&view=wap";

	/**
	 * Takes two %s values in order, code then state, the two parameters an OAuth authorization
	 * redirect returns.
	 */
	public static final String mobile_login = BASIC_URL + "/Shop_Detail.htm?code=%s&state=%s";

	// 获取用户
	public static final String get_create_user = ROOT_URL
			+ "/api/product/get_create_taobao_user.htm?userid=%s&username=%s&avatar=%s";

	// 获取用户信息
	public static final String user_info = ROOT_URL
			+ "/api/product/get_user_info.htm?userid=%s";

	/**
	 * 悬浮层
	 */
	public static final String mobile_Posters = BASIC_URL + "/Poster_List.htm?type=%s";

	/**
	 * 分类
	 */
	public static final String mobile_Theman = BASIC_URL + "/Product_List.htm?categoryid=%s&page=%s";

	/**
	 * 女装/时尚内衣
	 **/
	public static final String mobile_Women = BASIC_URL + "/Product_List_from_Item.htm?classid=%s&type=%s";

	/**
	 * 分类列表显示专辑等
	 **/
	public static final String mobile_classifytext = BASIC_URL + "/ProductClass_List.htm?type=%s";

	/**
	 * 根据分类分组专辑列表
	 **/
	public static final String mobile_topicclass = BASIC_URL + "/ProductClass_List.htm?ntid=%s";

	/**
	 * 根据id查询宝贝详情
	 **/
	public static final String mobile_details = BASIC_URL + "/Product_Detail.htm?id=%s";

	/**
	 * 价格曲线
	 */
	public static final String price_line = "http://draw.dealsite.example/web/pc/draw.php?num_iid=%s";

	/**
	 * 我的反馈
	 */
	public static final String mobile_message = BASIC_URL + "/Message_List.htm";

	/**
	 * 发送反馈
	 */
	public static final String mobile_feedback = BASIC_URL + "/Feedback.htm";

	/**
	 * 淘同惠
	 */
	public static final String mobile_discount = BASIC_URL + "/Activity_List.htm";

	/**
	 * 导航页
	 */
	public static final String mobile_navigation = BASIC_URL + "/Navigation_List.htm";

	/**
	 * 导航栏商品列表页
	 */
	public static final String mobile_product_list = BASIC_URL
			+ "/Product_List_from_Item.htm?classid=%s&ntid=%s&type=%d&page=%d&rows=10&rush=%s";
	/**
	 * Fully fixed query for page 1 with 100 rows and rush=1, unlike mobile_product_list above,
	 * whose five specifiers are classid, ntid, type (%d), page (%d) and rush.
	 */
	public static final String mobile_superhui_rush = BASIC_URL
			+ "/Product_List_from_Item.htm?type=2&page=1&rows=100&rush=1";

	/**
	 * 主题
	 */
	public static final String mobile_theme = BASIC_URL + "/Topic_List.htm";

	/**
	 * 品牌
	 */
	public static final String mobile_brand = BASIC_URL + "/TopicBrand_List.htm";

	/**
	 * 品牌详情
	 */
	public static final String mobile_branddetails = BASIC_URL + "/BrandProduct_List.htm?id=%s";

	/**
	 * 店铺
	 */
	public static final String mobile_shop = BASIC_URL + "/Product_List_from_Shop.htm?shopid=%s";

	/**
	 * 店铺详情
	 */
	public static final String mobile_theshop = BASIC_URL + "/Product_List_from_Shop.htm?shopid=%s&p=%s";

	/**
	 * Shares the Shop_Detail.htm path with mobile_login but fills an id parameter instead of code
	 * and state.
	 */
	public static final String mobile_store = BASIC_URL + "/Shop_Detail.htm?id=%s";

	/**
	 * 签到
	 */
	public static final String mobile_Sign_in = BASIC_URL + "/SignIn.htm";

	/**
	 * 最热搜索
	 */
	public static final String mobile_Popularsearch = BASIC_URL + "/HotSearch_List.htm";

	/**
	 * 根据搜索关键词查询商品列表
	 */
	public static final String mobile_Productsearch = BASIC_URL + "/SearchProduct_List.htm?keywords=%s";

	/**
	 * 我的足迹
	 */
	public static final String mobile_Footprint = BASIC_URL + "/History_List.htm?id=%s";

	/**
	 * 记录用户喜爱商品
	 */
	public static final String mobile_LoveProduct = BASIC_URL + "/DoLike.htm";

	/**
	 * 取消用户喜爱商品
	 */
	public static final String mobile_CancelLike = BASIC_URL + "/DoCancelLike.htm";

	/**
	 * 获取心爱清单
	 */
	public static final String mobile_LoveProduct_List = BASIC_URL + "/LoveProduct_List.htm?userid=%s";

	/**
	 * Two %s specifiers, userid then type, and no paging parameters, unlike jifenbao_history
	 * further down.
	 */
	public static final String mobile_Set_treasure = BASIC_URL + "/TreasureHistory_List.htm?userid=%s&type=%s";

	/**
	 * 高级筛选
	 */
	public static final String mobile_Advancedfilter = BASIC_URL
			+ "/TopSearchProduct_List.htm?keywords=%s&source=%s&sort=%s&minprice=%s&maxprice=%s";

	/**
	 * 品牌汇
	 */
	public static final String mobile_Brand = BASIC_URL + "/Brand_List.htm?id=%s&userid=%s";

	/**
	 * 关注接口
	 */
	public static final String mobile_attention = BASIC_URL + "/Attent_Brand.htm";

	/**
	 * 取消关注接口
	 */
	public static final String mobile_cancel_attention = BASIC_URL + "/CancelAttent_Brand.htm";

	/**
	 * 已关注的品牌接口
	 */
	public static final String mobile_AttentBrand_List = BASIC_URL + "/AttentBrand_List.htm?userid=%s";

	/**
	 * 根据分类id查询子分类
	 */
	public static final String mobile_categorychildren = BASIC_URL + "/CategoryChildren_List.htm?categoryid=%s";

	/**
	 * 根据分类id查询推荐产品
	 */
	public static final String mobile_recommend = BASIC_URL + "/RecommendProduct_List.htm?categoryid=%s";

	/***
	 * 发送绑定支付宝验证码信息
	 ***/
	public static final String send_bind_alipay_sms = BASIC_URL + "/send_bind_alipay_sms.htm";
	
	
	/**
	 * 绑定支付宝
	 */
	public static final String bind_alipay = BASIC_URL + "/bind_alipay.htm";

	/**
	 * 品牌分类
	 */
	public static final String brand_category_list = BASIC_URL + "/brand_category_list.htm";

	/**
	 * 品牌情报
	 */
	public static final String DisInformation_List = BASIC_URL + "/DisInformation_List.htm?id=%s&page=%d&rows=10";

	/**
	 * 品牌情报流程
	 */
	public static final String brand_info_way_list = BASIC_URL + "/brand_info_way_list.htm?id=%s&page=%d&rows=10";
	/**
	 * 领取集分宝
	 */
	public static final String receive_jifenbao = BASIC_URL + "/receive_jifenbao.htm";
	/****
	 * 集分宝历史明细
	 ****/
	public static final String jifenbao_history = BASIC_URL + "/jifenbao_history.htm?userid=%s&type=%s&page=%d&rows=10";
	/****
	 * 我的心爱清单列表
	 ****/
	public static final String LoveProduct_List = BASIC_URL + "/LoveProduct_List.htm?userid=%s&page=%d&rows=10";
}
