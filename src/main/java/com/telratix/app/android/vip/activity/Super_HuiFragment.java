/*
 * Builds a promotions screen with a rotating poster gallery and a row of indicator dots, a grid of
 * rush items, category tabs and a pull-to-refresh product list. onCreateView wires the views and
 * starts four background tasks through AnswerDao, and each task's onPostExecute fills its own part
 * of the screen on the UI thread. Tabs and paging share selectedclassid, page and max_page_index:
 * GetData reloads page 1 for the chosen category and records the page count, and each pull in
 * GetDataTask appends the next page. currentIndex_ is shared by the autoPlay thread, the gallery's
 * selection listener and GridViewAdapter, which lights the dot at that index. Scroll deltas hide
 * or show the host activity's bottom menu.
 */
package com.telratix.app.android.vip.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.telratix.app.android.vip.R;
import com.telratix.app.android.vip.adapter.GalleryAdapter;
import com.telratix.app.android.vip.adapter.MyCjhAdapter;
import com.telratix.app.android.vip.adapter.SuperhuiListItemAdapter;
import com.telratix.app.android.vip.biz.AnswerDao;
import com.telratix.app.android.vip.entity.Classifytext;
import com.telratix.app.android.vip.entity.DetailsEntity;
import com.telratix.app.android.vip.entity.PostersEntity;
import com.telratix.app.android.vip.entity.base.ApiReply;
import com.telratix.app.android.vip.entity.base.PaginationResponse;
import com.telratix.app.android.vip.model.ItemDataObject;
import com.telratix.app.android.vip.utils.CommonUtil;
import com.telratix.app.android.vip.view.NoScrollGridView;
import com.telratix.app.android.vip.widget.ColumnHorizontalScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

public class Super_HuiFragment extends Fragment  implements PullToRefreshScrollView.MyScrollListener
{
	private Gallery infoshow_gallery;
	private GalleryAdapter galleryAdapter;
	private GridViewAdapter gridviewAdapter;
	private SuperhuiListItemAdapter listAdapter;
	private View view;
	private LinearLayout column;
	private MyCjhAdapter adapter;
	private ListView mListView;
	private GridView infoshow_gridview;
	private PullToRefreshScrollView mPullRefreshScrollView;
	private Context mContext;
	private AnswerDao answerDao;
	private NoScrollGridView bottomgridView;
	private ColumnHorizontalScrollView mColumnHorizontalScrollView;
	private LinearLayout mRadioGroup_content;
	/**
	 * Drawables for the indicator dots: index 0 marks the poster on show and index 1 marks every
	 * other one, as chosen in GridViewAdapter.
	 */
	private Integer[] thumbIds = { 
			R.drawable.ball_red1,		
			R.drawable.ball_normal1
	};  
	/**
	 * Read by the autoPlay thread and written on the UI thread, which is why it is volatile; false
	 * ends the rotation loop.
	 */
	private volatile boolean isAlive_;
	/**
	 * Index of the poster on show. autoPlay increments it without bound and wraps it by datacount
	 * before each use, and the gallery listener overwrites it on a manual swipe.
	 */
	private int currentIndex_ = 0;
	/**
	 * Spacing and padding in pixels, used both to configure the dot grid and to compute its width
	 * and height in DoAnswerListTask1.
	 */
	private int gridview_horSpac = 5;
	private int gridview_xpadding = 10;
	private int gridview_ypadding = 5;
	private List<DetailsEntity> detail;
	/**
	 * Poster count, 0 until the poster reply arrives; autoPlay treats 0 as a single slot at index
	 * 0.
	 */
	private int datacount;
	/**
	 * True while the bottom menu is hidden, so onScroll sends only one hide or show per change.
	 */
	boolean tabisgone=false;
	/**
	 * page is the last page loaded for the current category. Because max_page_index also starts at
	 * 1, a pull made before GetData's reply arrives fetches nothing.
	 */
	private int page = 1;
	private int max_page_index = 1;
	private int mScreenWidth = 0;
	private int mScreenHeight = 0;
	/**
	 * Tab to highlight when initTabColumn rebuilds the strip.
	 */
	private int columnSelectIndex = 0;
	 /**
	  * Category id sent with every product request; it starts as the empty id that
	  * GetSuperItemList gives the first tab.
	  */
	 private String selectedclassid="";
	/**
	 * Tab data in display order. Tab indexes match positions in this list, and selectTab relies on
	 * that.
	 */
	private List<Classifytext> listdata =new ArrayList<Classifytext>();
	
