/*
 * Holds process-wide state for the app. This includes the singleton instance and application
 * context set in onCreate, the current user id and UserEntity, the bottom RadioGroup menu, a bound
 * LocalService, and a list of registered activities that exitApp finishes before ending the
 * process. getInstance and getContext return null until onCreate has run. onCreate also starts the
 * TaeSDK asynchronously. setImageDrawable loads remote images into ImageViews through Volley with
 * a BitmapCache shared across calls.
 */
package com.telratix.app.android.vip;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.telratix.app.android.vip.entity.UserEntity;
import com.telratix.app.android.vip.utils.BitmapCache;
import com.telratix.app.android.vip.utils.StringUtil;
import com.telratix.app.android.vip.utils.VolleySingleton;
import com.taobao.tae.sdk.TaeSDK;
import com.taobao.tae.sdk.callback.InitResultCallback;
import com.taobao.wireless.security.sdk.SecurityGuardManager;

import java.io.File;
import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.List;

public class LocalApplication extends Application {
	/**
	 * Assigned only in onCreate, so it is null before the Application object is created.
	 */
	private static LocalApplication instance;
	private String userid;
	private UserEntity user;
	private static Context sContext;
	public static File acheDir;
	/**
	 * Filled only by addActivity; nothing in this class removes entries, so every registered
	 * activity stays here until exitApp.
	 */
	private List<Activity> activityList = new LinkedList<Activity>();
	private RadioGroup buttonMenu;
	private LocalService localService;

	public LocalService getLocalService() {
		return localService;
	}

	public void setLocalService(LocalService localService) {
		this.localService = localService;
	}

	/** 单例获取应用对象 */
	public static LocalApplication getInstance() {
		return instance;
	}

	/**
	 * Created once in onCreate and handed to every ImageLoader built in setImageDrawable, so
	 * bitmaps are cached across calls.
	 */
	private BitmapCache bitmapCache;

	// 程序启动时调用
	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		sContext = this.getApplicationContext();
		bitmapCache = new BitmapCache();

		// Set before initTaeSDK so the environment index is already in place when asyncInit runs.
		TaeSDK.setEnvIndex(1);
		
		initTaeSDK();
		
	}

	public static Context getContext() {
		return sContext;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public UserEntity getUser_2() {
		return user;
	}

	public void setUser(UserEntity user) {
		this.user = user;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	/**
	 * Finishes every activity passed to addActivity, then ends the whole process with status 0.
	 */
	public void exitApp() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		System.exit(0);
	}

	public AssetManager getAssetsss() {
		return this.getAssets();
	}

	public RadioGroup getButtonMenu() {
		return buttonMenu;
	}

	public void setButtonMenu(RadioGroup buttonMenu) {
		this.buttonMenu = buttonMenu;
	}

	/**
	 * Builds a new ImageLoader per call over the shared Volley queue and bitmapCache. The listener
	 * shows item_image_empty while loading and item_image_not_exist on error. A non-empty url is
	 * URL-encoded and sent as the image query parameter of a fixed download endpoint.
	 */
	public void setImageDrawable(final String url,
			final ImageView view) {
		RequestQueue queue =VolleySingleton.getInstance().getRequestQueue();
		ImageLoader loader = new ImageLoader(queue, bitmapCache);
		ImageLoader.ImageListener listener = ImageLoader.getImageListener(view,
				R.drawable.item_image_empty, R.drawable.item_image_not_exist);

		// url为空时显示默认图片，否则通过Volley加载
		if (StringUtil.isEmpty(url)) {
			view.setImageResource(R.drawable.item_image_empty);
		} else {
			String path = "http://images.example/storage/action/WebImageDownload.action?image="
					+ URLEncoder.encode(url);
			loader.get(path, listener);
		}
	}

	private boolean setBackgroundDrawable(final String url,
			final View view) {
		return false;

	}

	/***
	 * 淘宝初始化SDK API
	 * **/
	public void initTaeSDK() {
		// onSuccess only logs whether a session id exists under "internal_session", never the
		// value itself. onFailure toasts the code and message through sContext, which onCreate set
		// before calling this.
		TaeSDK.asyncInit(this, new InitResultCallback() {
			@Override
			public void onSuccess() {
				//Tae Init 初始化成功
				//获取SID
				String sid = SecurityGuardManager.getInstance(getApplicationContext())
						.getDynamicDataStoreComp()
						.getString("internal_session");
				System.out.println("获取SID："+(sid == null ? "无" : "已获取"));
			}

			@Override
			public void onFailure(int code, String msg) {
				//Tae Init 初始化失败
				Toast.makeText(sContext, "TeaSDK:"+code+" "+msg, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
