/*
 * Tests SettingsProvider on a Robolectric application context. It covers typed set and get for
 * boolean, long, int, float and string, with defaults for missing keys. It also makes
 * ContentResolver calls on the registered provider and exercises remove, clear, isAuthorized and
 * isEmpty. It checks that getters fall back to defaults when no provider answers. Some tests begin
 * with assertions that hold only if no setting survives from another test.
 */
package com.miritec.android.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsProviderTest
{
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void storedValuesComeBackAndMissingKeysGiveTheDefault()
	{
		// set is overloaded per type. The string form takes names and values in alternating pairs,
		// as the last call shows.
		SettingsProvider.set(context, "flag", true);
		SettingsProvider.set(context, "when", 1234567890123L);
		SettingsProvider.set(context, SettingsProvider.PREF_FREQUENCY, 15);
		SettingsProvider.set(context, "ratio", 2.5f);
		SettingsProvider.set(context, "a", "one", "b", "two");

		assertTrue(SettingsProvider.getBoolean(context, "flag", false));
		// 1234567890123 is past the int limit of 2147483647, so it comes back equal only if kept
		// at full long width.
		assertEquals(1234567890123L, SettingsProvider.getLong(context, "when", 0));
		assertEquals(15, SettingsProvider.getInt(context, SettingsProvider.PREF_FREQUENCY, 0));
		// 2.5 is exact in binary, so a tolerance of 0 is enough.
		assertEquals(2.5f, SettingsProvider.getFloat(context, "ratio", 0), 0);
		assertEquals("one", SettingsProvider.getString(context, "a", null));
		assertEquals("two", SettingsProvider.getString(context, "b", null));

		// Writing an existing key replaces its value.
		SettingsProvider.set(context, "flag", false);
		assertFalse(SettingsProvider.getBoolean(context, "flag", true));
		// Each default differs from what a stored false or zero would give, so these pass only
		// when the key is really missing.
		assertTrue(SettingsProvider.getBoolean(context, "never", true));
		assertEquals(7L, SettingsProvider.getLong(context, "never", 7L));
		assertEquals(7, SettingsProvider.getInt(context, "never", 7));
		assertEquals(7f, SettingsProvider.getFloat(context, "never", 7f), 0);
		assertEquals("none", SettingsProvider.getString(context, "never", "none"));
	}

	@Test
	public void resolverReachesTheRegisteredProviderAndInsertReplaces()
	{
		final ContentResolver resolver = context.getContentResolver();
		final Uri uri = Uri.parse("content://" + context.getPackageName() + SettingsProvider.CONTENT_URI_EXT);
		final ContentValues values = new ContentValues();
		values.put("name", "colour");
		values.put("value", "red");
		// insert returns a non-null row URI on success.
		assertNotNull(resolver.insert(uri, values));
		values.put("value", "blue");
		// Second insert with the same name. The count of 1 below shows it replaced the row instead
		// of adding one.
		resolver.insert(uri, values);

		try (Cursor cursor = resolver.query(uri, new String[] {"value"}, "name = ?", new String[] {"colour"}, null))
		{
			assertEquals(1, cursor.getCount());
			cursor.moveToFirst();
			assertEquals("blue", cursor.getString(0));
		}

		values.put("value", "green");
		// update returns the number of rows it changed: here 1, the single colour row.
		assertEquals(1, resolver.update(uri, values, "name = ?", new String[] {"colour"}));
		// getString sees a value written through the resolver, so both paths read the same table.
		assertEquals("green", SettingsProvider.getString(context, "colour", null));
		assertEquals(1, resolver.delete(uri, "name = ?", new String[] {"colour"}));
		// After the resolver deletes the row, getString falls back to its null default.
		assertNull(SettingsProvider.getString(context, "colour", null));
	}

	@Test
	public void removeDeletesOneKeyAndClearDeletesAll()
	{
		// Three name-value pairs in one call.
		SettingsProvider.set(context, "a", "1", "b", "2", "c", "3");

		// remove returns how many rows it deleted: 1 while the key exists, 0 once it is gone.
		assertEquals(1, SettingsProvider.remove(context, "a"));
		assertEquals(0, SettingsProvider.remove(context, "a"));
		assertEquals("2", SettingsProvider.getString(context, "b", null));

		SettingsProvider.clear(context);
		// After clear, both remaining keys read as missing.
		assertNull(SettingsProvider.getString(context, "b", null));
		assertNull(SettingsProvider.getString(context, "c", null));
	}

	@Test
	public void authorizedOnlyWhenUserTokenAndSecretAreAllSet()
	{
		// Nothing is stored yet, so the user is not authorized.
		assertFalse(SettingsProvider.isAuthorized(context));
		SettingsProvider.set(context, SettingsProvider.PREF_ACTIVE_USER_ID, "42", SettingsProvider.PREF_ACCESS_TOKEN, "token");
		// An active user id and an access token alone are not enough, because the token secret is
		// also required.
		assertFalse(SettingsProvider.isAuthorized(context));

		SettingsProvider.set(context, SettingsProvider.PREF_TOKEN_SECRET, "secret");
		assertTrue(SettingsProvider.isAuthorized(context));

		// An empty access token counts as not set, so storing "" takes authorization away.
		SettingsProvider.set(context, SettingsProvider.PREF_ACCESS_TOKEN, "");
		assertFalse(SettingsProvider.isAuthorized(context));
	}

	@Test
	public void emptyForAMissingKeyAndAnEmptyValue()
	{
		// A missing key and a stored empty string both count as empty. Only a non-empty value does
		// not.
		assertTrue(SettingsProvider.isEmpty(context, "note"));
		SettingsProvider.set(context, "note", "");
		assertTrue(SettingsProvider.isEmpty(context, "note"));
		SettingsProvider.set(context, "note", "milk");
		assertFalse(SettingsProvider.isEmpty(context, "note"));
	}

	@Test
	public void aNullCursorGivesTheDefaults()
	{
		// No provider is registered for this package, so the resolver returns a null cursor.
		final Context unreachable = new ContextWrapper(context)
		{
			// Only the package name changes. The resolver still comes from the real context, so
			// the URI built from this name has no provider behind it.
			@Override
			public String getPackageName()
			{
				return "com.example.none";
			}
		};

		// Each getter must handle the null cursor and return its default instead of throwing.
		assertTrue(SettingsProvider.getBoolean(unreachable, "flag", true));
		assertEquals(7L, SettingsProvider.getLong(unreachable, "when", 7L));
		assertEquals(7, SettingsProvider.getInt(unreachable, "count", 7));
		assertEquals(7f, SettingsProvider.getFloat(unreachable, "ratio", 7f), 0);
		assertEquals("none", SettingsProvider.getString(unreachable, "a", "none"));
		// With nothing readable, isAuthorized gives false and isEmpty gives true.
		assertFalse(SettingsProvider.isAuthorized(unreachable));
		assertTrue(SettingsProvider.isEmpty(unreachable, "note"));
	}
}
