/*
 * Lists the current user's jifenbao history in an XListView that supports both pull-to-refresh and
 * load-more. The wording depends on the type string given to the constructor. onCreateView sets up
 * the list and adapter and starts a refresh. The adapter's LoadData then runs a background task
 * that asks UserDao for that page, for the current user and type. The task appends the reply to
 * the adapter or shows a toast.
 */
package com.telratix.app.android.vip.fragment;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.telratix.app.android.vip.LocalApplication;
import com.telratix.app.android.vip.R;
import com.telratix.app.android.vip.adapter.BaseXListViewAdapter;
import com.telratix.app.android.vip.biz.UserDao;
import com.telratix.app.android.vip.entity.JifenbaoHistoryEntity;
import com.telratix.app.android.vip.entity.base.ApiReply;
import com.telratix.app.android.vip.entity.base.PaginationResponse;
import com.telratix.app.android.vip.widget.XListView;

/**
 * Needed because the only constructor takes a type argument, which lint's ValidFragment check
 * flags.
 */
@SuppressLint("ValidFragment")
public class JifenbaoListFragment extends BaseFragment {

	protected XListView listview;
	private MyAdapter mAdapter;
	private UserDao userDao;
	private String type;

	public JifenbaoListFragment(String type) {
		this.type = type;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Inflates through BaseFragment's activity inflater rather than the passed one, which
		// works because the fragment is attached during onCreateView.
		view = getLayoutInflater().inflate(
				R.layout.app_fragment_comm_list_layout, null);
		userDao = new UserDao(getActivity());

		listview = (XListView) view.findViewById(R.id.list_view);
		listview.setPullLoadEnable(true);
		listview.setPullRefreshEnable(true);
		mAdapter = new MyAdapter(listview);
		listview.setAdapter(mAdapter);
		mAdapter.onRefresh();
		return view;
	}

	private class MyAdapter extends BaseXListViewAdapter<JifenbaoHistoryEntity> {
		public MyAdapter(XListView listview) {
			super(listview);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			JifenbaoHistoryEntity product = mList.get(position);
			ViewHolder vh;
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = JifenbaoListFragment.this.getLayoutInflater().inflate(
						R.layout.app_item_jifenbao_history, null);
				vh.tv_type_desc = (TextView) convertView
						.findViewById(R.id.tv_type_desc);
				vh.tv_jifenbao_count = (TextView) convertView
						.findViewById(R.id.tv_jifenbao_count);
				vh.tv_status = (TextView) convertView
						.findViewById(R.id.tv_status);
				vh.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			
			// A type of "1" selects the sign-in wording and a fixed success status; any other
			// type, including null, selects the claim wording and a status taken from each item.
			if("1".equals(type)){
				vh.tv_type_desc.setText("签到送集分宝");
			}else{
				vh.tv_type_desc.setText("领取集分宝");
			}
			
			// Html.fromHtml lets only the number take the highlight colour while the rest of the
			// label keeps the default text colour.
			vh.tv_jifenbao_count.setText(Html
					.fromHtml("<font color='#FF095F'>"
							+ product.getTreasurenum() + "</font> 个集分宝"));
			String status = "";
			if("1".equals(type)){
				status = "领取成功";
			}else{
				// Status codes 1, 2 and 3 map to pending, success and failure; any other code
				// leaves the status text empty.
				if ("1".equals(product.getStatus())) {
					status = "待处理";
				} else if ("2".equals(product.getStatus())) {
					status = "领取成功";
				} else if ("3".equals(product.getStatus())) {
					status = "领取失败";
				}
			}

			vh.tv_status.setText(status);

			vh.tv_time.setText(product.getTime());
			return convertView;
		}

		@Override
		public void LoadData(int pageindex) {
			// Each load starts a new task carrying the page index chosen by the base adapter.
			new DoGetJifenbaoListTask(false, pageindex).execute();
		}
	}

	public static class ViewHolder {
		TextView tv_type_desc;
		TextView tv_jifenbao_count;
		TextView tv_status;
		TextView tv_time;
	}

	public class DoGetJifenbaoListTask
			extends
			AsyncTask<Void, String, ApiReply<PaginationResponse<JifenbaoHistoryEntity>>> {
		private boolean useCache = false;
		private int page = 1;

		public DoGetJifenbaoListTask(boolean useCache, int page) {
			this.useCache = useCache;
			this.page = page;
		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected ApiReply<PaginationResponse<JifenbaoHistoryEntity>> doInBackground(
				Void... params) {
			// Runs off the UI thread. The request carries the user id, type and page.
			return userDao.doGetJifenbaoHistory(LocalApplication.getInstance().getUserid(),
					type, page);
		}

		@Override
		protected void onPostExecute(
				ApiReply<PaginationResponse<JifenbaoHistoryEntity>> reply) {
			super.onPostExecute(reply);
			// Resets the list's refresh and load state before the reply is checked, so it also
			// resets after a failure.
			mAdapter.onLoad();
			if (reply == null) {
				Toast.makeText(LocalApplication.getInstance(), "网络不给力，请检查网络设置",
						Toast.LENGTH_SHORT).show();
			} else {
				// Code 0 appends the page to the adapter; any other code shows the server's
				// message as a toast.
				if (reply.getCode() == 0) {
					PaginationResponse<JifenbaoHistoryEntity> data = reply
							.getData();
					mAdapter.appendData(data);
				} else {
					Toast.makeText(LocalApplication.getInstance(), reply.getMessage(),
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
}
