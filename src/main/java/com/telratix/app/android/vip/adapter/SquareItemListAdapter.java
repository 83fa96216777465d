/*
 * Feeds a pull-to-refresh, multi-column SquareView from a linked list of ItemDataObject entries;
 * the constructor installs the adapter as the view's adapter and refresh listener. Pull-down
 * clears the entries and asks the registered ISquareItemListListener for page 1, and pull-up asks
 * for the next page, or the current page again once the last page is reached. Responses go through
 * appendData, which tracks pageindex and lastcount so a repeated page adds only rows not yet
 * shown, and which puts an UPDATE_TIME header first whenever the list was empty. mapData2Id,
 * view2Holder and bindView choose a layout by entry type, build its holder and fill it.
 */
package com.telratix.app.android.vip.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telratix.app.android.vip.LocalApplication;
import com.telratix.app.android.vip.R;
import com.telratix.app.android.vip.entity.DetailsEntity;
import com.telratix.app.android.vip.entity.base.PaginationResponse;
import com.telratix.app.android.vip.model.ItemDataObject;
import com.telratix.app.android.vip.model.ItemDataObjectType;
import com.telratix.app.android.vip.view.SquareView;
import com.telratix.app.android.vip.widget.pinterest.MultiColumnPullToRefreshListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

public class SquareItemListAdapter extends DynamicBaseAdapter implements MultiColumnPullToRefreshListView.IPinterestListViewListener {
	/**
	 * Page index of the last response applied, starting at 1 and reset to 1 by onRefresh.
	 */
	protected int pageindex=1;
	/**
	 * Row count of the last response; appendData uses it to skip rows already shown when the same
	 * page arrives again.
	 */
	protected int lastcount=0;
	/**
	 * Last page index reported by the server, which onLoadMore uses to decide between the next
	 * page and a reload of the current one.
	 */
	protected int maxpageindex=1;
	private SquareView squareView;
	public SquareItemListAdapter(Context context,int columnCount,SquareView sView) {
		super(context,columnCount);
        mData = new LinkedList<ItemDataObject>();
        this.squareView=sView;
        sView.setPullLoadEnable(true);
        sView.setPullRefreshEnable(true);
        sView.setXListViewListener(this);
        sView.setVerticalScrollBarEnabled(false);
        sView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        sView.setAdapter(this);
	}
	
    @Override
    protected int mapData2Id(ItemDataObject data) {
        // Maps an entry's type to its layout; null data or any other type yields 0.
        if(data!=null&&data.getType()==ItemDataObjectType.ITEM) return R.layout.pinterest_content_item;
        else if(data!=null&&data.getType()==ItemDataObjectType.UPDATE_TIME) return R.layout.app_item_square_date;
        else if(data!=null&&data.getType()==ItemDataObjectType.H5_OR_SEARCH) return R.layout.pinterest_content_image;
        else return 0;
    }

    @Override
    protected ViewHolder view2Holder(View view) {
    	 ViewHolder holder = null;
    	// The holder type is chosen by comparing the view's id with the layout ids from
    	// mapData2Id, so the view's id must equal its layout id; any other id returns null.
    	if(view.getId()==R.layout.pinterest_content_item){
	        ItemViewHolder h = new ItemViewHolder();
	        holder = h;
	        h.itemPicView = (ImageView)view.findViewById(R.id.item_pic);
	        h.itemTitleView = (TextView)view.findViewById(R.id.item_title);
	        h.itemPriceView = (TextView)view.findViewById(R.id.item_price);
	        h.salesvolume=(TextView)view.findViewById(R.id.square_item_salesvolume);
	        h.discount=(TextView)view.findViewById(R.id.square_item_discount);
    	}
    	else if(view.getId()==R.layout.app_item_square_date){
	        TimeViewHolder h = new TimeViewHolder();
	        holder = h;
	        h.item_square_date_time=(TextView)view.findViewById(R.id.item_square_date_time);
	        h.item_square_date_date=(TextView)view.findViewById(R.id.item_square_date_date);
	        h.item_square_date_day=(TextView)view.findViewById(R.id.item_square_date_day);
	        h.item_square_date_productnumber=(TextView)view.findViewById(R.id.item_square_date_productnumber);
    	}
    	else if(view.getId()==R.layout.pinterest_content_image){
	        ImageViewHolder h = new ImageViewHolder();
	        holder = h;
	        h.itemPicView = (ImageView)view.findViewById(R.id.item_pic);
    	}
        return holder;
    }

