/*
 * Shows one product's detail page, keyed by the product id passed in the "Hello" extra, and lets
 * the user like or unlike it. Loading is a chain of AsyncTasks started from onCreate. The user's
 * liked list is fetched first, then the product detail. The product's shop id leads to the shop
 * detail, and a good shop reply loads same-category recommendations into the grid. A price-line
 * image is fetched alongside, independent of the chain. Each reply stores values in activity
 * fields (shop_id, goryid, urlString, log_text) that the next task or a later click reads, so the
 * tasks must run in this order.
 */
package com.telratix.app.android.vip.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.telratix.app.android.vip.LocalApplication;
import com.telratix.app.android.vip.R;
import com.telratix.app.android.vip.adapter.MyeffectiveSetAdapter;
import com.telratix.app.android.vip.biz.AnswerDao;
import com.telratix.app.android.vip.entity.CostEntity;
import com.telratix.app.android.vip.entity.DetailEntity;
import com.telratix.app.android.vip.entity.RecommendEntity;
import com.telratix.app.android.vip.entity.StoreEntity;
import com.telratix.app.android.vip.entity.base.ApiReply;
import com.telratix.app.android.vip.entity.base.PaginationResponse;
import com.telratix.app.android.vip.utils.BitmapCache;
import com.telratix.app.android.vip.utils.CommonUtil;
import com.telratix.app.android.vip.utils.StringUtil;
import com.telratix.app.android.vip.utils.VolleySingleton;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

