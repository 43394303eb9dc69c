package com.miritec.android.database;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.acra.ErrorReporter;

public class SettingsProvider extends ContentProvider
{
	private static final String LOG_TAG = "SettingsProvider";

	public static final String PREF_ACTIVE_USER_ID = "active_user_id";
	public static final String PREF_TOKEN_SECRET = "token_secret";
	public static final String PREF_DEBUG_HISTORY = "debug_history";
	public static final String PREF_FREQUENCY = "frequency";
	public static final String PREF_ACCESS_TOKEN = "access_token";
	public static final String PREF_LAST_SAVED_LOCATION = "lastSavedLocation";
	public static final String CONTENT_URI_EXT = ".settings";
	public static final String PREF_BACKGROUND_ENABLE = "background_enable";
	public final static String PREF_INSTANT_PAID = "instant_paid";
	public final static String PREF_QUICKNOTE_1 ="quicknote1";
	public final static String PREF_QUICKNOTE_2 ="quicknote2";
	public final static String PREF_QUICKNOTE_3 ="quicknote3";
	public final static String PREF_OFFENDERS_OFF_SHOWN ="offender_off_shown";
	public final static String PREF_LAST_VERSION_REG ="lastVersionReg";
	public final static String PREF_C2DM ="c2dm";
	public static final String PREF_HOME_SECURITY_VISIBLE = "homeSecurityVisible";
	public static final String PREF_HOME_SECURITY_SUBMITTED = "homeSecuritySubmitted";

	public static final String PREF_MESSAGE_NOTIFY_SOUNDS = "messageNotifySound";
	
	public static final String PREF_SHOW_MESSAGE_ALERT = "show_message_alert";
	public static final String PREF_LAST_VIEW_IN_MAIN = "lastViewInMain";
	public static final String PREF_LAST_MESSAGE_SYNC = "lastMessageSync";
	public static final String PREF_HAS_REMOVED_OLD_INTENTS = "has_removed_old_intents";
	
	//******************************************************************
	//******************** Content Provider Instance *******************
	//******************************************************************

	private SettingsHelper helper;

