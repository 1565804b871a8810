/*
 * Stand-in for the outside share library's resource lookup: only the member that the game calls.
 */
package com.talaya.share.android.utils;

import android.content.Context;

public class RR {

	/** The id of the raw resource of that name in the context's package, or 0. */
	public static int raw(Context context, String name) {
		return context.getResources().getIdentifier(name, "raw", context.getPackageName());
	}
}
