/*
 * Creates translationY ObjectAnimators without starting them; ScrollAnimator receives an instance
 * in its constructor.
 */
package com.telratix.app.android.vip.widget;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 生成 ScrollAnimator 用的属性动画。
 */
public class ObjectAnimatorFactory {

	public ObjectAnimatorFactory() {
	}

	/** view 的 translationY 从当前值移到 to */
	public ObjectAnimator translationY(View view, float to, long durationInMillis) {
		// With a single value, the animation starts from the view's translationY at the moment it
		// starts.
		ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", to);
		animator.setDuration(durationInMillis);
		return animator;
	}
}
