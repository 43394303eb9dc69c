/*
 * Static wrappers that pass error messages, with or without a throwable, unchanged to
 * android.util.Log.e.
 */
package com.miritec.android.utils;

/**
 * The app's logging calls, passed on to android.util.Log.
 */
public final class Log
{
	private Log()
	{
	}

	public static void e(String tag, String msg)
	{
		android.util.Log.e(tag, msg);
	}

	public static void e(String tag, String msg, Throwable tr)
	{
		android.util.Log.e(tag, msg, tr);
	}
}
