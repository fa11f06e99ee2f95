/*
 * Static helpers that show a toast on the given context and write a debug-level message to the
 * Android log.
 */
package com.bralaro.signalrefreshwr;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class CommonCommand {

	public static void ViewToast(Context context, String text, int duration) {
		Toast.makeText(context, text, duration).show();
	}

	public static void OutputLog(String tag, String msg) {
		Log.d(tag, msg);
	}
}
