package com.dalmevex.common;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

/**
 * Applies the app's colour settings, "#RRGGBB" or "#AARRGGBB"; a null colour leaves the view as it is.
 */
public class AndroidUtils {

	public static void setBackgroud(String color, View view) {
		if (color != null) {
			// A string Color.parseColor cannot read throws IllegalArgumentException; only null is
			// skipped.
			view.setBackgroundColor(Color.parseColor(color));
		}
	}

	public static void setTextColor(String color, TextView view) {
		if (color != null) {
			view.setTextColor(Color.parseColor(color));
		}
	}

	public static void setTextLinkColor(String color, TextView view) {
		if (color != null) {
			view.setLinkTextColor(Color.parseColor(color));
		}
	}
}
