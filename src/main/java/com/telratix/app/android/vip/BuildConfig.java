package com.telratix.app.android.vip;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
