/*
 * Keeps the app's custom JPUSH_MESSAGE permission name as a constant.
 */
package com.telratix.app.android.vip;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.telratix.app.android.vip.permission.JPUSH_MESSAGE";
    }
}
