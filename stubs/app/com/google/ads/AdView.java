/*
 * Stand-in for the ad SDK's banner view, which no package registry serves. It is a plain View
 * that shows nothing and fetches no ads; it lets the app's code compile and run.
 */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Releases the banner; the stand-in holds nothing. */
	public void destroy() {
	}
}
