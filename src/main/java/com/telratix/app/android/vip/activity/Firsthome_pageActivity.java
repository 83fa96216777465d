/*
 * Runs the shop home screen as a fragment: an auto-advancing banner gallery with a row of
 * indicator dots, a horizontal strip of category tabs, and a two-column product list inside a
 * pull-to-refresh scroll view. onCreateView starts three background loads: banners, categories and
 * page 1 of products. A tab click reloads page 1 for that category through GetItemData, and a pull
 * loads the next page through GetDataTask; both share page, classid and max_page_index. Scrolling
 * hides or shows the host activity's bottom menu, and the banner thread stops once onDestroyView
 * clears isAlive_.
 */
package com.telratix.app.android.vip.activity;

import android.annotation.SuppressLint;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.telratix.app.android.vip.R;
import com.telratix.app.android.vip.adapter.GalleryAdapter;
import com.telratix.app.android.vip.biz.AnswerDao;
import com.telratix.app.android.vip.entity.Classifytext;
import com.telratix.app.android.vip.entity.DetailsEntity;
import com.telratix.app.android.vip.entity.PostersEntity;
import com.telratix.app.android.vip.entity.base.ApiReply;
import com.telratix.app.android.vip.entity.base.PaginationResponse;
import com.telratix.app.android.vip.utils.BitmapCache;
import com.telratix.app.android.vip.utils.CommonUtil;
import com.telratix.app.android.vip.utils.VolleySingleton;
import com.telratix.app.android.vip.widget.ColumnHorizontalScrollView;
import com.telratix.app.android.vip.widget.pinterest.MultiColumnListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 广场
 */
public class Firsthome_pageActivity extends Fragment implements PullToRefreshScrollView.MyScrollListener {

	/**
	 * Created with the host activity in onCreateView and handed the saved instance state there.
	 */
	LocalActivityManager manager = null;
	/**
	 * Dot spacing and padding in pixels, used by DoAnswerListTask to size the dot grid. For
	 * example, 3 banners with 20-pixel dots give a width of 3*20 + 5*2 + 10*2 = 90.
	 */
	private int gridview_horSpac = 5;
	private int gridview_xpadding = 10;
	private int gridview_ypadding = 5;

	private AnswerDao answerDao;

	private View view;
	private Context mContext;
	private GalleryAdapter galleryAdapter;
	private Gallery infoshow_gallery;
	private GridView infoshow_gridview;
	private GridViewAdapter gridviewAdapter;
	private ColumnHorizontalScrollView mColumnHorizontalScrollView;
	/** 栏目容器 */
	private LinearLayout mRadioGroup_content;
	private LinearLayout column;
	private PullToRefreshScrollView mPullRefreshScrollView;

	/**
	 * Screen width in pixels, used by selectTab to centre the chosen tab in the strip.
	 */
	private int mScreenWidth = 0;

	/**
	 * Index of the selected tab, which initTabColumn highlights when it rebuilds the strip. Index
	 * 0 is the home entry that GetAnswerListpostersclassifytext puts first.
	 */
	private int columnSelectIndex = 0;
	/**
	 * Whether the bottom menu is hidden, so onScroll starts only one hide or show task per change
	 * of direction.
	 */
	boolean tabisgone = false;

	/** 瀑布流考虑，仅一个ListView */
	private MultiColumnListView mlistview;
	/** 瀑布流容器 */
	private ItemAdapter itemAdapter;
	/** 瀑布流容器装载内容 */
	private List<DetailsEntity> datalist = new ArrayList<DetailsEntity>();
	/**
	 * Tab categories in display order; each index equals the id and child position of its TextView
	 * in mRadioGroup_content.
	 */
	private List<Classifytext> listdata = new ArrayList<Classifytext>();

	/** 轮播图缩略图 */
	private Integer[] thumbIds = { R.drawable.ball_red1, R.drawable.ball_normal1 };
	// 当前轮播中小点的位置
	private int currentIndex_ = 0;
	/**
	 * Volatile because onDestroyView writes it on the main thread while the autoPlay thread reads
	 * it in its loop.
	 */
	private volatile boolean isAlive_;
	/**
	 * Banner count, set when banners arrive and used by autoPlay as the wrap-around modulus.
	 */
	private int datacount;

