/*
 * Animation listener that sets a view to GONE once its animation ends, holding the view through a
 * weak reference.
 */
package com.mivorio.dev86.app119;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class ViewHideListener implements Animation.AnimationListener {
	final WeakReference<View> viewRef;
	final int hideVisibility;
	
	public ViewHideListener(final View view) {
		// A weak reference lets the view be collected even while this listener stays registered.
		viewRef = new WeakReference<View>(view);
		hideVisibility = View.GONE;
	}
	
	@Override
	public final void onAnimationEnd(final Animation animation) {
		final View view = viewRef.get();
		// If the view was collected before the end, nothing is done.
		if(view != null) {
			view.setVisibility(hideVisibility);
		}
	}

	@Override
	public final void onAnimationRepeat(final Animation animation) {
	}

	@Override
	public final void onAnimationStart(final Animation animation) {
	}
}
