/*
 * Shows an animated splash screen with the app version, binds LocalService and turns on push
 * services, then opens MainActivity. When the fade animation ends, goMain is posted to mHandler
 * with a 500 ms delay. onDestroy unbinds the service and removes that post if it is still pending.
 * Once the service connects, it is handed to LocalApplication so that code outside this activity
 * can reach it.
 */
package com.telratix.app.android.vip.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.telratix.app.android.vip.LocalApplication;
import com.telratix.app.android.vip.LocalService;
import com.telratix.app.android.vip.R;
import com.telratix.app.android.vip.utils.CommonUtil;
import com.umeng.message.PushAgent;

import java.util.HashSet;
import java.util.Set;

public class SplashActivity extends BaseActivity {
	/**
	 * Created while the activity is being constructed on the main thread, so posted runnables run
	 * on the UI thread.
	 */
	private Handler mHandler = new Handler();
	private ServiceConnection mConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			Log.d("SplashActivity", "onServiceConnected");
			// The cast assumes LocalService returns its own LocalBinder, which holds only for a
			// service in the same process.
			localService = ((LocalService.LocalBinder) service).getService();
			app.setLocalService(localService);
		}

		@Override
		public void onServiceDisconnected(ComponentName className) {
			// Clears only this activity's field; app.setLocalService is not called again here.
			localService = null;
		}
	};
	private LocalService localService;
	private LocalApplication app;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("SplashActivity", "onCreate");

		app = (LocalApplication) getApplication();
		app.addActivity(this);
		View view = View.inflate(this, R.layout.app_activity_splash_layout, null);
		setContentView(view);
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.alpha);
		view.startAnimation(animation);
		animation.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationEnd(Animation animation) {
				// The 500 ms wait starts when the animation ends, not when it starts.
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						goMain();
					}
				}, 500);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}

		});

		TextView tvVersion = (TextView) findViewById(R.id.splash_text_version);
		String versionname = CommonUtil.getVersionName(this);
		tvVersion.setText(versionname);
		// 本地服务初始化
		Intent intent = new Intent(this, LocalService.class);
		// BIND_AUTO_CREATE creates the service if it is not running. A false result is only
		// logged, and the splash continues either way.
		boolean ret = bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
		Log.d("SplashActivity", "bindService:" + ret);
		PushAgent mPushAgent = PushAgent.getInstance(this);
        // 开启推送服务
        mPushAgent.enable();
        
		 Set<String> set = new HashSet<String>();
		 set.add("client_android");
		 Set<String> validTags = JPushInterface.filterValidTags(set);
		 // Registers this device under the alias "0" and the tag "client_android", after filtering
		 // the tag set through JPush's validity check.
		 JPushInterface.setAliasAndTags(this, "0", validTags);
	}

	@Override
	protected void onResume() {
		// Paired with JPushInterface.onPause in onPause, so JPush sees the same lifecycle as this
		// activity.
		JPushInterface.onResume(this);
		super.onResume();
		Log.d("SplashActivity", "onResume");
	}

	private void goMain(){
	      
        // The splash is not finished here, so it stays on the back stack below MainActivity until
        // the system or the app closes it.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        
	}
	
	@Override
	protected void onPause() {
		JPushInterface.onPause(this);
		super.onPause();
	}
	
	@Override
	public void onDestroy() {
		Log.d("SplashActivity", "onDestroy");
		// Releases the binding made in onCreate and drops a pending start of MainActivity.
		unbindService(mConnection);
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	@Override
	protected void onRestart() {
		Log.d("SplashActivity", "onRestart");
		super.onRestart();
	}

}
