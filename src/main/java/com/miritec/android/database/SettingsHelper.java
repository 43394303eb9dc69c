/*
 * Creates the settings database and its single table the first time the helper opens it.
 */
package com.miritec.android.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the database behind SettingsProvider: one "settings" table whose unique name lets
 * insert replace a row with the same name.
 */
public class SettingsHelper extends SQLiteOpenHelper
{
	private static final String DATABASE_NAME = "settings.db";
	private static final int DATABASE_VERSION = 1;

	public SettingsHelper(Context context)
	{
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// UNIQUE on name lets SQLite refuse a second row with the same name, or replace the first
		// row under a replace conflict rule. Rows whose name is NULL are not held to the
		// constraint.
		db.execSQL("CREATE TABLE settings (name TEXT UNIQUE, value TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	}
}
