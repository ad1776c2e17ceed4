/*
 * Exercises JavaAPI's session lifecycle and the jar-backed class loader. A session id from
 * ECOcreateJavaSession maps to a core object and a live worker thread until ECOdisposeJavaSession
 * stops that thread and drops the core object. Lookups on an id that was never created report
 * error code 1 with the matching StringTable text. The loader tests compile a real class into a
 * jar inside the JUnit temporary folder, so each run loads fresh bytes.
 */
package JavaCore;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.lang.reflect.Method;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SessionTest
{
    @TempDir
    File mDir;

    @Test
    void sessionStartsAWorkerAndDisposeStopsIt() throws Exception
    {
        String id = JavaAPI.ECOcreateJavaSession("host-session");
        assertNotNull(JavaAPI.getCoreObject(id));
        // The worker is captured before dispose so the test can later check that this same thread
        // has stopped.
        ThreadObject worker = JavaAPI.getThreadObject(id);
        assertTrue(worker.isAlive());
        assertFalse(id.contains("objJavaCore"));
        assertEquals(id, JavaAPI.ECOcreateJavaSession(id));    // an existing session is kept

        JavaAPI.ECOdisposeJavaSession(id);
        assertFalse(worker.isAlive());
        assertNull(JavaAPI.getCoreObject(id));
    }

    @Test
    void anUnknownSessionGivesErrorOne()
    {
        assertEquals(1L, JavaAPI.ECOgetLastJavaError("no-such-session"));
        // The error text for an unknown session is resource string 1 of a new StringTable,
        // matching the code returned above.
        assertEquals(new StringTable().getResourceString(1), JavaAPI.ECOgetLastJavaErrorText("no-such-session"));
        // Creating an object in an unknown session yields an empty id rather than an exception.
        assertEquals("", JavaAPI.ECOcreateJavaObject("no-such-session", "java.lang.Object"));
    }

    @Test
    void jarClassLoaderLoadsAndRunsAClassFromAJar() throws Exception
    {
        // The jar holds the compiled test.store.Hello class built from TestJars.kHello.
        File jar = TestJars.jar(mDir, "hello.jar", "test.store.Hello", TestJars.kHello);
        MultiClassLoader loader = new JarClassLoader(jar.getPath());

        Class c = loader.loadClass("test.store.Hello");
        // The class must be defined by the jar loader itself, not found through its parent.
        assertSame(loader, c.getClassLoader());
        Method m = c.getMethod("start");
        assertEquals("hello from the jar", m.invoke(c.getConstructor().newInstance()));
        assertSame(String.class, loader.loadClass("java.lang.String"));   // the parent is asked first
        // A name missing from both the jar and the parent ends in ClassNotFoundException.
        assertThrows(ClassNotFoundException.class, () -> loader.loadClass("test.store.Missing"));
    }

    @Test
    void aJarThatCannotBeReadLoadsNothing()
    {
        // The path names a file that is never written; construction still succeeds and only the
        // later load fails.
        MultiClassLoader loader = new JarClassLoader(new File(mDir, "missing.jar").getPath());
        assertThrows(ClassNotFoundException.class, () -> loader.loadClass("test.store.Hello"));
    }
}
