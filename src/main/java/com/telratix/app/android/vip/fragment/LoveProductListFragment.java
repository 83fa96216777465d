/*
 * Shows the signed-in user's product list in a pull-to-refresh XListView, fetched one page per
 * background request. onCreateView builds the list, its adapter and the image options. MyAdapter
 * draws each LoveProductEntity as a row, and its LoadData hook starts a DoGetLoveProductListTask
 * for the requested page. The task fetches that page through UserDao on a worker thread. Back on
 * the main thread it ends the adapter's loading state and then either appends the page or shows a
 * toast. The adapter and the task share the userDao, mAdapter, imageLoader and options fields,
 * which are only assigned in onCreateView.
 */
package com.telratix.app.android.vip.fragment;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telratix.app.android.vip.LocalApplication;
import com.telratix.app.android.vip.R;
import com.telratix.app.android.vip.adapter.BaseXListViewAdapter;
import com.telratix.app.android.vip.biz.UserDao;
import com.telratix.app.android.vip.entity.LoveProductEntity;
import com.telratix.app.android.vip.entity.base.ApiReply;
import com.telratix.app.android.vip.entity.base.PaginationResponse;
import com.telratix.app.android.vip.widget.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

@SuppressLint("ValidFragment")
public class LoveProductListFragment extends BaseFragment{

    protected XListView listview;
    private MyAdapter mAdapter;
    private UserDao userDao;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    /**
     * Caches a row's child views. It is stored as the row's tag, so a recycled row skips the
     * findViewById lookups.
     */
    public static class ViewHolder {
        ImageView iv_product_cover;
        TextView tv_product_name;
        TextView tv_product_price;
        TextView tv_product_discount;
        TextView tv_original_price;
        TextView tv_product_volume;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated without a parent into the inherited view field, and the value
        // returned by super.onCreateView is not used.
        view = getLayoutInflater().inflate(
                R.layout.app_fragment_comm_list_layout, null);
        userDao = new UserDao(getActivity());
        listview = (XListView) view.findViewById(R.id.list_view);

        listview.setPullLoadEnable(true);
        listview.setPullRefreshEnable(true);
        mAdapter = new MyAdapter(listview);
        listview.setAdapter(mAdapter);
        mAdapter.onRefresh();
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.bg_load_default) // 加载过程显示到图片
                .showImageForEmptyUri(R.drawable.bg_load_default) // 未找到uri显示的图片
                .showImageOnFail(R.drawable.bg_load_default) // 加载失败图片显示
                .cacheInMemory(true) // 图片缓存到内存
                .cacheOnDisk(true) // 图片缓存到SD卡
                .considerExifParams(true) // 设置图片的旋转角度
                .build();
        // The shared ImageLoader gets the library's default configuration each time the view is
        // created, and displayImage in getView depends on it.
        imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));

        return view;
    }
    private class MyAdapter extends BaseXListViewAdapter<LoveProductEntity>
    {

        public MyAdapter(XListView listview) {
            super(listview);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final LoveProductEntity product = mList.get(position);
            ViewHolder vh;
            // A null convertView means there is no row to recycle. The row layout is inflated, its
            // views are looked up once and kept in a new ViewHolder, and otherwise the holder is
            // read back from the tag.
            if(convertView == null){
                vh = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.app_item_love_product, null);
                vh.iv_product_cover = (ImageView) convertView.findViewById(R.id.iv_product_cover);
                vh.tv_product_name = (TextView) convertView.findViewById(R.id.tv_product_name);
                vh.tv_product_price = (TextView) convertView.findViewById(R.id.tv_product_price);
                vh.tv_product_discount = (TextView) convertView.findViewById(R.id.tv_product_discount);
                vh.tv_original_price= (TextView) convertView.findViewById(R.id.tv_original_price);
                vh.tv_product_volume= (TextView) convertView.findViewById(R.id.tv_product_volume);
                convertView.setTag(vh);
            }else{
                vh = (ViewHolder) convertView.getTag();
            }
            vh.tv_product_name.setText(product.getName());
            // Sale and market prices are each shown after the yen sign, and the sales count is
            // shown before a fixed suffix.
            vh.tv_product_price.setText("￥"+product.getSaleprice());
            vh.tv_original_price.setText("￥"+product.getMarketprice());
            vh.tv_product_volume.setText(product.getSellnum()+"人已购买");
            // Loads the cover asynchronously with the options set in onCreateView, showing the
            // same default drawable while loading, for an empty URI, or on failure.
            imageLoader.displayImage(product.getImage(),vh.iv_product_cover,options);
            try{
                // A reused row may have been hidden by the catch below, so it is made visible
                // again before recomputing; a zero market price hides it.
                vh.tv_product_discount.setVisibility(product.getMarketprice() > 0 ? View.VISIBLE : View.GONE);
                // Ten times the ratio of sale price to market price, with one decimal. If the
                // division or formatting throws, the catch hides the discount label instead of
                // failing the row.
                float res = (product.getSaleprice()/product.getMarketprice()) * 10;
                // For example, with a sale price of 80.0 and a market price of 100.0, res is 8.0
                // and the label reads 8.0 followed by the discount character. String.format uses
                // the default locale, so the decimal separator can be a comma.
                vh.tv_product_discount.setText(String.format("%.1f", res)+"折");
            }catch (Exception e){
                vh.tv_product_discount.setVisibility(View.GONE);
            }

            return convertView;
        }

        @Override
        public void LoadData(int pageindex) {
            // Each requested page gets a new task, and the first constructor argument is passed as
            // false.
            new DoGetLoveProductListTask(false,pageindex).execute();
        }
    }

    public class DoGetLoveProductListTask extends AsyncTask<Void, String, ApiReply<PaginationResponse<LoveProductEntity>>> {


        private int page=1;
        public DoGetLoveProductListTask(boolean isfirsttab,int page) {
            this.page = page;
        }
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected ApiReply<PaginationResponse<LoveProductEntity>> doInBackground(Void... params) {
            // Runs on a worker thread and reads the current user id at that moment, for the page
            // number given to the constructor.
            return userDao.doGetLoveProductList(LocalApplication.getInstance().getUserid(),page);
        }

        @Override
        protected void onPostExecute(final ApiReply<PaginationResponse<LoveProductEntity>>result) {
            super.onPostExecute(result);
            // Called before the result is checked, so the adapter leaves its loading state on
            // every path, including a null reply or an error code.
            mAdapter.onLoad();
            if (result == null) {
                Toast.makeText(LocalApplication.getInstance(), "网络不给力，请检查网络设置",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            // Code 0 means success, and the page is appended to the adapter's data. Any other code
            // shows the server's message, while a null reply above shows a generic network toast.
            if(result.getCode()==0)
            {
                final PaginationResponse<LoveProductEntity> data = result.getData();
                mAdapter.appendData(data);
            }else{
                Toast.makeText(LocalApplication.getInstance(), result.getMessage(),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}
