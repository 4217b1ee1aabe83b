package com.flurry.android;

import android.content.Context;

/**
 * Stand-in for the Flurry analytics library, whose served versions lack these calls. It keeps the
 * session calls that the screens make and sends nothing anywhere.
 */
public final class FlurryAgent {

	public static void onStartSession(Context context, String apiKey) {
	}

	public static void onEndSession(Context context) {
	}
}
