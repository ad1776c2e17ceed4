/*
 * Calls each op code through JavaAPI as the host does, then checks the ids, results and the three
 * error readings the session reports. A fresh session is opened before each test and disposed
 * after it, so ids registered by one test never reach another. Failures are checked in sequence in
 * one session, which also shows that a failed op leaves the worker ready for the next call.
 */
package JavaCore;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.Vector;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// The op codes that JavaAPI hands to a session's worker, called as the host calls them.
class OpCodeTest
{
    @TempDir
    File mDir;

    String mSession;

    @BeforeEach
    void startSession()
    {
        mSession = JavaAPI.ECOcreateJavaSession("test");
    }

    @AfterEach
    void endSession()
    {
        JavaAPI.ECOdisposeJavaSession(mSession);
    }

    /**
     * Code 0 must come with empty text, any other code with its StringTable text. The JVM text is
     * only checked to contain the given part, since the exception's full text can carry more.
     */
    void assertError(long code, String jvmText)
    {
        assertEquals(code, JavaAPI.ECOgetLastJavaError(mSession));
        assertEquals(code == 0 ? "" : new StringTable().getResourceString(code), JavaAPI.ECOgetLastJavaErrorText(mSession));
        assertTrue(JavaAPI.ECOgetLastJVMErrorText(mSession).contains(jvmText), JavaAPI.ECOgetLastJVMErrorText(mSession));
    }

    @Test
    void objectByNameThenMethodsWithArguments()
    {
        String sb = JavaAPI.ECOcreateJavaObject(mSession, "java.lang.StringBuilder");
        // Ids of registered objects contain "objJavaCore".
        assertTrue(sb.contains("objJavaCore"), sb);
        JavaAPI.ECOcallJavaMethod(mSession, sb, "append", new Class[] { String.class }, new Object[] { "ab" });
        // int.class selects append(int), and the boxed 7 is unboxed when invoked.
        JavaAPI.ECOcallJavaMethod(mSession, sb, "append", new Class[] { int.class }, new Object[] { 7 });
        assertEquals("ab7", JavaAPI.ECOcallJavaMethod(mSession, sb, "toString"));
        assertError(0, "");
    }

    @Test
    void staticMethodOnALoadedClassGetsRoundedDoubles()
    {
        String math = JavaAPI.ECOcreateJavaClass(mSession, "java.lang.Math");
        // The id of a class is its class name.
        assertEquals("java.lang.Math", math);
        Object max = JavaAPI.ECOcallStaticJavaMethod(mSession, math, "max",
            new Class[] { double.class, double.class }, new Object[] { 0.1 + 0.2, 0.25 });
        assertEquals(0.3, max);     // 0.30000000000000004 is rounded to 14 places first
    }

    @Test
    void objectConstructedWithArguments()
    {
        String cls = JavaAPI.ECOcreateJavaClass(mSession, "java.math.BigInteger");
        String big = JavaAPI.ECOconstructJavaObject(mSession, cls, new Class[] { String.class }, new Object[] { "42" });
        assertEquals(42, JavaAPI.ECOcallJavaMethod(mSession, big, "intValue"));

        // This overload registers the object under the caller's id and returns that same id.
        String named = JavaAPI.ECOconstructJavaObject(mSession, cls, "objJavaCore.mine", new Class[] { String.class }, new Object[] { "9" });
        assertEquals("objJavaCore.mine", named);
        assertEquals(9, JavaAPI.ECOcallJavaMethod(mSession, named, "intValue"));
    }

    @Test
    void objectFetchedThenDisposedAndGone()
    {
        String v = JavaAPI.ECOcreateJavaObject(mSession, "java.util.Vector");
        String cls = JavaAPI.ECOcreateJavaClass(mSession, "java.util.Vector");
        assertTrue(JavaAPI.ECOgetJavaObject(mSession, v) instanceof Vector);
        // The class id leads back to the very Class object, not a copy or a name.
        assertSame(Vector.class, JavaAPI.ECOgetJavaClass(mSession, cls));

        JavaAPI.ECOdisposeJavaObject(mSession, v);
        JavaAPI.ECOdisposeJavaClass(mSession, cls);
        // After disposal both lookups give null rather than failing.
        assertNull(JavaAPI.ECOgetJavaObject(mSession, v));
        assertNull(JavaAPI.ECOgetJavaClass(mSession, cls));
    }

