/*
 * Loads one page of items for a parent id and a class id and shows them in a grid. onCreateView
 * inflates the layout, builds the adapter, reads the arguments and then starts DoAnswerListTask.
 * The task asks AnswerDao for page 1 with type 0. On reply code 0 it appends the returned list to
 * the adapter; a null reply shows a toast.
 */
package com.telratix.app.android.vip.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Toast;

import com.telratix.app.android.vip.R;
import com.telratix.app.android.vip.adapter.MySpecial_offerAdapter;
import com.telratix.app.android.vip.biz.AnswerDao;
import com.telratix.app.android.vip.entity.DetailsEntity;
import com.telratix.app.android.vip.entity.base.ApiReply;
import com.telratix.app.android.vip.entity.base.PaginationResponse;

import java.util.List;

public class Special_offerFragment extends Fragment{
	
	private Context mContext;
	private AnswerDao answerDao;
	private MySpecial_offerAdapter adapter;
	private GridView gridView;
	private View view;
	private String ntid;
	/**
	 * Replaced by the "classid" argument. Special_offerActivity passes an empty id for its first
	 * tab.
	 */
	private String classid="";
	private int type=0;
	private String parameters_id;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_ttj, null);
		mContext = getActivity();
		answerDao = new AnswerDao(getActivity());
		// Must run before the task starts, because onPostExecute appends to the adapter created
		// here.
		initView();
		// 先读取参数，再在后台加载列表
		Bundle bundle = getArguments();
		ntid=bundle.getString("ntid");
		classid=bundle.getString("classid");
		new DoAnswerListTask().execute("");
		return view;
	}

	private void initView(){
		gridView=(GridView) view.findViewById(R.id.tttj_list);
		adapter = new MySpecial_offerAdapter(mContext, gridView);
		gridView.setAdapter(adapter);
	}

	public class DoAnswerListTask extends
	AsyncTask<String, String, ApiReply<PaginationResponse<DetailsEntity>>> {

		@Override
		protected void onPreExecute() {
		
		}

		@Override
		protected ApiReply<PaginationResponse<DetailsEntity>> doInBackground(String... params) {
			return answerDao
					.get_puroduct_list(classid,ntid,type,1,"");
		}

		@Override
		protected void onPostExecute(ApiReply<PaginationResponse<DetailsEntity>> result) {
			super.onPostExecute(result);
			if (result == null) {
				Toast.makeText(mContext, "网络不给力啊！", Toast.LENGTH_SHORT).show();
			} else {
				if (result.getCode() == 0) {
					List<DetailsEntity>list = result.getData().getList();
					// Appends rather than replaces. Each call to onCreateView builds a new
					// adapter, so a recreated view starts with an empty list and then loads again.
					adapter.appendToList(list);
				}
			}
		}
	}
}
