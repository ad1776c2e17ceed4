/*
 * Checks how JavaAPI classifies values for the host, flattens arrays into delimited text, converts
 * between characters and strings, and reads a holder's value field. It also checks that
 * CoreStart's output goes through ThreadObject's console stream. The CoreStart test swaps the
 * static tconsole and smThreadLogging fields and restores them in finally, because those statics
 * are shared with every other test running in the same JVM.
 */
package JavaCore;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;
import org.junit.jupiter.api.Test;

// JavaAPI's type helpers, which tell the host how to read a value, and CoreStart.
class TypeTest
{
    /**
     * Holder is public and static with a public field so that getHolderValue can reach value from
     * outside and read the known string.
     */
    public static class Holder
    {
        public Object value = "held";
    }

    // {type, primitive flag, array flag} as the three ECO calls give them.
    static int[] typeOf(Object o)
    {
        return new int[] { JavaAPI.ECOgetObjectType(o), JavaAPI.ECOisPrimitive(o), JavaAPI.ECOisArray(o) };
    }

    @Test
    void objectTypesOfScalarsArraysVectorsAndDates()
    {
        // The primitive flag is 1 for boxed scalars, dates and primitive arrays but 0 for arrays
        // of boxed values, and a Vector counts as an array.
        assertArrayEquals(new int[] { JavaAPI.kLong, 1, 0 }, typeOf(Long.valueOf(5)));
        assertArrayEquals(new int[] { JavaAPI.kInteger, 1, 0 }, typeOf(Integer.valueOf(5)));
        assertArrayEquals(new int[] { JavaAPI.kDouble, 1, 1 }, typeOf(new double[] { 1.5 }));
        assertArrayEquals(new int[] { JavaAPI.kLong, 0, 1 }, typeOf(new Long[] { 1L }));
        assertArrayEquals(new int[] { JavaAPI.kVector, 0, 1 }, typeOf(new Vector()));
        assertArrayEquals(new int[] { JavaAPI.kDate, 1, 0 }, typeOf(new Date()));
        assertArrayEquals(new int[] { 0, 0, 1 }, typeOf(new Thread[0]));     // an array of an unknown type
        // A null value gives zero for all three calls.
        assertArrayEquals(new int[] { 0, 0, 0 }, typeOf(null));
    }

    @Test
    void arrayContentsAreJoinedForTransport()
    {
        // Every element is followed by the delimiter, including the last, so two ints produce two
        // delimiters.
        assertEquals("1<%omjdelim%>20<%omjdelim%>", JavaAPI.ECOgetArrayContents(new int[] { 1, 20 }));
        // GregorianCalendar months count from zero, so the month argument 2 prints as 03.
        Date d = new GregorianCalendar(2024, 2, 5, 9, 4, 7).getTime();
        // Adding 7 ms checks that milliseconds are zero-padded to three digits, giving 007.
        d.setTime(d.getTime() + 7);
        assertEquals("2024-03-05 09:04:07.007<%omjdelim%>", JavaAPI.ECOgetArrayContents(new Date[] { d }));
    }

    @Test
    void charsAndStringsConvertBothWays()
    {
        // A second argument of 1 yields a char array, and 0 yields a Character array.
        char chars[] = (char[]) JavaAPI.ECOconvertStringToCharacter("abc", 1);
        assertEquals("abc", JavaAPI.ECOconvertCharToString(chars));

        Character characters[] = (Character[]) JavaAPI.ECOconvertStringToCharacter("abc", 0);
        assertEquals("abc", JavaAPI.ECOconvertCharToString(characters, 3));
        // The count limits how many characters are joined, so 1 gives only the first.
        assertEquals("a", JavaAPI.ECOconvertCharToString(characters, 1));
        // An empty string gives null rather than an empty array.
        assertNull(JavaAPI.ECOconvertStringToCharacter("", 0));
        assertNull(JavaAPI.ECOconvertCharToString(null));
    }

    @Test
    void holderValueIsItsValueField()
    {
        assertEquals("held", JavaAPI.getHolderValue(new Holder()));
    }

    @Test
    void coreStartPrintsThroughTheThreadLog()
    {
        PrintStream console = ThreadObject.tconsole;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try
        {
            // Autoflush makes everything CoreStart printed visible in out once main returns.
            ThreadObject.tconsole = new PrintStream(out, true);
            CoreStart.main(new String[0]);
            // Carriage returns are stripped so the expected text matches on systems whose line
            // separator is CRLF.
            assertEquals("value of j[3] = 30\nEND OF PROGRAM\n", out.toString().replace("\r", ""));

            out.reset();
            // With thread logging off, the same run must print nothing at all.
            ThreadObject.smThreadLogging = false;
            CoreStart.main(new String[0]);
            assertEquals("", out.toString());
        }
        finally
        {
            ThreadObject.tconsole = console;
            ThreadObject.smThreadLogging = true;
        }
    }
}
