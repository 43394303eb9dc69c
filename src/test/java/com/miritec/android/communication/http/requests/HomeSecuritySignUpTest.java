/*
 * Runs HomeSecuritySignUp against a local ApiServer. Before each test, a Robolectric-started
 * Life360Service gets a token and secret stored, and the server starts on port 8360 with the same
 * credentials. The tests fix three outcomes. A saved lead leaves statusMessage empty. A refused
 * lead throws IllegalStateException with the server's message, which is also kept in
 * statusMessage. An unreachable server also throws IllegalStateException.
 */
package com.miritec.android.communication.http.requests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.miritec.android.database.SettingsProvider;
import com.miritec.android.safetymap.R;
import com.miritec.android.safetymap.service.Life360Service;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class HomeSecuritySignUpTest
{
	private Life360Service service;
	private HttpServer server;

	@Before
	public void signIn() throws Exception
	{
		service = Robolectric.setupService(Life360Service.class);
		// The '&' in "secret&1" checks that the secret is percent-encoded in the signature.
		// ApiServer expects it as "secret%261".
		SettingsProvider.set(service, SettingsProvider.PREF_ACCESS_TOKEN, "token 1", SettingsProvider.PREF_TOKEN_SECRET, "secret&1");
		// The consumer secret comes from the same resource OAuth reads, so client and server build
		// the signature from equal inputs.
		server = ApiServer.start(service.getString(R.string.oauth_consumer_secret), "token 1", "secret&1", 8360);
	}

	@After
	public void stopServer()
	{
		// Stopped after every test, with no delay, so that port 8360 is free for the next test's
		// setup.
		server.stop(0);
	}

	@Test
	public void leadIsSaved()
	{
		final HomeSecuritySignUp signUp = new HomeSecuritySignUp(service);

		signUp.saveHomeLead("Ann Lee", "ann@example.com", "555-0100", "true");

		// An empty statusMessage is what marks success.
		assertEquals("", signUp.statusMessage);
	}

	@Test
	public void refusedLeadThrowsTheServersMessage()
	{
		final HomeSecuritySignUp signUp = new HomeSecuritySignUp(service);

		// An empty email fails ApiServer's required-field check. The server then answers Status
		// 400 with "The email is required" in a body sent with HTTP 200.
		final IllegalStateException e = assertThrows(IllegalStateException.class, () -> signUp.saveHomeLead("Ann Lee", "", "555-0100", "false"));

		assertTrue(e.getMessage().contains("email"));
		assertEquals(e.getMessage(), signUp.statusMessage);
	}

	@Test
	public void noServerThrows()
	{
		// Stopping first leaves nothing listening on the port, so the request cannot connect.
		server.stop(0);

		assertThrows(IllegalStateException.class, () -> new HomeSecuritySignUp(service).saveHomeLead("Ann Lee", "ann@example.com", "555-0100", "true"));
	}
}
