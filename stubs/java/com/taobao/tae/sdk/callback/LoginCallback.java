// Plain stand-in for the Taobao TAE SDK's login callback: TaeSDK.showLogin reports through it.
package com.taobao.tae.sdk.callback;

import com.taobao.tae.sdk.model.Session;

public interface LoginCallback {

	void onSuccess(Session session);

	void onFailure(int code, String msg);
}
