/*
 * Stand-in for the intraday stock quote service that edu.uw.ext.quote.AlphaVantageQuote reads,
 * which these machines cannot reach. It serves, on loopback, the prices given as arguments:
 *
 * java stubs/QuoteServer.java PORT SYMBOL=PRICE...    e.g. 8089 IBM=194.15 MSFT=410.20
 *
 * GET /query?function=TIME_SERIES_INTRADAY&symbol=S&interval=1min&apikey=K answers a one-entry
 * time series whose "1. open" is the price of S, or an error message for a symbol not given.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.Map;

public class QuoteServer {
    public static void main(String[] args) throws IOException {
        final Map<String, BigDecimal> prices = new HashMap<>();
        for (int i = 1; i < args.length; i++) {
            String[] pair = args[i].split("=", 2);
            prices.put(pair[0], new BigDecimal(pair[1]).setScale(4, RoundingMode.HALF_UP));
        }
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        server.createContext("/query", exchange -> answer(exchange, prices));
        server.start();
        System.out.println("Serving quotes for " + prices.keySet() + " on " + server.getAddress());
    }

    private static void answer(HttpExchange exchange, Map<String, BigDecimal> prices) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String param : query == null ? new String[0] : query.split("&")) {
            String[] pair = param.split("=", 2);
            params.put(URLDecoder.decode(pair[0], StandardCharsets.UTF_8),
                    pair.length > 1 ? URLDecoder.decode(pair[1], StandardCharsets.UTF_8) : "");
        }
        String symbol = params.get("symbol");
        BigDecimal price = prices.get(symbol);
        String body;
        // Only function and symbol are read here: apikey and interval are ignored, so any key is
        // accepted and the series is always labelled 1min, whereas the real service checks the key
        // and honours the interval.
        if ("TIME_SERIES_INTRADAY".equals(params.get("function")) && price != null) {
            String time = LocalDateTime.now().truncatedTo(ChronoUnit.MINUTES)
                    .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
            // The answer holds one time-series entry at the current minute with open equal to
            // close, where the real service returns many entries.
            body = "{\n"
                    + "    \"Meta Data\": {\n"
                    + "        \"2. Symbol\": \"" + symbol + "\",\n"
                    + "        \"4. Interval\": \"1min\"\n"
                    + "    },\n"
                    + "    \"Time Series (1min)\": {\n"
                    + "        \"" + time + "\": {\n"
                    + "            \"1. open\": \"" + price.toPlainString() + "\",\n"
                    + "            \"4. close\": \"" + price.toPlainString() + "\"\n"
                    + "        }\n"
                    + "    }\n"
                    + "}\n";
        } else {
            body = "{\n    \"Error Message\": \"No intraday prices for symbol '" + symbol + "'.\"\n}\n";
        }
        byte[] data = body.getBytes(StandardCharsets.ISO_8859_1);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }
}
