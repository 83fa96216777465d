package com.telratix.app.android.vip;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test-host shim, not app code: on SDK 35, LocalActivityManager.startActivity (MainActivity.showActivity) goes through
 * ActivityThread.performLaunchActivity, which asks SdkSandboxActivityAuthority whether the intent is an SDK-sandbox
 * one; under Robolectric that asks the package manager for getSdkSandboxPackageName, which Robolectric does not
 * implement. An app's own explicit intent never is one, so this answers false.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {

	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		return false;
	}
}
