package JavaCore;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;
import org.junit.jupiter.api.Test;

// The method table that listmethods builds for the host.
class ListMethodsTest
{
    /**
     * Each member covers one case: an overload, a reserved word, or a primitive, array or object
     * type.
     */
    public static class Sample
    {
        public Sample() {}
        public Sample(String s) {}
        public int count() { return 0; }
        public void put(String s) {}
        public void put(int i) {}
        public long[] values() { return null; }
        public Sample[] samples() { return null; }
        public java.io.PrintStream stream() { return null; }
        public Sample self() { return null; }
        public StringBuffer buffer() { return null; }
    }

    // The method table of Sample by entry name: {name, return type, parameters, duplicate, reserved, hidden}.
    static Map<String, Object[]> table()
    {
        Map<String, Object[]> byName = new HashMap<>();
        for (Object entry : new listmethods().listAllMethods1(Sample.class))
            byName.put((String) ((Object[]) entry)[0], (Object[]) entry);
        return byName;
    }

    static Object[] flags(Object[] entry)
    {
        // The duplicate, reserved and hidden flags, in that order.
        return new Object[] { entry[3], entry[4], entry[5] };
    }

    static String key(String name, String signature)
    {
        // An overload's entry name is the base name followed by its mangled parameter list.
        return name + new listmethods().mangleParms(signature);
    }

    @Test
    void tableNamesReservedWordsOverloadsAndConstructors() throws Exception
    {
        Map<String, Object[]> t = table();
        assertArrayEquals(new Object[] { 0, 1, 0 }, flags(t.get("$jcount")));      // "count" is a reserved word
        assertTrue(t.containsKey("$toString"));                                     // inherited methods too

        // Overloads get mangled names, and one hidden entry stands for the group.
        assertArrayEquals(new Object[] { 1, 0, 0 }, flags(t.get(key("$put", "(int)"))));
        assertArrayEquals(new Object[] { 1, 0, 0 }, flags(t.get(key("$put", "(class java.lang.String)"))));
        assertArrayEquals(new Object[] { 1, 0, 1 }, flags(t.get("$put")));

        // The constructor without parameters keeps "$createobject", the others are mangled.
        assertNull(t.get("$createobject")[2]);
        assertArrayEquals(new Object[] { 1, 0, 0 }, flags(t.get("$createobject")));
        assertNotNull(t.get(key("$createobject", "(class java.lang.String)"))[2]);
        // An entry serializes on its own.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(new listmethods.methodinfo(t.get("$jcount")));
    }

    @Test
    void typeInformationOfPrimitiveArrayAndObjectTypes()
    {
        Map<String, Object[]> t = table();
        // The type information holds the kind, the form and the type text. The last two values are
        // 1 for a primitive type and 1 for an array, as in the rows for long, long[] and Sample[].
        assertArrayEquals(new Object[] { listmethods.kInteger, listmethods.fftInteger, "Integer", 1, 0 }, (Object[]) t.get("$jcount")[1]);
        assertArrayEquals(new Object[] { listmethods.kLong, listmethods.fftList, "[Long", 1, 1 }, (Object[]) t.get("$values")[1]);
        assertArrayEquals(new Object[] { listmethods.kObject, listmethods.fftList, "[cObjID", 0, 1 }, (Object[]) t.get("$samples")[1]);
        // Each parameter is {type text, type information}.
        Object parameter[] = (Object[]) ((Object[]) t.get(key("$put", "(class java.lang.String)"))[2])[0];
        assertEquals("class java.lang.String", parameter[0]);
        assertArrayEquals(new Object[] { listmethods.kString, listmethods.fftObject, "Object", 0, 0 }, (Object[]) parameter[1]);
        assertNull(t.get(key("$put", "(int)"))[1]);                                 // void returns nothing
        // Class names that hold a primitive's name, a type letter or a known class's name are objects.
        for (String name : new String[] { "$stream", "$self", "$buffer" })
            assertArrayEquals(new Object[] { listmethods.kObject, listmethods.fftObject, "Object", 0, 0 }, (Object[]) t.get(name)[1], name);
    }
}
