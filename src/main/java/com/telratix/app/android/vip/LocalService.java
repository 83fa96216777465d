/*
 * A bound service that hands out one AsynImageLoader created in its constructor. onBind returns a
 * LocalBinder whose getService gives back this instance, so clients call getAsynImageLoader on it
 * directly.
 */
package com.telratix.app.android.vip;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.telratix.app.android.vip.widget.AsynImageLoader;

public class LocalService extends Service {
	private Context context;
	private final IBinder binder = new LocalBinder();
	private AsynImageLoader asynImageLoader=null;

	public LocalService() {
		asynImageLoader= new AsynImageLoader();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	public class LocalBinder extends Binder {
		public LocalService getService() {
			return LocalService.this;
		}
	}

	public AsynImageLoader getAsynImageLoader() {
		return asynImageLoader;
	}

}
