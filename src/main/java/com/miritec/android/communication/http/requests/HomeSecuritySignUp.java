/*
 * Sends a home-security lead (name, email, phone and rent value) to the server and turns every
 * failure into an IllegalStateException. saveHomeLead builds a POST request, adds OAuth parameters
 * from the service, runs it synchronously through the HTTP runner and parses the body as JSON into
 * createresult. checkError then inspects that object. After a failed call, callers can read
 * statusMessage for the server's own message; it stays blank when the failure came from the
 * network, from parsing or from a missing field.
 */
package com.miritec.android.communication.http.requests;

import com.miritec.android.communication.http.HttpRunner;
import com.miritec.android.safetymap.R;
import com.miritec.android.safetymap.service.Life360Service;
import com.miritec.android.utils.Log;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeSecuritySignUp
{
	private static final String LOG_TAG = "HomeSecuritySignUp";
	private Life360Service service;
	private final HttpRunner httpRunner;
	/**
	 * Reset on each call, and set only when the server returns a non-200 Status with a readable
	 * Message.
	 */
	public String statusMessage="";
	
	public HomeSecuritySignUp(Life360Service s)
	{
		service=s;
		httpRunner=HttpRunner.newInstance(service);
	}

	public static final String KEY_NAME           = "name";
	public static final String KEY_EMAIL          = "email";
	public static final String KEY_PHONE          = "phone";
	public static final String KEY_RENTS          = "rent";
	
	private JSONObject	createresult;
	
	public void saveHomeLead(final String name,final String email,final String phone,final String rents)
	{
		// Cleared first so that a failure in this call never leaves the previous call's response
		// or message behind.
		createresult=null;
		statusMessage="";
		final HttpRunner.Bean bean = new HttpRunner.Bean();
		bean.setMethod("POST");
		bean.setUrl("/api/mobile/v2/saveHomeLead");
		
		bean.setParam(KEY_NAME   , name);
		bean.setParam(KEY_EMAIL   , email);
		bean.setParam(KEY_PHONE   , phone);
		bean.setParam(KEY_RENTS   , rents);
		
		// OAuth parameters are added after all form fields are set, so they go out on the same
		// request.
		service.getOAuth().addOAuthParams(bean);
		
		try
		{
			// Blocks until the response body arrives. A connection error, or a body that is not a
			// JSON object, surfaces as an IllegalStateException carrying the underlying message.
			createresult = new JSONObject(httpRunner.execute(bean));
		}
		catch (IOException e)
		{
			Log.e(LOG_TAG, "Could not connect", e);
			throw new IllegalStateException(e.getMessage());
		}
		catch (JSONException e)
		{
			Log.e(LOG_TAG, "Invalid response", e);
			throw new IllegalStateException(e.getMessage());
		}
		checkError();
	}

	private void checkError()
	{
		try
		{
			if (createresult == null) throw new IllegalStateException(service.getString(R.string.server_fail));
			// A response without a Status field throws JSONException and ends in the generic
			// server_fail message. Example: {"Status":403,"Message":"Denied"} sets statusMessage
			// to Denied and throws with it, while Status 200 returns normally.
			final int status = createresult.getInt("Status");

			if (status != 200)
			{
				statusMessage = createresult.getString("Message");
				Log.e(LOG_TAG, "Error: " + status + " " + statusMessage);
				throw new IllegalStateException(statusMessage);
			}
		}
		catch (JSONException e)
		{
			Log.e(LOG_TAG, "Unexpected result", e);
			throw new IllegalStateException(service.getString(R.string.server_fail));
		}
	}

}
