/*
 * Static wrappers that pass the tag and message straight to android.util.Log at verbose or error
 * level.
 */
package com.nordavex.android.diagnosis.torisetsu2;

import android.util.Log;

//ログ出力
public class MyLog {

    public static void v(String tag, String msg){ Log.v(tag, msg); }

    public static void e(String tag, String msg){ Log.e(tag, msg); }
}
