/*
 * Builds a shopping screen inside a pull-to-refresh scroll view: a poster gallery that rotates by
 * itself, a row of indicator dots, a horizontal category tab strip and a paged product grid.
 * onCreateView starts three AsyncTasks that finish independently. Posters fill the gallery and the
 * dots and start the rotation thread, the first product page fills the grid, and the category
 * names build the tabs. The fields page, classid and max_page_index are shared by GetData, which
 * resets them for a category, and GetDataTask, which pulls the next page on refresh. Scroll deltas
 * hide or show the host activity's bottom menu.
 */
package com.telratix.app.android.vip.activity;

import android.annotation.SuppressLint;
import android.content.Context;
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
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.telratix.app.android.vip.R;
import com.telratix.app.android.vip.adapter.GalleryAdapter;
import com.telratix.app.android.vip.adapter.MyWomensAdapte;
import com.telratix.app.android.vip.biz.AnswerDao;
import com.telratix.app.android.vip.entity.Classifytext;
import com.telratix.app.android.vip.entity.DetailsEntity;
import com.telratix.app.android.vip.entity.PostersEntity;
import com.telratix.app.android.vip.entity.base.ApiReply;
import com.telratix.app.android.vip.entity.base.PaginationResponse;
import com.telratix.app.android.vip.utils.CommonUtil;
import com.telratix.app.android.vip.view.NoScrollGridView;
import com.telratix.app.android.vip.widget.ColumnHorizontalScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing MyScrollListener lets the pull-to-refresh scroll view call onScroll with every
 * scroll delta.
 */