    @Override
    protected void bindView(ViewHolder viewHolder, ItemDataObject data) {
        if(data!=null&&data.getType()==ItemDataObjectType.ITEM) {
        	DetailsEntity itemInfoDO = (DetailsEntity)data.getData();
	        // A null sale price leaves the price and the discount below blank.
	        if(itemInfoDO.getSaleprice()!=null)
	        	 ((ItemViewHolder)viewHolder).itemPriceView.setText("¥"+String.format("%.1f", Double.parseDouble(itemInfoDO.getSaleprice())));
	        else ((ItemViewHolder)viewHolder).itemPriceView.setText("");
	        ((ItemViewHolder)viewHolder).itemTitleView.setText(itemInfoDO.getName());
	        LocalApplication.getInstance().setImageDrawable(itemInfoDO.getList_image(),
	        		((ItemViewHolder)viewHolder).itemPicView);
	        ((ItemViewHolder)viewHolder).discount.setText(itemInfoDO.getSaleprice()==null ? "" : String.format("%.1f", 10*Double.parseDouble(itemInfoDO.getSaleprice())/Double.parseDouble(itemInfoDO.getMarketprice()))+"折");
	        ((ItemViewHolder)viewHolder).salesvolume.setText("月销量:"+itemInfoDO.getSellnum() +"件");
        }
        if(data!=null&&data.getType()==ItemDataObjectType.UPDATE_TIME) {
        	// The header holds the count from addItemTop but shows the clock at bind time: month
        	// is Calendar.MONTH plus 1 because that field is zero-based, minutes are zero-padded
        	// and hours are not, e.g. "9:05", and a count of 120 reads "当前上架120件".
        	int count = (Integer)data.getData();
        		Calendar cal = Calendar.getInstance();
        		((TimeViewHolder)viewHolder).item_square_date_date.setText((cal.get(Calendar.MONTH)+1)+"/"+cal.get(Calendar.DAY_OF_MONTH));
        		((TimeViewHolder)viewHolder).item_square_date_day.setText(getWeekOfDate());
        		((TimeViewHolder)viewHolder).item_square_date_time.setText(cal.get(Calendar.HOUR_OF_DAY)+":"+(cal.get(Calendar.MINUTE)<10?("0"+cal.get(Calendar.MINUTE)):cal.get(Calendar.MINUTE)));
        		((TimeViewHolder)viewHolder).item_square_date_productnumber.setText("当前上架"+count+"件");
        }
        if(data!=null&&data.getType()==ItemDataObjectType.H5_OR_SEARCH) {
        	DetailsEntity itemInfoDO = (DetailsEntity)data.getData();
        	// Entries of this type show only the entity's image, not its list image.
        	LocalApplication.getInstance().setImageDrawable(itemInfoDO.getImage(), ((ImageViewHolder)viewHolder).itemPicView);
        }
    }

