// Plain stand-in for the Taobao TAE SDK's CallbackContext. The stand-in TaeSDK opens no login
// screen and reports straight to the LoginCallback, so there is no result to route here.
package com.taobao.tae.sdk.callback;

import android.content.Intent;

public class CallbackContext {

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
