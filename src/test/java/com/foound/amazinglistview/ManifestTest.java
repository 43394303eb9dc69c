/*
 * Checks under Robolectric that the app's manifest both defines the permission named by
 * Manifest.permission.C2D_MESSAGE and requests it.
 */
package com.foound.amazinglistview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ManifestTest
{
	@Test
	public void appDeclaresAndRequestsTheC2dmMessagePermission() throws Exception
	{
		final Context context = RuntimeEnvironment.getApplication();
		final PackageManager packageManager = context.getPackageManager();

		// getPermissionInfo throws NameNotFoundException when no such permission is declared,
		// which fails the test. If it is declared, its owner must be the app's own package.
		assertEquals(context.getPackageName(), packageManager.getPermissionInfo(Manifest.permission.C2D_MESSAGE, 0).packageName);
		// With GET_PERMISSIONS, requestedPermissions lists the manifest's requested permissions.
		assertTrue(Arrays.asList(packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions).contains(Manifest.permission.C2D_MESSAGE));
	}
}
