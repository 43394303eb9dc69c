/*
 * Builds and sends one HTTP request per Bean to the address read from the server_url resource, and
 * returns the response body as a UTF-8 string. The caller fills a Bean with a method, a path and
 * parameters. OAuth can add its parameters to the same Bean, but only before execute runs. execute
 * encodes the parameters once. It puts them in the query for any method but POST, or writes them
 * as a form body for POST, and it always disconnects afterwards.
 */
package com.miritec.android.communication.http;

import android.content.Context;

import com.miritec.android.safetymap.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Sends requests to the app's API server, whose address is the server_url resource.
 */
public class HttpRunner
{
	/**
	 * Prefix of every request. execute appends bean.url to it with no separator, so one of the two
	 * must supply the slash between them.
	 */
	private final String serverUrl;

	private HttpRunner(String serverUrl)
	{
		this.serverUrl = serverUrl;
	}

	public static HttpRunner newInstance(Context context)
	{
		return new HttpRunner(context.getString(R.string.server_url));
	}

	/**
	 * Sends the parameters form-encoded, as the body of a POST or the query of any other method,
	 * and returns the response body. Throws IOException when the server can't be reached.
	 */
	public String execute(Bean bean) throws IOException
	{
		final String form = bean.encodeParams();
		final boolean post = "POST".equals(bean.method);
		// Example: a GET with url "/a" and params x=1 and y="b c" gives serverUrl +
		// "/a?x=1&y=b+c". For a POST, or when there are no params, nothing is appended, so no bare
		// '?' appears.
		final URL url = new URL(serverUrl + bean.url + (post || form.isEmpty() ? "" : "?" + form));
		final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		try
		{
			// An invalid method name makes this throw ProtocolException, an IOException, before
			// anything is sent.
			connection.setRequestMethod(bean.method);
			if (post)
			{
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				// The stream is closed before the response is read, so the whole body is written
				// first.
				try (OutputStream out = connection.getOutputStream())
				{
					out.write(form.getBytes(StandardCharsets.UTF_8));
				}
			}
			// HttpURLConnection throws an IOException here for statuses of 400 and above, so only
			// successful responses come back as strings.
			try (InputStream in = connection.getInputStream())
			{
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		}
		finally
		{
			connection.disconnect();
		}
	}

	/**
	 * One request: its method, its path under the server's address and its parameters.
	 */
	public static class Bean
	{
		/**
		 * Any value other than exactly "POST" (case-sensitive) sends the parameters in the query.
		 */
		private String method = "GET";
		private String url = "";
		/**
		 * LinkedHashMap keeps first-insertion order, so the form lists names in setParam order.
		 * Setting a name again replaces its value in place.
		 */
		private final Map<String, String> params = new LinkedHashMap<String, String>();

		public void setMethod(String method)
		{
			this.method = method;
		}

		public void setUrl(String url)
		{
			this.url = url;
		}

		public void setParam(String name, String value)
		{
			params.put(name, value);
		}

		/**
		 * Joins name=value pairs with '&', both sides URL-encoded as UTF-8, where a space becomes
		 * '+'. An empty map gives "", which execute checks before adding '?'.
		 */
		private String encodeParams() throws IOException
		{
			final StringBuilder form = new StringBuilder();
			for (Map.Entry<String, String> param : params.entrySet())
			{
				if (form.length() > 0) form.append('&');
				form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=');
				// A null value is sent as "name=" with nothing after it.
				if (param.getValue() != null) form.append(URLEncoder.encode(param.getValue(), "UTF-8"));
			}
			return form.toString();
		}
	}
}