public class EffectiveSetActivity extends BaseActivity implements
		OnClickListener {
	private GridView gridView;
	private MyeffectiveSetAdapter adapter;
	private AnswerDao answerDao;
	/**
	 * Product id from the "Hello" intent extra. It is the key for the detail, like, unlike and
	 * price-line requests, and All_products checks it against infoList.
	 */
	private String string_id;
	private TextView text_xi, text_log_id, text_miao_id,
			text_fu_id, text_fa_id, text_titleName_id, Present_price_id,
			original_price, Shop_for_details, titlewords_id;
	private ImageButton back_id, DoLike_imageView, Share_imageView;
	private RelativeLayout store_pictures, ProgessBar_layout;
	/**
	 * Filled from the product and shop replies. shop_id feeds the shop request, goryid feeds the
	 * recommendation request, and log_text is sent as the name to the web view screen. Each stays
	 * null until its reply arrives.
	 */
	private String shop_id, goryid, log_text;
	/**
	 * Product page address from the detail reply, sent to Web_viewActivity. It is still null if
	 * the web button is tapped before the detail loads.
	 */
	private String urlString;
	private ImageView Product_details_imgview, imgview_log, text_logs,
			text_logs_id, text_webview, imgview_price_line;
	private DisplayImageOptions options;
	/**
	 * Ids of the products the user has liked, gathered by DoAnswerListTask_Alllove. All_products
	 * looks for string_id in this list.
	 */
	private ArrayList<String> infoList = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_effective_set);
		string_id = getIntent().getExtras().getString("Hello");
		answerDao = new AnswerDao(this);
		// Starts the load chain. Its onPostExecute runs on the main thread after onCreate returns,
		// so the views that initView finds below are ready by then.
		new DoAnswerListTask_Alllove().execute("");
		this.initView();
	}

	private void initView() {

		this.gridView = (GridView) this.findViewById(R.id.jhsset_list);
		this.adapter = new MyeffectiveSetAdapter(this, this.gridView);
		this.gridView.setAdapter(adapter);
		Product_details_imgview = (ImageView) this
				.findViewById(R.id.Product_details_imgview);
		int w = CommonUtil.getWindowsWidth(EffectiveSetActivity.this);
		ViewGroup.LayoutParams image_params = Product_details_imgview
				.getLayoutParams();
		// Sets the main image's height to the window width; on a screen 1080 pixels wide the image
		// area is 1080 pixels tall.
		image_params.height = w;
		Product_details_imgview.setLayoutParams(image_params);
		text_titleName_id = (TextView) this
				.findViewById(R.id.text_titleName_id);
		Present_price_id = (TextView) this.findViewById(R.id.Present_price_id);
		imgview_log = (ImageView) this.findViewById(R.id.imgview_log);
		text_log_id = (TextView) this.findViewById(R.id.text_log_id);
		text_miao_id = (TextView) this.findViewById(R.id.text_miao_id);
		text_fu_id = (TextView) this.findViewById(R.id.text_fu_id);
		text_fa_id = (TextView) this.findViewById(R.id.text_fa_id);
		titlewords_id = (TextView) this.findViewById(R.id.titlewords_id);
		titlewords_id.setText("商品详情");
		original_price = (TextView) this.findViewById(R.id.original_price);
		// ORs in the strike-through flag so the original price shows crossed out, while the paint
		// keeps its other flags.
		original_price.getPaint().setFlags(original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		DoLike_imageView = (ImageButton) this
				.findViewById(R.id.DoLike_imageView);
		DoLike_imageView.setOnClickListener(this);
		back_id = (ImageButton) this.findViewById(R.id.back_id);
		back_id.setOnClickListener(this);
		Shop_for_details = (TextView) this.findViewById(R.id.Shop_for_details);
		Shop_for_details.setOnClickListener(this);
		store_pictures = (RelativeLayout) this
				.findViewById(R.id.store_pictures);
		store_pictures.setOnClickListener(this);
		text_xi = (TextView) this.findViewById(R.id.text_xi);
		text_xi.setOnClickListener(this);
		Share_imageView = (ImageButton) this
				.findViewById(R.id.Share_imageView);
		Share_imageView.setOnClickListener(this);
		text_logs_id = (ImageView) this.findViewById(R.id.text_logs_id);
		text_logs = (ImageView) this.findViewById(R.id.text_logs);
		text_webview = (ImageView) this.findViewById(R.id.text_webview);
		text_webview.setOnClickListener(this);
		ProgessBar_layout = (RelativeLayout) this
				.findViewById(R.id.ProgessBar_layout);
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.bg_load_default)
				.showImageForEmptyUri(R.drawable.bg_load_default)
				.showImageOnFail(R.drawable.bg_load_default).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build();
		ImageLoaderConfiguration configuration = ImageLoaderConfiguration
				.createDefault(this);
		// Initialises imageLoader with default settings. The detail and shop tasks later call
		// displayImage on it with the options built above.
		imageLoader.init(configuration);
		imgview_price_line = (ImageView) this
				.findViewById(R.id.image_price_line);
		// The price-line request needs only string_id, so it runs apart from the chain started in
		// onCreate.
		new DoGetProductPriceLine().execute();
	}

	/**
	 * Syncs the like button with infoList. A liked product gets the filled icon and tag true, and
	 * any other gets the outline icon and tag false. onClick reads this tag to choose between like
	 * and unlike.
	 */
	public void All_products() {
		boolean liked = infoList.contains(string_id);
		if (liked == true) {
			Drawable drawable = getResources()
					.getDrawable(R.drawable.shoucans);
			DoLike_imageView.setImageDrawable(drawable);
			DoLike_imageView.setTag(true);
		} else {
			Drawable drawable = getResources().getDrawable(R.drawable.shoucan);
			DoLike_imageView.setImageDrawable(drawable);
			DoLike_imageView.setTag(false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_xi:
			Toast.makeText(this, "尚未安装旺旺", Toast.LENGTH_SHORT).show();
			break;
		case R.id.back_id:
			this.finish();
			break;
		case R.id.Share_imageView:
			Toast.makeText(this, "尚未登录", Toast.LENGTH_SHORT).show();
			break;
		// Passes urlString and log_text under "Hello" and "name". Both are null until the product
		// and shop replies have arrived.
		case R.id.text_webview:
			Intent intent = new Intent(this, Web_viewActivity.class);
			Bundle bund = new Bundle();
			bund.putString("Hello", urlString);
			bund.putString("name", log_text);
			intent.putExtras(bund);
			startActivity(intent);
			break;
		case R.id.DoLike_imageView:
			// The tag set by All_products or the like tasks picks the action: true cancels, false
			// (or no tag yet) likes.
			boolean liked = Boolean.TRUE.equals(v.getTag());
			if (liked) {
				new DoAnswerListTaskDoCancelLike().execute("");
			} else {
				new DoAnswerListTaskDoLike().execute("");
			}
			break;
		}
	}

	/**
	 * 
	 * @name EffectiveSetActivity.java
	 * @description 获取同类推荐商品
	 */
	public class DoAnswerListTask extends
			AsyncTask<String, String, ApiReply<List<RecommendEntity>>> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected ApiReply<List<RecommendEntity>> doInBackground(
				String... params) {
			String goryid = EffectiveSetActivity.this.goryid;
			// Uses the goryid set by DoAnswerListTaskProduct. This task starts only after the shop
			// reply, and by then the product reply has already set goryid.
			return answerDao.doGetRecommendProductList(goryid);
		}

		@Override
		protected void onPostExecute(ApiReply<List<RecommendEntity>> reply) {
			super.onPostExecute(reply);
			if (reply == null) {
				Toast.makeText(EffectiveSetActivity.this, "网络不给力，请检查网络设置",
						Toast.LENGTH_SHORT).show();
			} else if (reply.getCode() == 0) {
				List<RecommendEntity> list = reply.getData();
				// Adds the recommendations to the grid adapter. A reply with a non-zero code is
				// dropped with no message.
				adapter.appendToList(list);
			}
		}
	}

	/**
	 * 
	 * @name EffectiveSetActivity.java
	 * @description 取消喜爱的东西
	 */
	public class DoAnswerListTaskDoCancelLike extends
			AsyncTask<String, String, ApiReply<String>> {

		@Override
		protected void onPreExecute() {
			// Shows the overlay while the request runs; onPostExecute hides it on every outcome.
			ProgessBar_layout.setVisibility(View.VISIBLE);
		}

		@Override
		protected ApiReply<String> doInBackground(String... params) {
			String userid = ((LocalApplication) getApplication()).getUserid();
			String productid = string_id;
			return answerDao.doSign_CancelLike(userid, productid);
		}

		@Override
		protected void onPostExecute(ApiReply<String> reply) {
			super.onPostExecute(reply);
			ProgessBar_layout.setVisibility(View.GONE);
			if (reply == null) {
				Toast.makeText(EffectiveSetActivity.this, "网络不给力，请检查网络设置",
						Toast.LENGTH_SHORT).show();
			} else if (reply.getCode() == 0) {
				// Sets the tag to false so the next tap on the button sends a like. On a non-zero
				// code the tag and icon stay as they were.
				DoLike_imageView.setTag(false);
				String message = reply.getMessage();
				Toast.makeText(EffectiveSetActivity.this, message,
						Toast.LENGTH_SHORT).show();
				// 取消状态
				Drawable drawable = getResources().getDrawable(
						R.drawable.shoucan);
				DoLike_imageView.setImageDrawable(drawable);
			}
		}
	}

	/**
	 * 
	 * @name EffectiveSetActivity.java
	 * @description 点击添加喜爱
	 */
	public class DoAnswerListTaskDoLike extends
			AsyncTask<String, String, ApiReply<String>> {

		@Override
		protected void onPreExecute() {
			ProgessBar_layout.setVisibility(View.VISIBLE);
		}

		@Override
		protected ApiReply<String> doInBackground(String... params) {
			String userid = ((LocalApplication) getApplication()).getUserid();
			String productid = string_id;
			return answerDao.doSign_LoveProduct(userid, productid);
		}

		@Override
		protected void onPostExecute(ApiReply<String> reply) {
			super.onPostExecute(reply);
			ProgessBar_layout.setVisibility(View.GONE);
			if (reply == null) {
				Toast.makeText(EffectiveSetActivity.this, "网络不给力，请检查网络设置",
						Toast.LENGTH_SHORT).show();
			} else if (reply.getCode() == 0) {
				// Tag true makes the next tap send an unlike request instead.
				DoLike_imageView.setTag(true);
				String message = reply.getMessage();
				Toast.makeText(EffectiveSetActivity.this, message,
						Toast.LENGTH_SHORT).show();
				Drawable drawable = getResources().getDrawable(
						R.drawable.shoucans);
				DoLike_imageView.setImageDrawable(drawable);
			}
		}
	}

	/**
	 * 
	 * @name EffectiveSetActivity.java
	 * @description 获取商品详情数据
	 */
	public class DoAnswerListTaskProduct extends
			AsyncTask<String, String, ApiReply<DetailEntity>> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected ApiReply<DetailEntity> doInBackground(String... params) {
			String id = string_id;
			return answerDao.doGetProductDetail(id);
		}

		@Override
		protected void onPostExecute(ApiReply<DetailEntity> reply) {
			super.onPostExecute(reply);
			if (reply == null) {
				Toast.makeText(EffectiveSetActivity.this, "网络不给力，请检查网络设置",
						Toast.LENGTH_SHORT).show();
			} else if (reply.getCode() == 0) {
				DetailEntity theme = reply.getData();
				// Fills the title and both prices, each with the yen sign in front.
				text_titleName_id.setText(theme.getName());
				Present_price_id.setText("￥" + theme.getSaleprice());
				original_price.setText("￥" + theme.getMarketprice());
				// Stores the shop, category and address before starting the shop task. That task
				// reads shop_id in its background step, and it later starts the recommendation
				// task, which reads goryid.
				shop_id = theme.getShopid();
				goryid = theme.getCategoryid();
				urlString = theme.getUrl();
				new DoAnswerListTaskdetails().execute("");
				imageLoader.displayImage(theme.getImage(),
						Product_details_imgview, options);
			}
		}
	}

	/**
	 * 
	 * @name EffectiveSetActivity.java
	 * @description 我喜爱的全部商品
	 */
	public class DoAnswerListTask_Alllove extends
			AsyncTask<String, String, ApiReply<PaginationResponse<CostEntity>>> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected ApiReply<PaginationResponse<CostEntity>> doInBackground(
				String... params) {
			String userid = ((LocalApplication) getApplication()).getUserid();
			return answerDao.doGetAnswerLoveProduct_List(userid);
		}

		@Override
		protected void onPostExecute(
				ApiReply<PaginationResponse<CostEntity>> reply) {
			super.onPostExecute(reply);
			// Starts the product request whatever this reply was, so a failed liked-list fetch
			// still loads the page.
			new DoAnswerListTaskProduct().execute("");
			if (reply != null && reply.getCode() == 0) {
				PaginationResponse<CostEntity> data = reply.getData();
				List<CostEntity> list = data.getList();
				// Example: a liked list with ids 12 and 40 and a string_id of 40 gives the filled
				// icon. An empty list leaves infoList empty and the outline icon.
				for (CostEntity costEntity : list) {
					infoList.add(costEntity.getId());
				}
			}
			// Runs even when the reply failed, which leaves the button in the not-liked state with
			// tag false.
			All_products();
		}
	}

	/**
	 * 
	 * @name EffectiveSetActivity.java
	 * @description 获取店铺数据展示
	 */
	public class DoAnswerListTaskdetails extends
			AsyncTask<String, String, ApiReply<StoreEntity>> {

		@Override
		protected void onPreExecute() {
			ProgessBar_layout.setVisibility(View.VISIBLE);
		}

		@Override
		protected ApiReply<StoreEntity> doInBackground(String... params) {
			// shop_id was set by DoAnswerListTaskProduct just before it started this task.
			String id = shop_id;
			return answerDao.doGetShopDetail(id);
		}

		@Override
		protected void onPostExecute(ApiReply<StoreEntity> reply) {
			super.onPostExecute(reply);
			ProgessBar_layout.setVisibility(View.GONE);
			if (reply == null) {
				Toast.makeText(EffectiveSetActivity.this, "网络不给力，请检查网络设置",
						Toast.LENGTH_SHORT).show();
			} else if (reply.getCode() == 0) {
				StoreEntity theme = reply.getData();
				if (theme != null) {
					log_text = theme.getName();
					text_log_id.setText(theme.getName());
					text_miao_id.setText(theme.getItemscore());
					text_fu_id.setText(theme.getServicescore());
					text_fa_id.setText(theme.getDeliveryscore());
					// Type "1" shows one badge view and any other non-null type shows the other. A
					// null type shows neither.
					if (theme.getType() != null) {
						if (theme.getType().equals("1")) {
							text_logs.setVisibility(View.VISIBLE);
						} else {
							text_logs_id.setVisibility(View.VISIBLE);
						}
					}
					imageLoader.displayImage(theme.getCover(), imgview_log,
							options);
					// Recommendations load only after a non-null shop reply with code 0.
					new DoAnswerListTask().execute("");
					// Copies the shop fields into finals so the two listeners below can capture
					// them.
					final String image_type = theme.getType();
					final String image_id = theme.getCover();
					final String name_id = theme.getName();
					final String miao_id = theme.getItemscore();
					final String fu_id = theme.getServicescore();
					final String fa_id = theme.getDeliveryscore();
					final String id = theme.getId();
					// Replaces the activity as listener for these two views. Until now their taps
					// reach onClick, which has no case for them, so they do nothing.
					Shop_for_details.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(
									EffectiveSetActivity.this,
									DpxqActivity.class);
							Bundle bund = new Bundle();
							bund.putString("image_type", image_type);
							bund.putString("image", image_id);
							bund.putString("name", name_id);
							bund.putString("miao", miao_id);
							bund.putString("fu", fu_id);
							bund.putString("fa", fa_id);
							bund.putString("id", id);
							intent.putExtras(bund);
							startActivity(intent);
						}
					});
					store_pictures.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(
									EffectiveSetActivity.this,
									DpxqActivity.class);
							Bundle bund = new Bundle();
							bund.putString("image_type", image_type);
							bund.putString("image", image_id);
							bund.putString("name", name_id);
							bund.putString("miao", miao_id);
							bund.putString("fu", fu_id);
							bund.putString("fa", fa_id);
							bund.putString("id", id);
							intent.putExtras(bund);
							startActivity(intent);
						}
					});
				} else {
					// With no shop data, the name is blanked and the scores show 0. The listeners
					// stay unchanged and no recommendations are requested.
					text_log_id.setText("");
					text_miao_id.setText("0");
					text_fu_id.setText("0");
					text_fa_id.setText("0");
				}
			}
		}
	}

	/**
	 * 
	 * @name EffectiveSetActivity.java
	 * @description 获取详情价格变动折线图
	 */
	public class DoGetProductPriceLine extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... params) {
			// The reply is a plain string, and onPostExecute treats it as an image address.
			return answerDao.doGetProductPriceLine(string_id);
		}

		@Override
		protected void onPostExecute(String reply) {
			super.onPostExecute(reply);
			if (StringUtil.isEmpty(reply)) {
				imgview_price_line.setImageResource(R.drawable.item_image_empty);
			} else {
				if (reply.startsWith("http://")) {
					RequestQueue requestQueue = VolleySingleton.getInstance()
							.getRequestQueue();
					// Builds a Volley ImageLoader on the shared request queue with a BitmapCache.
					// The listener shows the empty image while loading and the not-exist image on
					// error.
					ImageLoader imageLoader = new ImageLoader(requestQueue,
							new BitmapCache());
					ImageLoader.ImageListener listener = ImageLoader.getImageListener(
							imgview_price_line, R.drawable.item_image_empty,
							R.drawable.item_image_not_exist);
					imageLoader.get(reply, listener);
				} else {
					imgview_price_line
							.setImageResource(R.drawable.item_image_empty);
				}
			}
		}
	}
}
