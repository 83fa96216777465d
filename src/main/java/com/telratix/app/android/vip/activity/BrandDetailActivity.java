/*
 * Shows one brand passed in as the "brand" Serializable extra. The top area holds its image, name,
 * introduction and follower count plus a follow/unfollow button, and below is a paged
 * pull-to-refresh list of the brand's activities. onCreate must build the display options and
 * initialize the inherited imageLoader before initView and the adapter display images.
 * DoFocusBrandTask sends follow changes through BrandDao and flips the brand's isfocus flag on
 * success. MyAdapter.LoadData starts DoGetBrandInfoList, which appends each fetched page back into
 * the adapter, and tapping a row opens BrandInfoDetailActivity with that item.
 */
package com.telratix.app.android.vip.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telratix.app.android.vip.R;
import com.telratix.app.android.vip.adapter.BaseXListViewAdapter;
import com.telratix.app.android.vip.biz.BrandDao;
import com.telratix.app.android.vip.entity.BrandEntity;
import com.telratix.app.android.vip.entity.BrandInfoEntity;
import com.telratix.app.android.vip.entity.base.ApiReply;
import com.telratix.app.android.vip.entity.base.PaginationResponse;
import com.telratix.app.android.vip.utils.DateUtil;
import com.telratix.app.android.vip.utils.StringUtil;
import com.telratix.app.android.vip.widget.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/***
 * 品牌汇详情页面
 * 
 * */