	/** 当前页 */
	private int page = 1;
	/** 当前栏目 */
	private String classid = "";
	/** 最大页 */
	private int max_page_index = 1;
	/** 最大数据 */
	private int max_data_count = 0;

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Pagination restarts whenever the view is recreated; GetItemData sets it to 1 again as
		// well.
		page = 1;

		manager = new LocalActivityManager(getActivity(), true);
		manager.dispatchCreate(savedInstanceState);

		view = inflater.inflate(R.layout.activity_shouye, null);
		mContext = getActivity();
		answerDao = new AnswerDao(getActivity());
		// 开启进度线程一
		DoAnswerListTask doanswerlist = new DoAnswerListTask();
		// The string argument is ignored; doInBackground always asks for banner type "1".
		doanswerlist.execute("");
		// 开启进度线程二
		GetAnswerListpostersclassifytext answerlist = new GetAnswerListpostersclassifytext();
		answerlist.execute("");

		mColumnHorizontalScrollView = (ColumnHorizontalScrollView) view.findViewById(R.id.mColumnHorizontalScrollView);
		mRadioGroup_content = (LinearLayout) view.findViewById(R.id.mRadioGroup_content);
		column = (LinearLayout) view.findViewById(R.id.colum1);

		mScreenWidth = CommonUtil.getWindowsWidth(getActivity());
		/** 下拉刷新控件 */
		mPullRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.square_main_pull_refresh_view);
		// A pull does not reload. GetDataTask appends the next page and leaves the rows already
		// shown in place.
		mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				new GetDataTask().execute();
			}
		});
		/** 滑动距离 */
		mPullRefreshScrollView.setMyScrollListener(this);

		mlistview = (MultiColumnListView) view.findViewById(R.id.square_mlistview);
		itemAdapter = new ItemAdapter(mContext);
		mlistview.setAdapter(itemAdapter);

		infoshow_gallery = (Gallery) view.findViewById(R.id.infoshow_gallery);
		infoshow_gridview = (GridView) view.findViewById(R.id.infoshow_gridview);
		// Set before the banner task can finish, because autoPlay, started from its onPostExecute,
		// loops only while this is true.
		isAlive_ = true;

		// An empty class id matches the id given to the home tab, so the first list shown is the
		// home tab's.
		new GetItemData().execute("");

		return view;
	}

	/** 返回页面时接着已显示的页加载 */
	@Override
	public void onResume() {
		super.onResume();
	}

	/** 视图销毁时停止轮播 */
	@Override
	public void onDestroyView() {
		// The banner thread notices this at its next loop check, which can come up to 5 seconds
		// later.
		isAlive_ = false;
		super.onDestroyView();
	}

	@SuppressWarnings("deprecation")
	private void initTabColumn(List<Classifytext> list) {
		// Cleared first so that calling this again replaces the tabs instead of adding a second
		// set.
		mRadioGroup_content.removeAllViews();
		int count = list.size();
		mColumnHorizontalScrollView.setParam(getActivity(), mScreenWidth, mRadioGroup_content, column);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		params.leftMargin = 15;
		params.rightMargin = 15;
		TextView columnTextView;
		for (int i = 0; i < count; i++) {
			columnTextView = new TextView(mContext);
			columnTextView.setGravity(Gravity.LEFT);
			columnTextView.setTextSize(17);
			columnTextView.setPadding(15, 14, 15, 14);
			// The view id equals the list index, so a tab's id, child position and listdata entry
			// all line up.
			columnTextView.setId(i);
			columnTextView.setText(list.get(i).getName());
			columnTextView.setTextColor(mContext.getResources().getColorStateList(R.drawable.top_category_scroll_text_color_day));
			// Only the tab at columnSelectIndex starts selected and pink; all others keep the
			// colour-state list.
			if (columnSelectIndex == i) {
				columnTextView.setSelected(true);
				columnTextView.setTextColor(Color.parseColor("#FF0066"));
			}
			columnTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The click handler finds the clicked view by comparing identity and passes
					// the index from this loop to selectTab.
					for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
						View child = mRadioGroup_content.getChildAt(i);
						if (child != v) {
							child.setSelected(false);
							((TextView) child).setTextColor(Color.parseColor("#000000"));

						} else {
							child.setSelected(true);
							// Runs before the text colour is set, and selectTab also starts the
							// product reload for this tab.
							selectTab(i);
							((TextView) child).setTextColor(Color.parseColor("#FF0066"));
						}
					}

				}
			});
			mRadioGroup_content.addView(columnTextView, i, params);
		}
	}

	/** 点击选中 */
	private void selectTab(int tab_postion) {
		columnSelectIndex = tab_postion;
		for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
			// Scrolls so the tab's centre lines up with the screen centre. For example, left 600,
			// width 120 and screen 720 give 600 + 60 - 360 = 300.
			View checkView = mRadioGroup_content.getChildAt(tab_postion);
			int measuredWidth = checkView.getMeasuredWidth();
			int left = checkView.getLeft();
			int position = left + measuredWidth / 2 - mScreenWidth / 2;
			mColumnHorizontalScrollView.smoothScrollTo(position, 0);
		}

		for (int j = 0; j < mRadioGroup_content.getChildCount(); j++) {
			View checkView = mRadioGroup_content.getChildAt(j);
			boolean ischeck;
			if (j == tab_postion) {
				ischeck = true;
				// Starts a page-1 load for the chosen category, whose id becomes classid in
				// GetItemData.
				new GetItemData().execute(listdata.get(tab_postion).getId());
			} else {
				ischeck = false;
			}
			checkView.setSelected(ischeck);
		}
	}

	/** 自动轮播 */
	private void autoPlay() {
		// The captured gallery ends the loop once a new view replaces infoshow_gallery, even while
		// isAlive_ is still true.
		final Gallery shown = infoshow_gallery;
		new Thread(new Runnable() {
			public void run() {
				// The loop runs until isAlive_ goes false or a new view replaces this gallery,
				// sleeping 5 seconds per step.
				while (isAlive_ && shown == infoshow_gallery) {
					// 没有轮播图时不取模，避免除以0
					currentIndex_ = datacount > 0 ? currentIndex_ % datacount : 0;
					// Selection is posted to the gallery because view changes must run on the UI
					// thread, not on this worker thread.
					infoshow_gallery.post(new Runnable() {
						@Override
						public void run() {
							infoshow_gallery.setSelection(currentIndex_);
						}
					});
					try {
						Thread.sleep(5000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// The index may run past the last banner here; the modulo at the top of the
					// next pass wraps it. With 3 banners, the sequence is 0, 1, 2, then 3 % 3 = 0.
					currentIndex_ += 1;
				}
			}
		}).start();
	}

	// 向上滚动
	@Override
	public void onScroll(int dt, int dy) {
		// Different thresholds apply: more than 10 pixels down hides the menu, but only more than
		// 30 pixels up shows it again. The flag stops repeated tasks while the user keeps
		// scrolling the same way.
		if (dy > 10) {
			if (tabisgone == false) {
				tabisgone = true;
				// TabGone and TabShow do nothing in the background. They exist so the menu call
				// runs in onPostExecute on the main thread, through MainActivity.static_activity.
				new TabGone().execute();
			}
		}
		if (dy < -30) {
			if (tabisgone == true) {
				tabisgone = false;
				new TabShow().execute();
			}
		}
	}

	/**
	 * Adapter for the banner dots: one cell per banner, where the cell at currentIndex_ gets the
	 * first thumbnail and every other cell gets the second.
	 */
	class GridViewAdapter extends BaseAdapter {
		private Context context_;
		private int count;

		public GridViewAdapter(Context context, int count) {
			context_ = context;
			this.count = count;
		}

		@Override
		public int getCount() {
			return count;
		}

		@Override
		public Object getItem(int position) {
			// Returns the drawable resource id that getView would use at this position.
			return thumbIds[position == currentIndex_ ? 0 : 1];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// Builds a new ImageView on each call, ignoring convertView.
			ImageView img = new ImageView(context_);
			img.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
			if (position == currentIndex_) {
				img.setImageResource(thumbIds[0]);
			} else {
				img.setImageResource(thumbIds[1]);
			}
			img.setScaleType(ImageView.ScaleType.FIT_CENTER);
			return img;
		}
	}

	/** 异步任务:滚动隐藏下方菜单 */
	private class TabGone extends AsyncTask<Void, Void, String[]> {
		@Override
		protected String[] doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			MainActivity.static_activity.bottomMenugone();
		}
	}

	/** 异步任务:滑动显示下方菜单 */
	private class TabShow extends AsyncTask<Void, Void, String[]> {
		@Override
		protected String[] doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			MainActivity.static_activity.bottomMenuvisible();
		}
	}

	/**
	 * Backs the product list with the fragment's datalist; after a page-1 load, index 0 holds a
	 * synthetic entry with id "head" that renders as the date row.
	 */
	private class ItemAdapter extends BaseAdapter {

		private LayoutInflater minflater;

		public ItemAdapter(Context context) {
			// 把数据写到Item里面去的时候要用
			minflater = LayoutInflater.from(context);
		}

		public void appendToList(List<DetailsEntity> list) {
			if (list == null) {
				return;
			}
			// Replaces the contents. Because the list is empty right after clearing, the head
			// entry is always added first.
			datalist.clear();
			// 增加头部的时间部分
			if (datalist.size() == 0) {
				DetailsEntity de = new DetailsEntity();
				de.setId("head");
				datalist.add(de);
			}
			// Products follow the head, so product k sits at index k+1.
			datalist.addAll(list);
			notifyDataSetChanged();
		}

		/**
		 * Used for later pages: appends without adding another head entry.
		 */
		public void addToList(List<DetailsEntity> list) {
			if (list == null) {
				return;
			}
			datalist.addAll(list);
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return datalist.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
		
		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View view = null;
			// 获取holder
			ViewHolder holder = new ViewHolder();
			final DetailsEntity product = datalist.get(position);
			// The "head" id selects the date layout; every other entry uses the product layout.
			if (product.getId().equals("head")) {
				view = minflater.inflate(R.layout.app_item_square_date, null);
				TextView date = (TextView) view.findViewById(R.id.item_square_date_date);
				TextView day = (TextView) view.findViewById(R.id.item_square_date_day);
				TextView time = (TextView) view.findViewById(R.id.item_square_date_time);
				TextView productnumber = (TextView) view.findViewById(R.id.item_square_date_productnumber);
				
				Calendar cal = Calendar.getInstance();
				// Calendar.MONTH counts from 0, hence the +1; March 5 shows as "3/5".
				date.setText((cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.DATE));
				day.setText(getWeekOfDate());
				// Pads minutes below 10 with a zero, so 9:07 shows as "9:07" and not "9:7".
				time.setText(cal.get(Calendar.HOUR_OF_DAY) + ":" + (cal.get(Calendar.MINUTE) < 10 ? "0" + cal.get(Calendar.MINUTE) : cal.get(Calendar.MINUTE)));
				productnumber.setText("当前上架" + max_data_count + "件");
			} else {
				// 非head的普通商品布局
				view = minflater.inflate(R.layout.app_item_square, null);
				holder.itemimage = (ImageView) view.findViewById(R.id.square_item_image);
				holder.description = (TextView) view.findViewById(R.id.square_item_description);
				holder.price = (TextView) view.findViewById(R.id.square_item_price);
				holder.salesvolume = (TextView) view.findViewById(R.id.square_item_salesvolume);
				holder.discount = (TextView) view.findViewById(R.id.square_item_discount);
			}
			// 设置holder
			if (product != null && !product.getId().equals("head")) {
				holder.description.setText(product.getName());
				// Shows the discount as tenths of market price. A sale price of 59 against a
				// market price of 100 gives 10*59/100 = 5.9折. Double.parseDouble throws
				// NumberFormatException on price text that is not a number.
				holder.discount.setText(String.format("%.1f", (10d * Double.parseDouble(product.getSaleprice())/ Double.parseDouble(product.getMarketprice()))) + "折");
				holder.price.setText("￥" + String.format("%.1f", Double.parseDouble(product.getSaleprice())));
				holder.salesvolume.setText("月销量:" + product.getSellnum() + "件");
				// Loads the image asynchronously through Volley into the freshly inflated
				// ImageView.
				setImageDrawable(product.getImage(), holder.itemimage);
			}
			
			final String NameString = product.getName();
			final String parameters_id=product.getId();
			
			// 点击事件
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The date row is no product.
					if (parameters_id.equals("head")) return;

					// The product opens under the extras keys "Name_id" (name) and "Hello" (id).
					Intent intent = new Intent(getActivity(), EffectiveSetActivity.class);
				
					Bundle bund=new Bundle();
					bund.putString("Name_id", NameString);
					bund.putString("Hello", parameters_id);
					intent.putExtras(bund);
				
					getActivity().startActivity(intent);

				}
			});
			return view;
		}
	}

	/**
	 * Holds the product row's views. getView creates a new one per call and does not attach it to
	 * the row.
	 */
	public final class ViewHolder {
		public ImageView itemimage;
		public TextView description;
		public TextView price;
		public TextView salesvolume;
		public TextView discount;
	}

	/**
	 * 轮播图 异步任务类
	 */
	public class DoAnswerListTask extends AsyncTask<String, String, ApiReply<List<PostersEntity>>> {

		/** 开始执行前.. */
		@Override
		protected void onPreExecute() {

		}

		@Override
		protected ApiReply<List<PostersEntity>> doInBackground(String... params) {
			// The banner request always uses type "1".
			String type = "1";
			return answerDao.doGetAnswerListposters(type);
		}

		@Override
		protected void onPostExecute(ApiReply<List<PostersEntity>> reply) {
			super.onPostExecute(reply);
			// Only a non-null reply with code 0 counts as success; otherwise no banners, dots or
			// auto-play are set up.
			if (reply != null && reply.getCode() == 0) {
				List<PostersEntity> list = reply.getData();
				// Set before autoPlay starts, so the first modulo already uses the real banner
				// count.
				datacount = list.size();
				galleryAdapter = new GalleryAdapter(mContext, infoshow_gallery);
				infoshow_gallery.setAdapter(galleryAdapter);

				gridviewAdapter = new GridViewAdapter(mContext, list.size());
				infoshow_gridview.setAdapter(gridviewAdapter);
				// The dot image is decoded only to read its size for the grid, then recycled
				// further down.
				Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ball_normal1);
				int w = bmp.getWidth();
				int h = bmp.getHeight();
				infoshow_gridview.setColumnWidth(w);
				infoshow_gridview.setHorizontalSpacing(gridview_horSpac);
				infoshow_gridview.setNumColumns(list.size());
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) infoshow_gridview.getLayoutParams();
				// The grid width covers all dots, the gaps between them, and padding on both sides
				// (<< 1 doubles it). The height is the dot height plus top and bottom padding.
				lp.width = w * list.size() + gridview_horSpac * (list.size() - 1) + (gridview_xpadding << 1);
				lp.height = h + (gridview_ypadding << 1);
				infoshow_gridview.setLayoutParams(lp);
				infoshow_gridview.setPadding(gridview_xpadding, gridview_ypadding, gridview_xpadding, gridview_ypadding);
				infoshow_gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

					}

					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

				if (null != bmp && !bmp.isRecycled()) {
					bmp.recycle();
				}
				autoPlay();

				// The adapter is attached and auto-play is running before the banner data is
				// handed over.
				galleryAdapter.appendToList(list);
			}
		}
	}

	/**
	 * 栏目 异步任务类
	 */
	public class GetAnswerListpostersclassifytext extends AsyncTask<String, String, ApiReply<List<Classifytext>>> {

		/** 开始执行前.. */
		@Override
		protected void onPreExecute() {

		}

		@Override
		protected ApiReply<List<Classifytext>> doInBackground(String... params) {
			String type = "1";
			return answerDao.doGetAnswerListpostersclassifytext(type);
		}

		/** 获取后,在主线程运行 并且是在doinbackground返回后 */
		@Override
		protected void onPostExecute(ApiReply<List<Classifytext>> reply) {
			super.onPostExecute(reply);
			if (reply != null && reply.getCode() == 0) {
				// Rebuilds from scratch, adding a home tab with id "" before the server
				// categories, so server entry k becomes tab k+1.
				listdata.clear();
				// 第一条数据要是首页，id要为空
				Classifytext indexclass = new Classifytext();
				indexclass.setName("首页");
				indexclass.setId("");
				listdata.add(indexclass);
				// initTabColumn below builds one TextView per entry in this list.
				listdata.addAll(reply.getData());
				// 添加栏目
				initTabColumn(listdata);
				Log.v("square", "" + listdata.size());
			}
		}
	}

	private class GetDataTask extends AsyncTask<Void, Void, ApiReply<PaginationResponse<DetailsEntity>>> {
		protected ApiReply<PaginationResponse<DetailsEntity>> doInBackground(Void... params) {
			ApiReply<PaginationResponse<DetailsEntity>> retdata = null;
			// 下拉刷新 页数加1
			if (page < max_page_index) {
				// Advances only while pages remain. With page 1 and a maximum of 3, this requests
				// page 2, and a null reply moves it back to 1.
				page = page + 1;
				//表示当前页非首页（首页第一页）,所以页数加1
				retdata = answerDao.get_puroduct_list(classid, "", 1, page, "");
				// 请求失败时退回页数, 下次下拉重取这一页
				if (retdata == null) page = page - 1;
			}
			// Stays null when no further page exists, as well as when the request fails.
			return retdata;
		}

		@Override
		protected void onPostExecute(ApiReply<PaginationResponse<DetailsEntity>> result) {
			super.onPostExecute(result);
			// A null result means either no more pages or a failed request; the toast uses page <
			// max_page_index to pick which message to show.
			if (result == null) {
				mPullRefreshScrollView.onRefreshComplete();
				// result是null代表页数已经最大，无可刷新数据; 页数未到最大时是请求失败
				Toast.makeText(mContext, page < max_page_index ? "网络不给力，请检查网络设置" : "没有更多商品了", Toast.LENGTH_LONG).show();
			} else if (result.getCode() == 0) {
				// 更新下可以加载的页号
				max_page_index = result.getData().getPagination().getMax_page_index();
				// Appends the new page and then resizes the list, because the list sits inside a
				// scroll view and needs an explicit height.
				itemAdapter.addToList(result.getData().getList());
				mPullRefreshScrollView.onRefreshComplete();
				setListViewHeightBasedOnChildren(mlistview);
			} else {
				mPullRefreshScrollView.onRefreshComplete();
			}
		}
	}

	private class GetItemData extends AsyncTask<String, String, ApiReply<PaginationResponse<DetailsEntity>>> {
		protected ApiReply<PaginationResponse<DetailsEntity>> doInBackground(String... params) {
			//表示加载第一页
			classid = params[0];
			// 加载新数据 页数初始化为1
			page = 1;
			// classid and page are set here on the background thread, so a later pull continues
			// from this category's page 1.
			return answerDao.get_puroduct_list(classid, "", 1, page, "");
		}

		@Override
		protected void onPostExecute(ApiReply<PaginationResponse<DetailsEntity>> result) {
			super.onPostExecute(result);
			if (result == null) {
				Toast.makeText(mContext, "网络不给力，请检查网络设置", Toast.LENGTH_LONG).show();
			} else if (result.getCode() == 0) {
				// 更新下可以加载的页号
				max_page_index = result.getData().getPagination().getMax_page_index();
				// The total row count, shown in the head row as the number of listed items.
				max_data_count = result.getData().getPagination().getMax_row_count();
				// Replaces the whole list, head included, so the previous category's rows
				// disappear.
				itemAdapter.appendToList(result.getData().getList());
				setListViewHeightBasedOnChildren(mlistview);
			}
		}
	}

	/**
	 * 动态设置listview的高度
	 * 
	 * @param listView
	 */
	public void setListViewHeightBasedOnChildren(MultiColumnListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		//瀑布流 特别 加的高度
		int totalHeight = 200;
		// Sums the measured height of every row, starting from 200. For example, 4 rows of 300
		// give 200 + 1200 = 1400, which halves to 700 for two columns.
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}
		// 瀑布流 2列
		totalHeight /= 2;
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Adds one divider per gap between rows on top of the halved total.
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);
		
		listView.setLayoutParams(params);
	}

	/**
	 * 获取当前日期是星期几
	 */
	public static String getWeekOfDate() {
		String[] weekDays = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };

		Calendar cal = Calendar.getInstance();

		// DAY_OF_WEEK runs from 1 for Sunday to 7, so subtracting 1 indexes weekDays. Wednesday
		// (4) maps to index 3, "星期三".
		int w = cal.get(Calendar.DAY_OF_WEEK) - 1;

		if (w < 0)

			w = 0;

		return weekDays[w];
	}
	
	/**
	 * volley获取图片
	 * @param url
	 * @param imageView
	 */
	protected void setImageDrawable(String url,ImageView imageView) {
		// The request queue comes from VolleySingleton, but each call builds its own ImageLoader
		// and BitmapCache.
		RequestQueue mQueue = VolleySingleton.getInstance().getRequestQueue();
		ImageLoader imageLoader = new ImageLoader(mQueue, new BitmapCache()); 
		// Shows bg_load_default while the image loads and also when loading fails.
		ImageLoader.ImageListener listener = ImageLoader.getImageListener(imageView,
				R.drawable.bg_load_default, R.drawable.bg_load_default);
		Log.d("Volley",url);
		imageLoader.get(url, listener);
	}
}
