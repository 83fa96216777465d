// Plain stand-in for the Taobao TAE SDK's init callback: TaeSDK.asyncInit reports through it.
package com.taobao.tae.sdk.callback;

public interface InitResultCallback {

	void onSuccess();

	void onFailure(int code, String msg);
}
