/*
 * Adds the four OAuth PLAINTEXT parameters to a request Bean. The consumer key and secret come
 * from resources, and the access token and token secret from SettingsProvider. The signature is
 * the two secrets, each percent-encoded, joined by '&'. The Bean then form-encodes it again like
 * any other parameter.
 */
package com.miritec.android.communication.http;

import android.content.Context;

import com.miritec.android.database.SettingsProvider;
import com.miritec.android.safetymap.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Signs requests for the signed-in user with OAuth 1.0 PLAINTEXT (RFC 5849, 3.4.4).
 */
public class OAuth
{
	private final Context context;

	public OAuth(Context context)
	{
		this.context = context;
	}

	public void addOAuthParams(HttpRunner.Bean bean)
	{
		// With nothing stored, both values default to "". That gives an empty oauth_token and a
		// signature ending in '&'.
		final String tokenSecret = SettingsProvider.getString(context, SettingsProvider.PREF_TOKEN_SECRET, "");

		bean.setParam("oauth_consumer_key", context.getString(R.string.oauth_consumer_key));
		bean.setParam("oauth_token", SettingsProvider.getString(context, SettingsProvider.PREF_ACCESS_TOKEN, ""));
		bean.setParam("oauth_signature_method", "PLAINTEXT");
		// Example: consumer secret "s" and token secret "secret&1" give "s&secret%261". The '&'
		// inside the secret is encoded, so it can't be taken for the separator.
		bean.setParam("oauth_signature", encode(context.getString(R.string.oauth_consumer_secret)) + "&" + encode(tokenSecret));
	}

	/** Percent-encoding of RFC 5849, 3.6: unreserved characters stay, all others are encoded. */
	private static String encode(String value)
	{
		try
		{
			// URLEncoder does form encoding, so the replacements turn '+' into %20, encode '*' and
			// restore '~'.
			return URLEncoder.encode(value, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
		}
		catch (UnsupportedEncodingException e)
		{
			// Java always supports UTF-8, so this branch is not expected to run.
			throw new IllegalStateException(e);
		}
	}
}