    @Test
    void objectReturnFlagRegistersTheValueForOneCall()
    {
        String sb = JavaAPI.ECOcreateJavaObject(mSession, "java.lang.StringBuilder");
        // append returns the builder itself, so with the flag set that same object comes back
        // under a second id.
        JavaAPI.ECOsetObjectReturn(mSession, sb);
        String returned = (String) JavaAPI.ECOcallJavaMethod(mSession, sb, "append", new Class[] { String.class }, new Object[] { "x" });
        assertNotEquals(sb, returned);
        assertSame(JavaAPI.ECOgetJavaObject(mSession, sb), JavaAPI.ECOgetJavaObject(mSession, returned));

        // The flag has lapsed after one call, so toString's String is returned as a value, not an
        // id.
        assertEquals("x", JavaAPI.ECOcallJavaMethod(mSession, sb, "toString"));   // the flag is cleared
    }

    @Test
    void objectsFromAListAreRegisteredInOrder()
    {
        // The ids come back in the order of the input array.
        String ids[] = (String[]) JavaAPI.ECOcreateObjectsFromList(mSession, new Object[] { "a", 5 });
        assertEquals("a", JavaAPI.ECOgetJavaObject(mSession, ids[0]));
        assertEquals(5, JavaAPI.ECOgetJavaObject(mSession, ids[1]));
    }

    @Test
    void classesLoadFromAJarOrAFolderOnTheClassPath() throws Exception
    {
        File jar = TestJars.jar(mDir, "hello.jar", "test.store.Hello", TestJars.kHello);
        String hello = JavaAPI.ECOcreateJavaObject(mSession, "test.store.Hello", jar.getPath());
        assertEquals("hello from the jar", JavaAPI.ECOcallJavaMethod(mSession, hello, "start"));

        File folder = new File(mDir, "classes");
        // A folder path takes the URLClassLoader branch rather than the jar loader.
        String cls = JavaAPI.ECOcreateJavaClass(mSession, "test.store.Hello", folder.getPath());
        assertEquals(8, JavaAPI.ECOcallStaticJavaMethod(mSession, cls, "twice", new Class[] { int.class }, new Object[] { 4 }));
    }

    @Test
    void eachFailedStepSetsItsErrorAndTheSessionGoesOn()
    {
        // A failed create returns "" and records kNoClassFound with the loader's exception text.
        assertEquals("", JavaAPI.ECOcreateJavaObject(mSession, "no.such.Cls"));
        assertError(ThreadControl.kNoClassFound, "ClassNotFoundException: no.such.Cls");

        String sb = JavaAPI.ECOcreateJavaObject(mSession, "java.lang.StringBuilder");
        assertError(0, "");
        assertNull(JavaAPI.ECOcallJavaMethod(mSession, sb, "noSuchMethod"));
        assertError(ThreadControl.kNoMethod, "NoSuchMethodException");

        String integer = JavaAPI.ECOcreateJavaClass(mSession, "java.lang.Integer");
        // The NumberFormatException thrown inside parseInt is reported as the cause, under
        // kNoInvokeMethod.
        assertNull(JavaAPI.ECOcallStaticJavaMethod(mSession, integer, "parseInt", new Class[] { String.class }, new Object[] { "x" }));
        assertError(ThreadControl.kNoInvokeMethod, "NumberFormatException: For input string: \"x\"");

        // An unknown object id fails without an exception, so the JVM text stays empty.
        assertNull(JavaAPI.ECOcallJavaMethod(mSession, "objJavaCore.none", "toString"));
        assertError(ThreadControl.kNoObject, "");
    }
}
