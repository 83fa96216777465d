/*
 * Grid of themes in a support Fragment: onCreateView inflates the layout, creates AnswerDao with
 * the host activity, binds MyZhutiAdapter to the grid, and starts DoAnswerListTask. On the UI
 * thread, a null reply shows a network toast, and code 0 appends the returned ThemeEntity list to
 * the adapter.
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
import com.telratix.app.android.vip.adapter.MyZhutiAdapter;
import com.telratix.app.android.vip.biz.AnswerDao;
import com.telratix.app.android.vip.entity.ThemeEntity;
import com.telratix.app.android.vip.entity.base.ApiReply;

import java.util.List;

public class MythemeFragment extends Fragment {
	private GridView gridView;
	private MyZhutiAdapter adapter;
	private AnswerDao answerDao;
	private Context mContext;
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates with a null root, so layout params from the container are not applied to the
		// root view.
		view = inflater.inflate(R.layout.activity_theme, null);
		mContext = getActivity();
		answerDao = new AnswerDao(getActivity());
		initView();
		// Started after initView so adapter is non-null when onPostExecute appends results.
		new DoAnswerListTask().execute("");
		return view;
	}

	private void initView() {
	    gridView = (GridView) view.findViewById(R.id.theme_list);
	    adapter = new MyZhutiAdapter(mContext, gridView);
		gridView.setAdapter(adapter);
	}
	
	/**
	 * Calls doGetAnswerList in the background; the execute argument is read into a local but not
	 * used for the request.
	 */
	public class DoAnswerListTask extends AsyncTask<String, String, ApiReply<List<ThemeEntity>>> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected ApiReply<List<ThemeEntity>> doInBackground(String... params) {
			String parmas = params[0];
			return answerDao.doGetAnswerList();
		}

		@Override
		protected void onPostExecute(ApiReply<List<ThemeEntity>> result) {
			super.onPostExecute(result);
			if (result == null) {
				Toast.makeText(mContext, "网络不给力，请检查网络设置", Toast.LENGTH_SHORT).show();
			} else {
				// Any non-zero code is ignored silently, leaving the grid as it was.
				if (result.getCode() == 0) {
					List<ThemeEntity> entity = result.getData();
					adapter.appendToList(entity);
				}
			} 

		}
	}

}