	/**
	 * Inflates the layout, sets up adapters and listeners, then starts the four loads. Each task's
	 * result fills only its own part of the screen.
	 */
	@SuppressLint("NewApi")
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		view=inflater.inflate(R.layout.activity_super_hui, null);
		mContext = getActivity();
		isAlive_ = true;
		column = (LinearLayout)view.findViewById(R.id.colum1);
		mPullRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.super_main_pull_refresh_view);
		// A pull appends the next page instead of reloading; see GetDataTask.
		mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				new GetDataTask().execute();

			}
		});
		// Supplies the scroll deltas that drive onScroll.
		mPullRefreshScrollView.setMyScrollListener(this);
		infoshow_gallery = (Gallery)view.findViewById(R.id.infoshow_gallery);
		infoshow_gridview = (GridView)view.findViewById(R.id.infoshow_gridview);
		mColumnHorizontalScrollView = (ColumnHorizontalScrollView)view.findViewById(R.id.mColumnHorizontalScrollView);
		mRadioGroup_content = (LinearLayout) view.findViewById(R.id.mRadioGroup_content);
		mListView=(ListView) view.findViewById(R.id.super_listview);
		listAdapter = new SuperhuiListItemAdapter(mContext, 1);
		mListView.setAdapter(listAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent,
					View view, int position, long id) {
				// The row's tag holds its view holder, and rows without one are ignored. The
				// holder's name and id go to EffectiveSetActivity under the keys Name_id and
				// Hello.
				SuperhuiListItemAdapter.SuperhuiListViewHolder vh=(SuperhuiListItemAdapter.SuperhuiListViewHolder)view.getTag();
				if(vh==null)return;
				Intent intent=new Intent(getActivity(), EffectiveSetActivity.class);
				Bundle bund=new Bundle();
				bund.putString("Name_id", vh.name);
				bund.putString("Hello", vh.id);
				intent.putExtras(bund);
				startActivity(intent);

			}
		});

		bottomgridView = (NoScrollGridView) view.findViewById(R.id.cjh_grid);
		adapter=new MyCjhAdapter(mContext, bottomgridView);
		bottomgridView.setAdapter(adapter);
		// Screen width is used to centre the chosen tab in selectTab and is also passed to the tab
		// scroll view.
		mScreenHeight = CommonUtil.getWindowsHeight(getActivity());
		mScreenWidth  = CommonUtil.getWindowsWidth(getActivity());
		answerDao = new AnswerDao(getActivity());
		new DoAnswerListTask().execute("");
		new DoAnswerListTask1().execute("");
		new GetSuperItemList().execute("");
		// The first list load uses the empty category id, which matches the first tab.
		new GetData().execute(selectedclassid);
		return view;
		
	}
	
	public void onResume(){
		// Coming back to the fragment marks it as alive again; paging goes on from the rows shown.
		isAlive_ = true;
		infoshow_gallery.setFocusable(true);  
		infoshow_gallery.setFocusableInTouchMode(true);  
		infoshow_gallery.requestFocus(); 
		super.onResume();
	}
	
	/**
	 * Rebuilds the tab strip with one TextView per category, sets each view id to its index and
	 * highlights the one at columnSelectIndex. A click clears the other tabs and passes the
	 * clicked tab's index to selectTab, which loads that category.
	 */
	private void initTabColumn(List<Classifytext> list) {
		mRadioGroup_content.removeAllViews();
		int count = list.size();
		mColumnHorizontalScrollView.setParam(getActivity(), mScreenWidth, mRadioGroup_content, column);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		params.leftMargin = 15;
		params.rightMargin = 15;
		for (int i = 0; i < count; i++) {
			TextView columnTextView = new TextView(mContext);
			columnTextView.setGravity(Gravity.LEFT);
			columnTextView.setTextSize(17);
			columnTextView.setPadding(15, 14, 15, 14);
			columnTextView.setId(i);
			columnTextView.setText(list.get(i).getName());
			columnTextView.setTextColor(mContext.getResources().getColorStateList(R.color.top_category_scroll_text_color_day));
			if (columnSelectIndex == i) {
				columnTextView.setSelected(true);
				columnTextView.setTextColor(Color.parseColor("#FF0066"));
			}
			columnTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The loop index equals the tab's list position because each view was added at
					// index i, so selectTab(i) receives the listdata index.
					for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
						View child = mRadioGroup_content.getChildAt(i);
						if (child != v)
						{
							child.setSelected(false);
							((TextView) child).setTextColor(Color.parseColor("#000000"));
						}
						else {
							child.setSelected(true);
							selectTab(i);
							((TextView) child).setTextColor(Color.parseColor("#FF0066"));
						}
					}
				}
			});
			mRadioGroup_content.addView(columnTextView, i, params);
		}
	}
	
	/**
	 * Scrolls the strip so the chosen tab's centre lines up with the screen centre, then marks
	 * that tab selected and reloads the list for its category. Example: a tab at left 500 with
	 * width 120 on a 720 px screen scrolls to 500 + 60 - 360 = 200.
	 */
	private void selectTab(int tab_postion) {
		columnSelectIndex = tab_postion;
		for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
			View checkView = mRadioGroup_content.getChildAt(tab_postion);
			int measuredWidth = checkView.getMeasuredWidth();
			int left = checkView.getLeft();
			int position = left + measuredWidth / 2 - mScreenWidth / 2;
			mColumnHorizontalScrollView.smoothScrollTo(position, 0);
		}
		//判断是否选中
		for (int j = 0; j < mRadioGroup_content.getChildCount(); j++) {
			View checkView = mRadioGroup_content.getChildAt(j);
			boolean ischeck;
			if (j == tab_postion) {
				ischeck = true;
				// The reload goes through GetData, which resets paging to page 1 for the new
				// category.
				selectedclassid = listdata.get(tab_postion).getId();
				new GetData().execute(selectedclassid);
			
			} else {
				ischeck = false;
			}
			checkView.setSelected(ischeck);
		}
	}
	
	
	
	
	/**
	 * 轮显代码
	 */
	private void autoPlay(){
		// Runs until isAlive_ turns false in onStop, or a new view replaces this gallery, and moves
		// the gallery on every 5 seconds. The selection is posted to the gallery because views may
		// only be changed on the UI thread.
		final Gallery shown = infoshow_gallery;
		new Thread(new Runnable() {
			public void run() {
				while (isAlive_ && shown == infoshow_gallery) {
					// Keeps the index inside the poster count; with 3 posters, 3 wraps to 0. With
					// no posters it stays 0.
					currentIndex_ = datacount > 0 ? currentIndex_ % datacount : 0;
					infoshow_gallery.post(new Runnable() {
						public void run() {
							infoshow_gallery.setSelection(currentIndex_);
						}							
					});                                               
					try {
						Thread.sleep(5000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// Advancing after the sleep makes the next pass show the following poster,
					// counted from wherever a swipe left currentIndex_.
					currentIndex_++;
				}					
			}
		}).start();
	}	
	
	

	/**
	 * Sizes the list to hold every row at a fixed 122 dp per row plus the dividers between rows,
	 * so all rows are laid out at once. Example: where 122 dp is 244 px, 5 rows with a 2 px
	 * divider give 5*244 + 4*2 = 1228 px.
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int height = CommonUtil.dip2px(mContext, 122) * listAdapter.getCount();
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = height + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		((ViewGroup.MarginLayoutParams)params).setMargins(10, 10, 10, 10);	
		listView.setLayoutParams(params); 
	}  
	
	/**
	 * 获取抢购列表数据
	 */	
	 public class DoAnswerListTask extends AsyncTask<String, String, ApiReply<PaginationResponse<DetailsEntity>>>{
		protected void onPreExecute() {
		}
		@Override
		protected ApiReply<PaginationResponse<DetailsEntity>> doInBackground(String... params) {
			return answerDao.doGetSuperHuiRushList();
		}
		
		/**
		 * Appends the rush items to the bottom grid. A null reply only shows the network toast.
		 */
		protected void onPostExecute(ApiReply<PaginationResponse<DetailsEntity>> reply) {
			super.onPostExecute(reply);
			if(reply==null){Toast.makeText(mContext, "网络不给力，请检查网络设置", Toast.LENGTH_LONG).show(); return;}
			adapter.appendToList(reply.getData().getList());
		}
	}
	 
	 /**
	 * 获取轮显数据信息
	 */
	 public class DoAnswerListTask1 extends AsyncTask<String, String, ApiReply<List<PostersEntity>>>{
		protected void onPreExecute() {
		}
		@Override
		protected ApiReply<List<PostersEntity>> doInBackground(String... params) {
			String type="1";
			return answerDao.doGetAnswerListposters(type);
		}
		
		@SuppressWarnings("deprecation")
		protected void onPostExecute(ApiReply<List<PostersEntity>> reply) {
			super.onPostExecute(reply);
			if(reply==null){Toast.makeText(mContext, "网络不给力，请检查网络设置", Toast.LENGTH_LONG).show(); return;}
			// Only code 0 builds the gallery and dots; any other code leaves them empty without a
			// message.
			if(reply.getCode()==0)
			{
			  List<PostersEntity> list= reply.getData();
			  // datacount limits the rotation index in autoPlay.
			  datacount=list.size();
			  galleryAdapter = new GalleryAdapter(mContext, infoshow_gallery);
			  infoshow_gallery.setAdapter(galleryAdapter); 
			  // One dot per poster; which dot is lit comes from currentIndex_ at draw time.
			  gridviewAdapter = new GridViewAdapter(mContext, list.size());
			  infoshow_gridview.setAdapter(gridviewAdapter);   
			  int w,h,itemWidth;
			  // 为了动态取得资源图片的高度和宽度  
			  // The drawable is decoded only to measure it. The bitmap is recycled once the grid
			  // size has been set.
			  Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(),R.drawable.ball_normal1);
			  w = bmp.getWidth();
			  h = bmp.getHeight();
			  itemWidth = w;
			  infoshow_gridview.setColumnWidth(itemWidth); // 设置每列宽度
			  infoshow_gridview.setHorizontalSpacing(gridview_horSpac); // 设置列间距
			  infoshow_gridview.setNumColumns(list.size()); // 设置列数量=列表集合数
			  LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) infoshow_gridview.getLayoutParams();  
			  // Width is the dots, plus the gaps between them, plus padding on both sides.
			  // Example: 4 dots of 20 px give 4*20 + 3*5 + 2*10 = 115 px. Height is the dot height
			  // plus top and bottom padding.
			  lp.width = list.size() * w //计算GridView宽度
					   + (list.size() - 1) * gridview_horSpac
					   + (gridview_xpadding <<1);
			  lp.height = h + (gridview_ypadding<<1); //计算GridView高度
			  infoshow_gridview.setLayoutParams(lp);
			  infoshow_gridview.setPadding(gridview_xpadding, gridview_ypadding, 
					  					   gridview_xpadding, gridview_ypadding);
			  infoshow_gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
	
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						// Keeps the rotation in step with manual swipes, and invalidates the dots
						// so the new position is the one lit.
						currentIndex_ = position;
						gridviewAdapter.notifyDataSetInvalidated();						
					}
					@Override
					public void onNothingSelected(AdapterView<?> parent) {										
					}  
				});          
	
			     if ((bmp != null) && (!bmp.isRecycled())) {  
				         bmp.recycle();  
			     }
			     autoPlay();
			  galleryAdapter.appendToList(list);
		   }
		}
	  }
	
	//---<轮显自动显色适配器>---
	class GridViewAdapter extends BaseAdapter{
		/**
		 * The count is fixed at construction. The lit dot is read from currentIndex_ on every
		 * getView, so invalidating the adapter is enough to move it.
		 */
		private Context context_;
		private int count;
		public GridViewAdapter(Context context, int count){
			this.context_ = context; 
			this.count = count;
		} 
		@Override  
		public int getCount(){
			return count;
		}
		@Override
		public Object getItem(int position) {			
			return thumbIds[position == currentIndex_ ? 0 : 1];
		}
		@Override
		public long getItemId(int position) {			
			return position; 
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {			
			ImageView img = new ImageView(context_);
			img.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT)); 
			if (position == currentIndex_)
			    img.setImageResource(thumbIds[0]);
			else
				img.setImageResource(thumbIds[1]);
			img.setScaleType(ImageView.ScaleType.FIT_CENTER);
			return img;
		}
		  
	}
	
	/**
	 * The separate thresholds and the tabisgone flag keep small scroll jitters from toggling the
	 * menu back and forth.
	 */
	@Override
	public void onScroll(int scrollY, int deltaY) {
		// deltaY 大于 10 时隐藏底部菜单，小于 -30 时重新显示
		if (deltaY>10&&!tabisgone)
		{
			tabisgone=true;
			new TabGone().execute();
		}
		
		else if (deltaY<-30&&tabisgone)
		{
			tabisgone=false;
			new TabShow().execute();
		}
	}

	/**
	 * Does no background work; its onPostExecute only calls the hide on the UI thread through the
	 * activity's static reference.
	 */
	private class TabGone extends AsyncTask<Void,Void,String[]> {
		@Override
		protected String[] doInBackground(Void... params) {
			return null;
		}
		@Override
		protected void onPostExecute(String[] result) {
			MainActivity.static_activity.bottomMenugone();
		}
	}
	
	/**
	 * Counterpart of TabGone that shows the bottom menu again.
	 */
	private class TabShow extends AsyncTask<Void,Void,String[]> {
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
	 * Ends the autoPlay loop. onResume sets the flag back to true without starting a new thread.
	 */
	@Override
	public void onStop() { 
	    isAlive_ = false;		  
		super.onStop();
	}


	/**
	 * Loads the next page for selectedclassid and appends it to the list. page is advanced on the
	 * background thread before the request, so it already holds the page being fetched.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, ApiReply<PaginationResponse<DetailsEntity>>> {

		@Override
		protected ApiReply<PaginationResponse<DetailsEntity>> doInBackground(Void... params) {
			// Example: with max_page_index 3 and page 1, this requests page 2. At page 3 it
			// returns null without making a request.
			if (page < max_page_index) {			
				page += 1;
				ApiReply<PaginationResponse<DetailsEntity>> reply =
						answerDao.get_puroduct_list(selectedclassid, "",2,page,"0");
				// A failed request gives its page back, so the next pull asks for it again.
				if (reply == null) page -= 1;
				return reply;
			}else {
				return null;
			}
		}

		@Override
		protected void onPostExecute(ApiReply<PaginationResponse<DetailsEntity>> result) {
			super.onPostExecute(result);
			// A null result means there are no more pages, or, while pages remain, that the request
			// failed. The refresh spinner must still be stopped here, or it keeps spinning.
			if (result == null) {
				mPullRefreshScrollView.onRefreshComplete();
				Toast.makeText(mContext, page < max_page_index ? "网络不给力，请检查网络设置" : "没有更多商品了", Toast.LENGTH_LONG).show();
				return;
			}
			// Rows are wrapped in ItemDataObject before they are appended, the same way GetData
			// does it.
			if(result.getCode() == 0) {
                List<ItemDataObject> ida = new ArrayList<ItemDataObject>();
				for(DetailsEntity d: result.getData().getList()) {
                    ItemDataObject ido = new ItemDataObject();
                    ido.setData(d);
                    ida.add(ido);
                }
                listAdapter.appendData(ida);
				mPullRefreshScrollView.onRefreshComplete();
				setListViewHeightBasedOnChildren(mListView);
			} else {
				mPullRefreshScrollView.onRefreshComplete();
			}
		}
	}	
	
	/**
	 * Reloads page 1 for the current category and takes max_page_index from the reply.
	 */
	private class GetData extends AsyncTask<String, String, ApiReply<PaginationResponse<DetailsEntity>>> {

		@Override
		protected ApiReply<PaginationResponse<DetailsEntity>> doInBackground(String... params) {
			// Resets paging so that the next pull asks for page 2.
			page = 1;
			return answerDao.get_puroduct_list(selectedclassid, "",2,page,"0");
		}

		@Override
		protected void onPostExecute(ApiReply<PaginationResponse<DetailsEntity>> result) {
			super.onPostExecute(result);
			// Old rows are cleared before the result is checked, so a failed load leaves the list
			// empty.
			listAdapter.clearData();
			if (result == null) {
				Toast.makeText(mContext, "网络不给力，请检查网络设置", Toast.LENGTH_LONG).show();
				return;
			}
			if(result.getCode() == 0) {
				// Sets the limit that GetDataTask checks before fetching more pages.
				max_page_index = result.getData().getPagination().getMax_page_index();
				List<ItemDataObject> li = new ArrayList<ItemDataObject>();
				for(DetailsEntity de: result.getData().getList()) {
                    ItemDataObject ido = new ItemDataObject();
                    ido.setData(de);
                    li.add(ido);
                }
				listAdapter.appendData(li);
				setListViewHeightBasedOnChildren(mListView);
			} else {
				Toast.makeText(mContext, result.getMessage(), Toast.LENGTH_LONG).show();
			}
		}
	}
	
	
	/**
	 * 获取分类信息
	 */	
	 private  class GetSuperItemList extends AsyncTask<String, String, ApiReply<List<Classifytext>>>{
		@Override
		protected ApiReply<List<Classifytext>> doInBackground(String... params) {
			String type="2";
			return answerDao.doGetAnswerListpostersclassifytext(type);
		}
		
		protected void onPostExecute(ApiReply<List<Classifytext>> reply) {
			super.onPostExecute(reply);
			// A null or failed reply leaves the tab strip unbuilt.
			if (reply == null || reply.getCode() != 0) {
				return;
			}
			
			listdata.clear();
			// A first tab named 全部 with an empty id goes ahead of the server categories. Its id
			// equals the initial selectedclassid, so the first list load matches this tab.
			Classifytext indexclass = new Classifytext();
			indexclass.setName("全部");
			indexclass.setId("");
			listdata.add(indexclass);
			listdata.addAll(reply.getData());
			initTabColumn(listdata);
			
		}
	}
		
	 
}
