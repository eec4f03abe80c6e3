/*
 * Tests AlphaVantageQuote against a local HttpServer that answers every /query request with
 * whatever body the answer field holds, and points the class at it through the quote.url system
 * property. The server and the property are set up and torn down around each test, and each test
 * sets answer before calling getQuote or main.
 */
package edu.uw.ext.quote;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AlphaVantageQuoteTest {
	private HttpServer server;
	/**
	 * The field is volatile because the server's handler thread reads it while the test thread
	 * writes it.
	 */
	private volatile String answer;

	@BeforeEach
	void startServer() throws Exception {
		// Port 0 on loopback picks a free port, and a backlog of 0 leaves the queue length to the
		// system default.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/query", exchange -> {
			final byte[] body = answer.getBytes(StandardCharsets.ISO_8859_1);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		System.setProperty("quote.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/query?");
	}

	@AfterEach
	void stopServer() {
		server.stop(0);
		System.clearProperty("quote.url");
	}

	private static String runMain(String... args) {
		final PrintStream out = System.out;
		final ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		try {
			AlphaVantageQuote.main(args);
		} finally {
			System.setOut(out);
		}
		return buf.toString();
	}

	@Test
	void priceIsParsedIntoCentsAndCachedForAnAnswerWithoutOne() throws Exception {
		answer = "{\n    \"Time Series (1min)\": {\n        \"2026-12-11 16:00:00\": {\n"
				+ "            \"1. open\": \"194.1500\",\n            \"4. close\": \"194.2000\"\n"
				+ "        }\n    }\n}\n";
		final AlphaVantageQuote quote = AlphaVantageQuote.getQuote("IBM");
		assertEquals("IBM", quote.getSymbol());
		// 19415 is the 194.1500 of "1. open" in cents, not the 194.2000 of "4. close".
		assertEquals(19415, quote.getPrice());

		answer = "{\n    \"Note\": \"no data\"\n}\n";
		// An answer without a price still gives 19415, the price held for IBM from the call above.
		assertEquals(19415, AlphaVantageQuote.getQuote("IBM").getPrice());

		answer = "{\n            \"1. open\": \"1.1500\",\n}\n";
		// A bare "1. open" line with no series around it is still read: 1.1500 becomes 115 cents.
		assertEquals(115, AlphaVantageQuote.getQuote("LOW").getPrice());
	}

	@Test
	void symbolNeverPricedGetsTheDefault() throws Exception {
		answer = "{\n    \"Error Message\": \"unknown\"\n}\n";
		// A symbol with no price ever received gets 1234 rather than an exception.
		assertEquals(1234, AlphaVantageQuote.getQuote("NEVER").getPrice());
	}

	@Test
	void mainWithoutArgumentsPrintsUsage() {
		assertEquals(String.format("Stock symbol(s) required as command line arguments.%n"), runMain());
	}

	@Test
	void mainStopsAtTheFirstFailure() throws Exception {
		// The ServerSocket is closed at once, so quote.url names a loopback port with nothing
		// listening; the expected output holds only the IBM message, meaning main stops before
		// trying MSFT.
		try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			System.setProperty("quote.url", "http://127.0.0.1:" + closed.getLocalPort() + "/query?");
		}
		assertEquals(String.format("Unable to obtain quote for symbol 'IBM'.%n"), runMain("IBM", "MSFT"));
	}
}
