// Stand-in for the app's API server, which can't be had here: it answers the home-security
// sign-up (POST /api/mobile/v2/saveHomeLead) on loopback, checks the OAuth PLAINTEXT signature
// and records each lead as a line on its output.
// Run: java stubs/ApiServer.java CONSUMER_SECRET ACCESS_TOKEN TOKEN_SECRET [PORT]  (port 8360)
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class ApiServer
{
	public static void main(String[] args) throws IOException
	{
		start(args[0], args[1], args[2], args.length > 3 ? Integer.parseInt(args[3]) : 8360);
	}

	public static HttpServer start(String consumerSecret, String accessToken, String tokenSecret, int port) throws IOException
	{
		final String signature = encode(consumerSecret) + "&" + encode(tokenSecret);
		final HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/api/mobile/v2/saveHomeLead", exchange -> {
			final Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			if (!accessToken.equals(form.get("oauth_token")) || !signature.equals(form.get("oauth_signature")))
			{
				answer(exchange, 401, "Not authorized");
				return;
			}
			for (String field : new String[] {"name", "email", "phone"})
			{
				if (form.getOrDefault(field, "").isEmpty())
				{
					answer(exchange, 400, "The " + field + " is required");
					return;
				}
			}
			System.out.println("lead: name=" + form.get("name") + " email=" + form.get("email") + " phone=" + form.get("phone") + " rent=" + form.get("rent"));
			answer(exchange, 200, "Saved");
		});
		server.start();
		return server;
	}

	private static Map<String, String> parseForm(String body)
	{
		final Map<String, String> form = new HashMap<>();
		for (String pair : body.split("&"))
		{
			final int eq = pair.indexOf('=');
			if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return form;
	}

	/** The body's Status tells the result; the HTTP code is always 200. */
	private static void answer(HttpExchange exchange, int status, String message) throws IOException
	{
		final byte[] body = ("{\"Status\": " + status + ", \"Message\": \"" + message + "\"}").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody())
		{
			out.write(body);
		}
	}

	private static String encode(String value)
	{
		return URLEncoder.encode(value, StandardCharsets.UTF_8).replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
	}
}