    public class ItemViewHolder extends ViewHolder {
        protected ImageView itemPicView;
        protected TextView itemTitleView;
        protected TextView itemPriceView;
        protected TextView salesvolume;
        protected TextView discount;
    }
    public class TimeViewHolder extends ViewHolder {
        protected TextView item_square_date_time;
        protected TextView item_square_date_date;
        protected TextView item_square_date_day;
        protected TextView item_square_date_productnumber;
    }
    public class ImageViewHolder extends ViewHolder{
    	protected ImageView itemPicView;
    }
	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return this.mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
    /**
     * Trace: after a refresh pageindex is 1 and lastcount 0, so page 1 with 20 rows adds rows 0 to
     * 19 and sets lastcount to 20. Page 2 differs from pageindex and is added whole. If page 2 is
     * the last and is fetched again with 23 rows, only rows 20 to 22 are added; with 20 rows, none
     * are.
     */
    public void appendData(PaginationResponse<DetailsEntity> data) {
		if(data!=null){
			List<DetailsEntity> list=new ArrayList<DetailsEntity>();
			int index=data.getPagination().getPage_index();
			if(index==pageindex){
				if(data.getList().size()>lastcount){
					for(int i=lastcount;i<data.getList().size();i++){
						DetailsEntity t=data.getList().get(i);
						list.add(t);
					}
				}
			}else{
				list=data.getList();
			}
			this.lastcount=data.getList().size();
			this.pageindex = index;
			this.maxpageindex=data.getPagination().getMax_page_index();
			 List<ItemDataObject> datas=new ArrayList<ItemDataObject>();
			 for (DetailsEntity d:list) {
				 ItemDataObject o = new ItemDataObject();
				 o.setData(d);
				 datas.add(o);
			 }
			if(this.mData.size()==0){
				// The header is added only while the list is empty, i.e. on the first batch after
				// construction or clearData, and it sits at index 0 before the items.
				addItemTop(data.getPagination().getMax_row_count());
			}
			this.mData.addAll(datas);
			squareView.setmTotalItemCount(this.getCount() + 3);
			this.notifyDataSetChanged();
		}
	}
	//清空数据
	public void clearData() {
        this.mData.clear();
        this.notifyDataSetChanged();
    }
	/**
     * 增加一个更新时间的Item置顶
     * @param count
     */
    public void addItemTop(int count){
    	 ItemDataObject itemDataObject = new ItemDataObject();
    	 itemDataObject.setData(count);
    	 itemDataObject.setType(ItemDataObjectType.UPDATE_TIME);
    	 this.mData.addFirst(itemDataObject);
    }
  //获取当前日期是星期几
  	public static String getWeekOfDate() {
  		String[] weekDays = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
  		Calendar cal = Calendar.getInstance();
  		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes weekDays,
  		// e.g. Wednesday is 4 and gives "星期三".
  		int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
  		if (w < 0)
  			w = 0;
  		return weekDays[w];
  	}
	
    private ISquareItemListListener mSquareItemListListener;
	/**
	 * xlistview 下拉刷新和上拉加载
	 */
	@Override
	public void onRefresh() {
		// 下拉清空数据 重新读取数据
		this.clearData();
		// Clearing first makes the next appendData add a fresh header. Resetting paging makes the
		// page-1 response count from its first row instead of being treated as a repeat.
		this.pageindex = 1;
		this.lastcount=0;
		if (this.mSquareItemListListener != null) { 
			mSquareItemListListener.LoadData(pageindex);
		}
	}

	@Override
	public void onLoadMore() {
		//上拉加载下一页，已是最后一页时重新读取当前页
		if (this.mSquareItemListListener != null) {
			// E.g. at page 3 of 3 the current page is requested again, and appendData then adds
			// only rows beyond lastcount.
			if(pageindex<maxpageindex){
				mSquareItemListListener.LoadData(pageindex + 1);
			}else{
				mSquareItemListListener.LoadData(pageindex);
			}
		}
	}
	public void onLoad() {
		// Stops both the refresh and load-more indicators of the view.
		squareView.stopRefresh();
		squareView.stopLoadMore();
	}
	public void setmSquareItemListListener(
			ISquareItemListListener mSquareItemListListener) {
		this.mSquareItemListListener = mSquareItemListListener;
	}
	public interface ISquareItemListListener {
		void LoadData(int pageIndex);
	}
}