	@Override
	public boolean onCreate()
	{
		// Only builds the helper; the database itself is opened on the first query, insert, delete
		// or update through getReadableDatabase or getWritableDatabase.
		helper = new SettingsHelper(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
	{
		SQLiteDatabase db = helper.getReadableDatabase();

		// The Uri is not consulted, so every Uri handed to this provider reads the same table.
		return db.query("settings", projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public String getType(Uri uri)
	{
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values)
	{
		SQLiteDatabase db = helper.getWritableDatabase();

		// replace issues INSERT OR REPLACE, so a row that violates a uniqueness constraint in the
		// table replaces the old one instead of failing. A result of -1 means the write failed,
		// and the method then returns null.
		long id = db.replace("settings", null, values);
		if (id != -1) return Uri.withAppendedPath(uri, Long.toString(id));

		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs)
	{
		SQLiteDatabase db = helper.getWritableDatabase();

		return db.delete("settings", selection, selectionArgs);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
	{
		SQLiteDatabase db = helper.getWritableDatabase();

		return db.update("settings", values, selection, selectionArgs);
	}

	//******************************************************************
	//********************* Static Get/Set values **********************
	//******************************************************************

	public static void set(Context context, String key, boolean value)
	{
		// The boolean is stored through ContentValues as a number, which getBoolean reads back
		// with getInt and compares to zero.
		ContentValues values = new ContentValues();

		values.put("name", key);
		values.put("value", value);

		context.getContentResolver().insert(getContentUri(context), values);
	}


	/**
	 * Returns the boolean value stored in the settings database.
	 * @param context - context used to query the settings provider.
	 * @param key - name of the key in database.
	 * @param defaultValue - returned when the key is not found or its
	 * value cannot be read.
	 */

	public static boolean getBoolean(Context context, String key, boolean defaultValue)
	{
		Cursor cursor = getSettingsCursor(context, key);
		if (cursor == null) return defaultValue;
		try
		{
			if(!cursor.moveToFirst()) return defaultValue;

			try
			{
				// Any positive stored number counts as true: a row saved with set(..., true) holds
				// 1 and yields true, while 0 yields false.
				return cursor.getInt(0) > 0;
			}
			catch (Exception e){return defaultValue;}
		}

		finally
		{
			// Runs on every return path, including the early default returns, so the cursor is
			// always released.
			cursor.close();
		}
	}

	protected static Cursor getSettingsCursor(Context context, String key)
	{
		// Selects the value column of the rows whose name equals key; callers read only the first
		// row.
		return getSettingsCursor(context, new String[] {"value"}, "name = ?", new String[] {key});
	}

	protected static Cursor getSettingsCursor(Context context, String[] projection, String selection, String[] selectionArgs)
	{
		ContentResolver resolver = null;
		Cursor cursor = null;
		// Queries up to two times, stopping as soon as the resolver returns a cursor.
		for (int i = 0; cursor == null && i < 2; i++)
		{
			resolver =  context.getContentResolver();
			cursor = resolver.query(getContentUri(context), projection, selection, selectionArgs, null);
		}

		if (cursor == null)
		{
			// After two null results, the resolver's description is reported as a silent error and
			// null is returned. Callers turn that null into their default, or into false or true
			// as appropriate.
			final RuntimeException e = new RuntimeException(resolver.toString());
			ErrorReporter.getInstance().handleSilentException(e);
		}

		return cursor;
	}
	public static void set(Context context, String key, long value)
	{
		ContentValues values = new ContentValues();

		values.put("name", key);
		values.put("value", value);

		context.getContentResolver().insert(getContentUri(context), values);
	}

	public static long getLong(Context context, String key, long defaultValue)
	{
		Cursor cursor = getSettingsCursor(context, key); 
		if (cursor == null) return defaultValue;

		try
		{
			if(!cursor.moveToFirst()) return defaultValue;

			try
			{
				// Returns whatever SQLite yields for the first row's value column; if reading it
				// throws, the default is used instead.
				return cursor.getLong(0);
			}
			catch (Exception e){return defaultValue;}
		}

		finally
		{
			cursor.close();
		} 
	}

	public static void set(Context context, String key, int value)
	{
		ContentValues values = new ContentValues();

		values.put("name", key);
		values.put("value", value);

		context.getContentResolver().insert(getContentUri(context), values);
	}

	public static int getInt(Context context, String key, int defaultValue)
	{
		Cursor cursor = getSettingsCursor(context, key); 
		if (cursor == null) return defaultValue;

		try
		{
			if(!cursor.moveToFirst()) return defaultValue;

			try
			{
				return cursor.getInt(0);
			}
			catch (Exception e){return defaultValue;}
		}

		finally
		{
			cursor.close();
		}

	}

	public static void set(Context context, String key, float value)
	{
		ContentValues values = new ContentValues();

		values.put("name", key);
		values.put("value", value);

		context.getContentResolver().insert(getContentUri(context), values);
	}

	public static float getFloat(Context context, String key, float defaultValue)
	{
		Cursor cursor = getSettingsCursor(context, key); 
		if (cursor == null) return defaultValue;

		try
		{
			if(!cursor.moveToFirst()) return defaultValue;

			try
			{
				return cursor.getFloat(0);
			}
			catch (Exception e){return defaultValue;}
		}


		finally
		{
			cursor.close();
		}

	}

	public static void set(Context context, String... pairs)
	{
		ContentValues values = new ContentValues();

		// Arguments alternate name and value, so set(ctx, a, 1, b, 2) inserts two rows. The same
		// ContentValues is refilled on each pass with one insert per pair, and an odd-length
		// argument list fails with ArrayIndexOutOfBoundsException on the last name.
		for (int i = 0; i < pairs.length; i += 2)
		{
			values.put("name", pairs[i]);
			values.put("value", pairs[i + 1]);

			context.getContentResolver().insert(getContentUri(context), values);
		}
	}

	public static String getString(Context context, String key, String defaultValue)
	{
		Cursor cursor = getSettingsCursor(context, key); 
		if (cursor == null) return defaultValue;

		try
		{
			if(!cursor.moveToFirst()) return defaultValue;

			try
			{
				// A stored SQL NULL comes back as null here, not as defaultValue.
				return cursor.getString(0);
			}
			catch (Exception e){return defaultValue;}
		}

		finally
		{
			cursor.close();
		}
	}

	public static boolean isAuthorized(Context context)
	{
		// length(value) > 0 excludes empty strings and NULL values. The result is true when
		// exactly three rows match, as when the user id, access token and token secret each have
		// one non-empty row.
		Cursor cursor = getSettingsCursor(context, new String[] {"value"}, "(name = ? OR name = ? OR name = ?) AND length(value) > 0", new String[] {PREF_ACTIVE_USER_ID, PREF_ACCESS_TOKEN, PREF_TOKEN_SECRET});
		if (cursor == null) return false;
		try
		{
			return cursor.getCount() == 3;
		}
		finally
		{
			cursor.close();
		}

	}

	private static Uri getContentUri(Context context)
	{
		return Uri.parse("content://" + context.getPackageName() + CONTENT_URI_EXT);
	}
	
	public static int remove(Context context, String key)
	{
		// Returns how many rows were deleted, which is 0 when the key was absent.
		return context.getContentResolver().delete(getContentUri(context), "name = ?", new String[] {key});
	}
	
	public static void clear(Context context)
	{
		// The always-true selection 1=1 deletes every row in the table.
		context.getContentResolver().delete(getContentUri(context), "1=1", null);
	}

	public static boolean isEmpty(Context context, String key)
	{
		// Returns true when no row holds a non-empty value for key, including when the key is
		// missing or the query fails.
		Cursor cursor = getSettingsCursor(context, new String[] {"value"}, "name = ? AND length(value) > 0", new String[] {key});
		if (cursor == null) return true;

		try
		{
			return cursor.getCount() == 0;
		}
		finally
		{
			cursor.close();
		}
	}
}
