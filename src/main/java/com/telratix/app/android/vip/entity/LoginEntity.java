package com.telratix.app.android.vip.entity;

/**
 * Login reply; no property is read by callers.
 */
public class LoginEntity {
}