public class BrandDetailActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageLoadingListener animateFirstListener;
	private DisplayImageOptions options;

	private ImageButton back_id;
	private MyAdapter mAdapter;
	private XListView listview;

	private ImageView iv_brand_image;
	private TextView tv_brand_name;
	private TextView tv_brand_intro;
	private TextView tv_focus_count;
	private ImageButton btn_focus;

	/** 品牌汇对象 **/
	private BrandEntity brand;
	/** 品牌汇Dao **/
	private BrandDao brandDao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_activity_brand_detail_layout);
		this.brandDao = new BrandDao(this);
		// initView reads this brand's fields directly, so the activity needs the "brand" extra to
		// be present.
		brand = (BrandEntity) getIntent().getSerializableExtra("brand");

		animateFirstListener = new AnimateFirstDisplayListener();
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.bg_load_default) // 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.drawable.bg_load_default)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.bg_load_default) // 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true)
				.build(); // 创建配置过得DisplayImageOption对象
		// Must come before initView, whose displayImage calls need an initialized loader.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));// 初始化ImageLoader
		initView();

	}

	public void onBackPressed() {
		// Clears the static record of already-faded URIs so the next brand detail fades its images
		// in again; the back_id button calls finish() directly and skips this clearing.
		AnimateFirstDisplayListener.displayedImages.clear();
		super.onBackPressed();
	}

	/** 视图初始化 **/
	private void initView() {

		back_id = (ImageButton) findViewById(R.id.back_id);
		back_id.setOnClickListener(this);

		iv_brand_image = (ImageView) findViewById(R.id.iv_brand_image);
		imageLoader.displayImage(brand.getImage(), iv_brand_image, options,
				animateFirstListener);

		tv_brand_name = (TextView) findViewById(R.id.tv_brand_name);
		tv_brand_name.setText(brand.getName());

		tv_brand_intro = (TextView) findViewById(R.id.tv_brand_intro);
		tv_brand_intro.setText(brand.getIntroduction());

		tv_focus_count = (TextView) findViewById(R.id.tv_focus_count);
		// Concatenating with "" turns the count into text for setText.
		tv_focus_count.setText(brand.getNum() + "");

		btn_focus = (ImageButton) findViewById(R.id.btn_focus);
		btn_focus.setOnClickListener(this);
		setFocusButton();

		listview = (XListView) findViewById(R.id.list_view);
		listview.setPullLoadEnable(true);
		listview.setPullRefreshEnable(true);
		mAdapter = new MyAdapter(listview);
		listview.setAdapter(mAdapter);
		mAdapter.onRefresh();

	}

	/** 设置关注按钮选中状态 **/
	public void setFocusButton() {
		// Only the string "1" counts as followed and shows quxiao with tag true. Any other value,
		// including null, shows guanzhus with tag false.
		if ("1".equals(brand.getIsfocus())) {
			btn_focus.setImageResource(R.drawable.quxiao);
			btn_focus.setTag(true);
		} else {
			btn_focus.setImageResource(R.drawable.guanzhus);
			btn_focus.setTag(false);

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_id:
			finish();
			break;
		case R.id.btn_focus:
			// The action comes from the current flag: "1" sends "unfocus", anything else "focus".
			// The flag itself only changes after the server answers with code 0.
			if ("1".equals(brand.getIsfocus())) {
				new DoFocusBrandTask("unfocus").execute();
			} else {
				new DoFocusBrandTask("focus").execute();
			}
			break;
		}
	}

	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {
		/**
		 * Static and synchronized, so it outlives this activity and is shared by load callbacks
		 * from every image on the page.
		 */
		final static List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// For example, if the same brand image URI finishes loading twice, only the first
				// time gets the 500 ms fade.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

	/**
	 * 关注或取消品牌汇异步任务
	 */
	public class DoFocusBrandTask extends AsyncTask<String, String, ApiReply<String>> {
		private String action;

		public DoFocusBrandTask(String action) {
			this.action = action;
		}

		@Override
		protected void onPreExecute() {
			// The dialog stays up until onPostExecute hides it, whatever the outcome.
			showProgressDialog("", "正在处理...",null);
		}

		@Override
		protected ApiReply<String> doInBackground(String... params) {
			ApiReply<String> reply = null;
			// An action other than "focus" or "unfocus" leaves reply null, which onPostExecute
			// reports as a network problem.
			if ("focus".equals(this.action)) {
				reply = brandDao.doFocusBrand(getUserId_2(), brand.getId());
			} else if ("unfocus".equals(this.action)) {
				reply = brandDao.doUnFocusBrand(getUserId_2(), brand.getId());
			}
			return reply;
		}

		protected void onPostExecute(ApiReply<String> reply) {
			super.onPostExecute(reply);
			hideProgressDialog();
			if (reply == null) {
				Toast.makeText(BrandDetailActivity.this, "网络不给力，请检查网络设置",
						Toast.LENGTH_SHORT).show();
			} else {
				// 此处加入 关注失败时操作
				String newmessage="请登录后进行操作";
				// The message "参数出错" is taken to mean the user is not logged in. It opens
				// WebviewLoginActivity and the toast shows the login prompt; any other message is
				// toasted as the server sent it.
				if(reply.getMessage().equals("参数出错")){
					Intent intentToLogin = new Intent(BrandDetailActivity.this,WebviewLoginActivity.class);
					startActivity(intentToLogin);
				}
				else{
					newmessage = reply.getMessage();
				}
				Toast.makeText(BrandDetailActivity.this, newmessage,
						Toast.LENGTH_SHORT).show();
				// Code 0 means success: the local flag is set to match the action and the button
				// is redrawn. The follower count text is left as it was.
				if (reply.getCode() == 0) {
					if ("focus".equals(this.action)) {
						brand.setIsfocus("1");
					} else if ("unfocus".equals(this.action)) {
						brand.setIsfocus("0");
					}
					setFocusButton();
				}
			}

		}
	}

	/**
	 * 根据品牌id获取品牌活动列表
	 * 
	 * */
	public class DoGetBrandInfoList
			extends
			AsyncTask<String, String, ApiReply<PaginationResponse<BrandInfoEntity>>> {
		private boolean useCache = true;
		private int page = 1;

		public DoGetBrandInfoList(boolean useCache, int page) {
			this.useCache = useCache;
			this.page = page;
		}

		@Override
		protected ApiReply<PaginationResponse<BrandInfoEntity>> doInBackground(
				String... params) {
			return brandDao.doGetBrandInfoList(brand.getId(), this.page);
		}

		@Override
		protected void onPostExecute(
				ApiReply<PaginationResponse<BrandInfoEntity>> reply) {
			super.onPostExecute(reply);
			// Called before the reply is checked, so the adapter's onLoad runs whether the fetch
			// failed or not.
			mAdapter.onLoad();
			if (reply == null) {
				Toast.makeText(BrandDetailActivity.this, "网络不给力，请检查网络设置",
						Toast.LENGTH_SHORT).show();
			} else if (reply.getCode() == 0) {
				// Only code 0 appends the page; other codes are dropped without a message.
				mAdapter.appendData(reply.getData());
			}
		}
	}

	@SuppressLint("SimpleDateFormat")
	private class MyAdapter extends BaseXListViewAdapter<BrandInfoEntity> {

		public MyAdapter(XListView listview) {
			super(listview);
		}

		@SuppressLint("SimpleDateFormat")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			BrandInfoEntity product = mList.get(position);

			ViewHolder vh;
			// Views are looked up once per inflated row; the holder then rides on the view's tag
			// and is reused when the row is recycled.
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = getLayoutInflater().inflate(
						R.layout.pbhdetails_item, null);
				vh.iv_image = (ImageView) convertView
						.findViewById(R.id.iv_image);
				vh.tv_title = (TextView) convertView
						.findViewById(R.id.tv_title);
				vh.tv_start = (TextView) convertView
						.findViewById(R.id.tv_start);
				vh.tv_end = (TextView) convertView.findViewById(R.id.tv_end);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			// Rewritten on every bind because a recycled row's holder still carries the previous
			// row's position, and the click listener reads it from the tag.
			vh.position = position;
			imageLoader.displayImage(product.getImage(), vh.iv_image, options);
			vh.tv_title.setText(product.getTitle());
			// Single M and d drop leading zeros, so month and day appear unpadded after the
			// four-digit year.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy年M月d日");
			// A blank time clears the text, so a recycled row never keeps the previous item's
			// dates.
			if (!StringUtil.isBlank(product.getBegintime())) {
				Date d = DateUtil.getDateFromString(product.getBegintime(),
						"yyyy-MM-dd HH:mm:ss");
				vh.tv_start.setText("活动开始于" + formatter.format(d));
			} else {
				vh.tv_start.setText("");
			}
			if (!StringUtil.isBlank(product.getEndtime())) {
				Date d = DateUtil.getDateFromString(product.getEndtime(),
						"yyyy-MM-dd HH:mm:ss");
				vh.tv_end.setText("有效期：" + formatter.format(d));
			} else {
				vh.tv_end.setText("");
			}
			// A fresh listener is set on every bind. It reads the holder from the clicked view's
			// tag, so the item it opens follows the current vh.position.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ViewHolder vh = (ViewHolder) v.getTag();
					if (vh != null) {
						BrandInfoEntity info = (BrandInfoEntity) mAdapter
								.getItem(vh.position);
						Intent intent = new Intent(BrandDetailActivity.this,
								BrandInfoDetailActivity.class);
						intent.putExtra("brandinfo", info);
						BrandDetailActivity.this.startActivity(intent);
					}
				}
			});
			return convertView;
		}

		@Override
		public void LoadData(int pageindex) {
			// Every page request, first load or more, starts a new task with useCache false and
			// the requested page index.
			new DoGetBrandInfoList(false, pageindex).execute();
		}
	}

	/**
	 * Holds a row's views and the list position last bound to it.
	 */
	public class ViewHolder {
		int position;
		ImageView iv_image;
		TextView tv_title;
		TextView tv_start;
		TextView tv_end;
	}
}
