package edu.uw.ext.quote;

import java.io.BufferedReader;
import java.io.Console;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A utility class for reading stock price information from
 * AlphaVantage.co.
 *
 */
public class AlphaVantageQuote {
	private static final String API_KEY = "YOUR_API_KEY";
	private static final Charset ENCODING = StandardCharsets.ISO_8859_1;
	// query address, from the quote.url system property, up to "query?"
	private static final String URL_PROP = "quote.url";
	private static final String URL_DEFAULT = "https://www.alphavantage.co/query?";
	// 1. query address
	// 2. symbol
	// 3. key
	private static final String URL_FORMAT = "%s"
			+ "function=TIME_SERIES_INTRADAY&symbol=%s" + "&interval=1min&apikey=%s";
	// search for
	//      "1. open": "194.1500",
	private static final String REGEX_PATTERN = " *\"1. open\": \"(.*)\"";

	private static final double CENTS = 100.0;

	/**
	 * symbol whose quote was obtained
	 */
	private String symbol;
	/**
	 * price normalized to cents to avoid floating point
	 * representation issues
	 */

	private int price;

	/**
	 * Shared by all calls, so a concurrent map lets parallel getQuote calls update it.
	 */
	private static final ConcurrentHashMap<String, Integer> quoteCache = new ConcurrentHashMap<>();

	private AlphaVantageQuote() {
	}

	public String getSymbol() {
		return symbol;
	}

	public int getPrice() {
		return price;
	}

	public static AlphaVantageQuote getQuote(final String symbol) throws IOException {
		final String urlStr = String.format(URL_FORMAT,
				System.getProperty(URL_PROP, URL_DEFAULT), symbol, API_KEY);
		final URL url = new URL(urlStr);

		final URLConnection conn = url.openConnection();
		final AlphaVantageQuote result = new AlphaVantageQuote();
		result.symbol = symbol;
		try (final BufferedReader reader =
					 new BufferedReader(new InputStreamReader(conn.getInputStream(), ENCODING))) {

			for (String line; (line = reader.readLine()) != null; ) {
				Pattern pattern = Pattern.compile(REGEX_PATTERN);
				Matcher matcher = pattern.matcher(line);
				// Only the first line matching the open price is used; reading stops there and the
				// reader is closed on return.
				if (matcher.find()) {
					// store in cache for future requests
					final String value = matcher.group(1);
					// Converts the dollar string to whole cents, rounded to the nearest cent;
					// "194.1500" becomes 19415.
					result.price = (int) Math.round(Double.parseDouble(value) * CENTS);
					// Each parsed price replaces the cached one, so a later response without a
					// price falls back to the latest price seen for that symbol.
					quoteCache.put(result.symbol, result.price);
					return result;
				}
			}
		}
		// no price in the response: return cached result, or a default value for that symbol
		result.price = quoteCache.getOrDefault(symbol, 1234);
		return result;
	}

	public static void main(String[] args) {
		final Console console = System.console();
		// System.console() is null when no console is attached, such as with redirected output, so
		// stdout is used instead.
		try (final PrintWriter consoleWrtr =
				(console != null) ? console.writer() :
						new PrintWriter(new OutputStreamWriter(System.out, ENCODING))) {
			if (args.length > 0) {
				for (String symbol : args) {
					try {
						final AlphaVantageQuote quote = getQuote(symbol);
						consoleWrtr.printf("%s: %.2f%n", quote.getSymbol(), quote.getPrice() / CENTS);
					} catch (IOException e) {
						consoleWrtr.printf("Unable to obtain quote for symbol '%s'.%n",
								symbol);
						// The first failure stops the remaining symbols.
						break;
					}
				}
			} else {
				consoleWrtr.printf("Stock symbol(s) required as command line arguments.%n");
			}
		}
	}
}
