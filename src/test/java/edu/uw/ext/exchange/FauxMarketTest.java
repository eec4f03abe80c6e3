/*
 * Tests FauxMarket through its main method, its rejection of unknown symbols and its random price
 * adjustment. The output of main is caught by swapping System.out for a buffer, which is restored
 * in finally even when main throws.
 */
package edu.uw.ext.exchange;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class FauxMarketTest
{
    @Test
    void mainPrintsTenQuotesStartingAtTheInitialPrice() throws Exception
    {
        final PrintStream out = System.out;
        final ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true, StandardCharsets.ISO_8859_1));
        try
        {
            FauxMarket.main(new String[0]);
        }
        finally
        {
            System.setOut(out);
        }
        // The \R pattern splits on any line break, so the count holds whether println writes \n or
        // \r\n, and split drops the empty string after the last break.
        final String[] lines = buf.toString(StandardCharsets.ISO_8859_1).split("\\R");
        assertEquals(10, lines.length);
        assertEquals("TYRL: 3000", lines[0]);
        for (final String line : lines)
        {
            assertTrue(line.matches("TYRL: \\d+"), line);
        }
    }

    @Test
    void unknownSymbolIsRejected()
    {
        final FauxMarket market = new FauxMarket();
        assertThrows(MarketException.class, () -> market.getQuote("XXXX"));
        assertThrows(MarketException.class, () -> market.adjustPrice("XXXX"));
        assertThrows(MarketException.class, () -> market.adjustPrice("XXXX", 100));
    }

    @Test
    void randomAdjustmentMovesThePriceByOneToNinePercent() throws Exception
    {
        final FauxMarket market = new FauxMarket();
        // Resetting TYRL to its initial price each round measures every change from the same base:
        // with the 3000 that main's first line shows, 1% is 30 and 9% is 270, and the lower bound
        // sits one cent below 30. The 200 rounds give many random draws.
        for (int i = 0; i < 200; i++)
        {
            market.adjustPrice(FauxMarket.SYMBOL_TYRL, FauxMarket.INITIAL_PRICE_TYRL);
            market.adjustPrice(FauxMarket.SYMBOL_TYRL);
            final int change = Math.abs(market.getQuote(FauxMarket.SYMBOL_TYRL).getPrice()
                                        - FauxMarket.INITIAL_PRICE_TYRL);
            assertTrue(change >= 29 && change <= 270, "change " + change);
        }
    }
}
