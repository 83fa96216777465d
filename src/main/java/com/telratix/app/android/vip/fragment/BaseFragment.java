/*
 * Gives subclass fragments a shared image helper that gets an async image loader from the
 * LocalApplication's local service. The helper returns early when no loader, URL or target view is
 * available. The loader is looked up in the constructor and again lazily on first use, because a
 * fragment is not yet attached to an activity while it is being constructed.
 */
package com.telratix.app.android.vip.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.telratix.app.android.vip.LocalApplication;
import com.telratix.app.android.vip.utils.StringUtil;
import com.telratix.app.android.vip.widget.AsynImageLoader;

/**
 * Fragment基类
 */
public class BaseFragment extends Fragment {

	protected View view;

	private AsynImageLoader asynImageLoader;

	public BaseFragment() {
		if (getApplication() != null) {
			asynImageLoader = getApplication().getLocalService()
					.getAsynImageLoader();
		}
	}

	/**
	 * Returns null instead of throwing when getActivity() is null or the application is not a
	 * LocalApplication, because the exception is swallowed.
	 */
	protected LocalApplication getApplication() {
		try {
			Activity activity = getActivity();
			return (LocalApplication) activity.getApplication();
		} catch (Exception e) {

		}

		return null;
	}

	/**
	 * 异步显示图片
	 * 
	 * @param iv_image
	 *            要显示图片者
	 * @param url
	 *            图片网址
	 * @param defaultImg
	 *            默认图片资源
	 */
	protected void showImageAsyn(ImageView iv_image, String url, int defaultImg) {
		// Lazy lookup for fragments whose constructor ran before attachment; if the service still
		// yields no loader, the call returns quietly.
		if (asynImageLoader == null && getApplication() != null) {
			asynImageLoader = getApplication().getLocalService()
					.getAsynImageLoader();

			if (asynImageLoader == null) {
				return;
			}
		}

		// A blank URL or a missing view skips the load entirely, so the view keeps whatever image
		// it already had.
		if (StringUtil.isBlank(url) || iv_image == null) {
			return;
		}

		asynImageLoader.showImageAsyn(iv_image, url, defaultImg);
	}

	protected void showImageAsyn(ImageView iv_image, String url) {
		showImageAsyn(iv_image, url, 0);
	}

	protected LayoutInflater getLayoutInflater() {
		// Uses the hosting activity's inflater, so it may only be called while the fragment is
		// attached.
		return getActivity().getLayoutInflater();
	}

}
