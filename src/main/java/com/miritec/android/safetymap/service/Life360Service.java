/*
 * Service that creates one OAuth helper for itself and hands it out through getOAuth.
 */
package com.miritec.android.safetymap.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.miritec.android.communication.http.OAuth;

public class Life360Service extends Service
{
	private OAuth oauth;

	@Override
	public void onCreate()
	{
		super.onCreate();
		// Until onCreate runs, getOAuth returns null.
		oauth = new OAuth(this);
	}

	public OAuth getOAuth()
	{
		return oauth;
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		// Returning null means clients cannot bind, so the service can only be started.
		return null;
	}
}