public class WomenhFragment extends Fragment implements
		PullToRefreshScrollView.MyScrollListener {
	private Context mContext;
	private AnswerDao answerDao;
	private NoScrollGridView gridView;
	private MyWomensAdapte adapter;
	/**
	 * Index 0 is the dot for the poster at currentIndex_ and index 1 is the dot for every other
	 * poster.
	 */
	private Integer[] thumbIds = { R.drawable.ball_red1, R.drawable.ball_normal1 };
	private GridViewAdapter gridviewAdapter;
	private Gallery gallery;
	private GalleryAdapter galleryAdapter;
	/**
	 * The rotation thread, the gallery selection listener and GridViewAdapter all read or write
	 * this poster index.
	 */
	private int currentIndex_ = 0;
	/**
	 * It is volatile so the background rotation thread sees the false written in onDestroyView and
	 * leaves its loop.
	 */
	private volatile boolean isAlive_;
	/**
	 * This spacing and the two paddings below are used to size the indicator grid.
	 */
	private int gridview_horSpac = 5;
	private int gridview_xpadding = 10;
	private int gridview_ypadding = 5;
	
	//安卓APP表头选项bangding
	private GridView infoshow_gridview;
	/**
	 * Holds the poster count from the last good reply and stays 0 until one arrives, which keeps
	 * the rotation index at 0.
	 */
	private int datacount;
	private View view;
	private PullToRefreshScrollView mPullRefreshScrollView;
	
	// 信息头选项
	private ColumnHorizontalScrollView mColumnHorizontalScrollView;
	private LinearLayout mRadioGroup_content;
	private LinearLayout column;
	/**
	 * Records whether the bottom menu was last hidden, so each hide or show task starts only once
	 * per change of direction.
	 */
	boolean tabisgone=false;
	/** 屏幕宽度*/
	private int mScreenWidth = 0;
	/**
	 * Marks the tab drawn as selected when the strip is built; 0 is the "全部" entry that is always
	 * added first.
	 */
	private int columnSelectIndex = 0;
	private List<Classifytext> listdata=new ArrayList<Classifytext>();
	/**
	 * Paging state: GetData sets page to 1 and stores classid, and GetDataTask advances page only
	 * while it is below max_page_index.
	 */
	private int page=1;
	private String classid="";
	private int max_page_index=1;
	
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_women_hui, null);
		mContext = getActivity();
		// This is set true before any task starts, so the rotation thread started later does not
		// exit at once.
		isAlive_ = true;
		answerDao=new AnswerDao(getActivity());
		initView();
		// The posters, the first product page and the category list are requested together. The
		// empty category id here matches the id of the "全部" tab.
		new DoAnswerListTask1().execute("");
		new GetData().execute("");
		new GetItemList().execute("");
		return view;
	}
	private void initView(){
		gridView=(NoScrollGridView)view.findViewById(R.id.nzh_list);
		gallery = (Gallery) view.findViewById(R.id.infoshow_gallery);

		infoshow_gridview=(GridView) view.findViewById(R.id.infoshow_gridview);
		
		mPullRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.women_pull_refresh_scrollview);
		// A refresh appends the next page of the current category rather than reloading the first
		// one.
		mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				new GetDataTask().execute();
			}
		});
		mPullRefreshScrollView.setMyScrollListener(this);
		adapter=new MyWomensAdapte(mContext,gridView);
		gridView.setAdapter(adapter);
		//信息头选项
		mColumnHorizontalScrollView = (ColumnHorizontalScrollView) view.findViewById(R.id.mColumnHorizontalScrollView);
		mRadioGroup_content = (LinearLayout) view.findViewById(R.id.mRadioGroup_content);
		column=(LinearLayout)view.findViewById(R.id.colum1);
		// selectTab uses the screen width to centre the tapped tab.
		mScreenWidth = CommonUtil.getWindowsWidth(getActivity());
	}
	public void onResume() {
		super.onResume();
	}
	@Override
	public void onDestroyView() {
		// The rotation loop sees false at its next check, which can be up to 5 seconds later while
		// it sleeps.
		isAlive_ = false;
		super.onDestroyView();
	}
	// 轮播线程随视图结束: 视图销毁或换了新的 gallery 时退出
	private void autoPlay() {
		// Each pass posts setSelection to the UI thread because this thread cannot touch the view;
		// the selection listener then writes the same index back.
		final Gallery shown = gallery;
		Thread th = new Thread(new Runnable() {
			@Override
			public void run() {
				while (isAlive_ && shown == gallery) {
					// With datacount 4, an index of 4 becomes 0 and the gallery wraps to the first
					// poster; with datacount 0 the index stays 0, so no modulo by zero happens.
					currentIndex_ = datacount > 0 ? currentIndex_ % datacount : 0;
					gallery.post(new Runnable() {
						@Override
						public void run() {
							gallery.setSelection(currentIndex_);
						}
					});
					// 5秒钟切换图片
					try {
						Thread.sleep(5000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// The increment happens after the sleep. If the user swipes, the listener
					// overwrites the index and rotation continues from the swiped position.
					currentIndex_++;
				}
			}
		});
		th.start();
	}
	
	
	/**
	 * Loads the posters with type "6" and sets up the gallery, the dot grid, the selection
	 * listener and the rotation thread.
	 */
	public class DoAnswerListTask1 extends
	AsyncTask<String, String, ApiReply<List<PostersEntity>>> {
		@Override
		protected void onPreExecute() {

		}
		@Override
		protected ApiReply<List<PostersEntity>> doInBackground(String... params) {
			String type="6";
			return  answerDao.doGetAnswerListposters(type);
		}

		@Override
		protected void onPostExecute(ApiReply<List<PostersEntity>> apiReply) {
			super.onPostExecute(apiReply);
			// Only a code 0 reply builds anything; a null or failed reply leaves the gallery empty
			// and starts no rotation.
			if (apiReply != null && apiReply.getCode() == 0) {
				List<PostersEntity> list = apiReply.getData();
				
				// 通知切换图标更新
				datacount=list.size();
				galleryAdapter = new GalleryAdapter(mContext,gallery);
				gallery.setAdapter(galleryAdapter);
				gridviewAdapter=new GridViewAdapter(mContext,list.size());
				infoshow_gridview.setAdapter(gridviewAdapter);
				
				// The dot drawable is decoded only to read its size and is recycled once its size
				// has been read.
				Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ball_normal1);
				int itemWidth = bmp.getWidth();
				int itemHeight = bmp.getHeight();
				
				infoshow_gridview.setColumnWidth(itemWidth);
				infoshow_gridview.setHorizontalSpacing(gridview_horSpac);
				infoshow_gridview.setNumColumns(list.size());
				//不要忽略上一级LinearLayout容器的布局方式
				LinearLayout.LayoutParams glp = (LinearLayout.LayoutParams) infoshow_gridview.getLayoutParams();
				// One column per poster. For example, 3 posters with 20 px dots give 3*20 + 5*2 +
				// 10*2 = 90 px.
				glp.width = list.size()*itemWidth + gridview_horSpac*(list.size()-1) + (gridview_xpadding << 1);
				// The height is the dot height plus the top and bottom padding, 10 px in all.
				glp.height = (gridview_ypadding << 1) + itemHeight;
				infoshow_gridview.setLayoutParams(glp);
				infoshow_gridview.setPadding(gridview_xpadding, gridview_ypadding, gridview_xpadding, gridview_ypadding);
				
				gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
						currentIndex_ = position;
						// Invalidating makes getView run again, so the red dot moves to the new
						// currentIndex_.
						gridviewAdapter.notifyDataSetInvalidated();// 刷新gridview的图片
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}

				});
				if (bmp != null) {
					if (!bmp.isRecycled()) {
						bmp.recycle();
					}
				}
				
				// 轮播图
				autoPlay();
				// The posters are appended after the adapter is attached and rotation has started.
				galleryAdapter.appendToList(list);
			}
		}
	}
	/**
	 * Loads page 1 for the category id in params[0]. It runs with "" at startup and with the tab's
	 * id from selectTab.
	 */
	private class GetData extends AsyncTask<String, String, ApiReply<PaginationResponse<DetailsEntity>>>{
		@Override
		protected ApiReply<PaginationResponse<DetailsEntity>> doInBackground(String... params) {
			// Storing classid and resetting page makes later pull-to-refresh calls continue this
			// category.
			classid=params[0];
			page=1;
			return answerDao.get_puroduct_list(classid, "", 6,page, "");
		}
		@Override
		protected void onPostExecute(ApiReply<PaginationResponse<DetailsEntity>> result) {
			super.onPostExecute(result);
			if(result==null){
				Toast.makeText(mContext, "网络不给力，请检查网络设置", Toast.LENGTH_LONG).show();
			}else if(result.getCode()==0){
				 // The reply's page limit stops GetDataTask from requesting pages past the last
				 // one.
				 max_page_index=result.getData().getPagination().getMax_page_index();
				 adapter.appendToList(result.getData().getList());
			}
		}
	}
	private class GetDataTask extends AsyncTask<Void, Void, ApiReply<PaginationResponse<DetailsEntity>>> {
		@Override
		protected ApiReply<PaginationResponse<DetailsEntity>> doInBackground(Void... params) {
			ApiReply<PaginationResponse<DetailsEntity>> apiReply=null;
			// For example, with page 2 and max 3, page 3 is requested. With page 3 and max 3, no
			// request is made and null is returned.
			if(page<max_page_index){
				page++;
				apiReply=answerDao.get_puroduct_list(classid, "", 6,page, "");
				// 请求失败时退回页号, 下次上拉重取这一页
				if(apiReply==null) page--;
			}
			return apiReply;
		}
		@Override
		protected void onPostExecute(ApiReply<PaginationResponse<DetailsEntity>> result) {
			super.onPostExecute(result);
			if(result==null){
				mPullRefreshScrollView.onRefreshComplete();
				// A null reply with page still below max means the request failed and page was
				// rolled back; otherwise the last page was already reached.
				Toast.makeText(mContext, page<max_page_index ? "网络不给力，请检查网络设置" : "没有更多商品了", Toast.LENGTH_LONG).show();
			}else if (result.getCode() == 0) {
				adapter.addToList(result.getData().getList());
				// Every branch calls onRefreshComplete so the refresh indicator always stops.
				mPullRefreshScrollView.onRefreshComplete();
			}else {
				mPullRefreshScrollView.onRefreshComplete();
			}
		}
	}
	
	/**
	 * Loads the category names with type "6" and rebuilds the tab strip from them.
	 */
	private class GetItemList extends AsyncTask<String, String, ApiReply<List<Classifytext>>>{
		@Override
		protected ApiReply<List<Classifytext>> doInBackground(String... params) {
			String type="6";
			return answerDao.doGetAnswerListpostersclassifytext(type);
		}
		
		@Override
		protected void onPostExecute(ApiReply<List<Classifytext>> ar) {
			super.onPostExecute(ar);
			if (ar != null && ar.getCode() == 0) {
				// Clearing first and adding "全部" with id "" at position 0 keeps tab indexes
				// aligned with listdata and makes tab 0 load all categories.
				listdata.clear();
				Classifytext indexclass= new Classifytext();
				indexclass.setName("全部");
				indexclass.setId("");
				listdata.add(indexclass);
				listdata.addAll(ar.getData());
				initTabColumn(listdata);
			}
		}
	}
	
	@SuppressLint("RtlHardcoded")
    private void initTabColumn(List<Classifytext> listdata) {
        // Old tabs are removed so a rebuild does not duplicate them.
        mRadioGroup_content.removeAllViews();
        int count = listdata.size();
        mColumnHorizontalScrollView.setParam(getActivity(), mScreenWidth, mRadioGroup_content, column);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.leftMargin=15;
        params.rightMargin=15;
        for(int i = 0; i < count; i++){
            TextView columnTextView = new TextView(mContext);
            columnTextView.setGravity(Gravity.LEFT);
            columnTextView.setTextSize(17);
            columnTextView.setPadding(15, 14, 15, 14);
            // The tab's list position is used as its view id.
            columnTextView.setId(i);
            columnTextView.setText(listdata.get(i).getName());
            columnTextView.setTextColor(mContext.getResources().getColorStateList(R.color.top_category_scroll_text_color_day));
            if(columnSelectIndex == i){
                columnTextView.setSelected(true);
                columnTextView.setTextColor(Color.parseColor("#FF0066"));
            }
            columnTextView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Walks every tab, turning the others black and unselected, and passes the
                    // clicked tab's child index to selectTab.
                    for(int i = 0; i < mRadioGroup_content.getChildCount(); i++){
                        View child = mRadioGroup_content.getChildAt(i);
                        if (child != v){
                        	child.setSelected(false);
                        	((TextView) child).setTextColor(Color.parseColor("#000000"));
                        }else{
                        	child.setSelected(true);
                            selectTab(i);
                            ((TextView) child).setTextColor(Color.parseColor("#FF0066"));
                        }
                    }
                }
            });
            mRadioGroup_content.addView(columnTextView, i ,params);
        }
    }


	/**
	 * Scrolls the strip so the chosen tab sits mid-screen, marks it selected and reloads page 1
	 * for its category.
	 */
	private void selectTab(int tab_postion) {
		columnSelectIndex = tab_postion;
		for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
			View checkView = mRadioGroup_content.getChildAt(tab_postion);
			int measuredWidth = checkView.getMeasuredWidth();
			int left = checkView.getLeft();
			// For example, a tab at left 600 with width 100 on a 720 px screen gives 600 + 50 -
			// 360 = 290, which puts the tab's centre at the middle of the screen.
			int position = left + measuredWidth / 2 - mScreenWidth / 2;
			mColumnHorizontalScrollView.smoothScrollTo(position, 0);
		}
		//判断是否选中
		for (int j = 0; j < mRadioGroup_content.getChildCount(); j++) {
			View checkView = mRadioGroup_content.getChildAt(j);
			boolean ischeck;
			if (j == tab_postion) {
				ischeck = true;
				 new GetData().execute(listdata.get(tab_postion).getId());
			} else {
				ischeck = false;
			}
			checkView.setSelected(ischeck);
		}
	}

	@Override
	public void onScroll(int scrollY, int deltaY) {
		//向上滑动表头消失
		if ((deltaY > 10)&&(!tabisgone)) {
			tabisgone=true;
			new TabGone().execute();
		}
		//向下滑动表头显示
		if ((deltaY < -30)&&(tabisgone)) {
			tabisgone=false;
			new TabShow().execute();
		}
	}
	/**
	 * Draws one dot per poster. The count is fixed when the adapter is built, and getView creates
	 * a new ImageView on every call, picking the red dot for currentIndex_.
	 */
	class GridViewAdapter extends BaseAdapter {
		private Context context_;
		private int count;
		public GridViewAdapter(Context context,int count) {
			this.context_ = context;
			this.count = count;
		}
		@Override
		public int getCount() {
			return count;
		}
		@Override
		public Object getItem(int index) {
			// Maps the position to index 0 of thumbIds when it is the current poster and to index
			// 1 otherwise.
			index = index == currentIndex_ ? 0 : 1;
			return thumbIds[index];
		}
		@Override
		public long getItemId(int index) {
			return index;
		}
		@Override
		public View getView(int index, View convertView, ViewGroup parent) {
			ImageView img_ = new ImageView(context_);
			img_.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
			if (index == currentIndex_) {
				img_.setImageResource(thumbIds[0]);
			} else {
				img_.setImageResource(thumbIds[1]);
			}
			img_.setScaleType(ImageView.ScaleType.FIT_CENTER);
			return img_;
		}
	}

	/**
	 * doInBackground does nothing. The real work happens in onPostExecute on the UI thread, which
	 * hides the bottom menu through MainActivity.static_activity.
	 */
	private class TabGone extends AsyncTask<Void, Void,String[]> {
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
	 * Same pattern as TabGone, but it shows the bottom menu again.
	 */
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

}
