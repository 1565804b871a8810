/*
 * Adds nothing to VideoView, but its distinct type lets the tests find the intro view among the
 * content view's children.
 */
package com.lansaria.ttf2;

import android.content.Context;
import android.widget.VideoView;

/**
 * The intro video's view, shown over the GL view while it plays.
 */
public class TTF2VideoView extends VideoView {

	public TTF2VideoView(Context context) {
		super(context);
	}
}
