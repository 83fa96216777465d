/*
 * Shows one tab's list: on view creation it reads ntid and classid from its arguments, requests
 * the first page of items for them in the background through AnswerDao, and appends the items to a
 * MyeffectivesAdapter. A null reply shows a toast, and a nonzero code leaves the list empty.
 */
package com.telratix.app.android.vip.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.telratix.app.android.vip.R;
import com.telratix.app.android.vip.adapter.MyeffectivesAdapter;
import com.telratix.app.android.vip.biz.AnswerDao;
import com.telratix.app.android.vip.entity.DetailsEntity;
import com.telratix.app.android.vip.entity.base.ApiReply;
import com.telratix.app.android.vip.entity.base.PaginationResponse;

import java.util.List;

public class EffectiveFrament extends Fragment{
	private View view;
	private Context mContext;
	private MyeffectivesAdapter adapter;
	private ListView listView;
	private AnswerDao answerDao;
	private String ntid;
	private String classid="";
	/**
	 * Always 0 here, and passed unchanged as the type argument of every request.
	 */
	private int type = 0;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Each call builds a new view and adapter, and a new request is started for them below.
		view = inflater.inflate(R.layout.activity_effectiveframent, null);
		mContext = getActivity();
		answerDao = new AnswerDao(getActivity());
		initView();
		// 参数需在任务启动前读取，任务在后台线程中使用它们
		Bundle bundle = getArguments();
		// Arguments are required. They come from the pager adapter in EffectiveActivity, which
		// always sets both keys.
		ntid = bundle.getString("ntid");
		classid = bundle.getString("classid");
		DoAnswerListTask task = new DoAnswerListTask();
		task.execute("");
		return view;
	}

	private void initView() {
		listView = (ListView)view.findViewById(R.id.jhs_list);
		
		adapter = new MyeffectivesAdapter(mContext,listView);
		listView.setAdapter(adapter);
	}
	
	public class DoAnswerListTask extends AsyncTask<String, String, ApiReply<PaginationResponse<DetailsEntity>>> {
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected ApiReply<PaginationResponse<DetailsEntity>> doInBackground(String... params) {
			// An empty lastId together with page 1 asks for the first page only. No later pages
			// are requested here.
			String lastId = "";
			return answerDao.get_puroduct_list(classid, ntid, type, 1, lastId);
		}

		@Override
		protected void onPostExecute(ApiReply<PaginationResponse<DetailsEntity>> result) {
			super.onPostExecute(result);
			// Null stands for no reply at all. A reply with a nonzero code is dropped without any
			// message.
			if (result == null) {
				Toast.makeText(mContext, "网络不给力啊！", Toast.LENGTH_SHORT).show();
			} else {
				if(result.getCode()==0)
				{
				// When the code is 0, getData is expected to be non-null with a list to append.
				List<DetailsEntity> list = result.getData().getList();
				adapter.appendToList(list);
				}
			}
			
		}
	}
	
}
