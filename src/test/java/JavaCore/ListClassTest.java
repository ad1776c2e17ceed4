/*
 * Builds folders of empty .class files and small jars under a temporary directory, points
 * java.class.path at them, and checks the entries that listclass returns. Entries have the form
 * "label\\package\\path::Class", with backslashes whatever the platform. The tests overwrite the
 * class path property, so the value captured beforehand is put back after each test.
 */
package JavaCore;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// The class index that listclass builds for the host.
class ListClassTest
{
    /**
     * JUnit gives each test a fresh directory and deletes it afterwards.
     */
    @TempDir
    File mDir;

    /**
     * Read when the test instance is built, before any test has changed the property.
     */
    String mClassPath = System.getProperty("java.class.path");

    @AfterEach
    void restoreClassPath()
    {
        System.setProperty("java.class.path", mClassPath);
    }

    File file(String path) throws Exception
    {
        File f = new File(mDir, path);
        // Creates the nested folders first. The files stay empty, since only their names and
        // places matter to the index.
        f.getParentFile().mkdirs();
        f.createNewFile();
        return f;
    }

    void classPath(File... entries)
    {
        String path[] = new String[entries.length];
        for (int i = 0; i < entries.length; i++)
            path[i] = entries[i].getPath();
        // Joined with the platform's path separator, the form java.class.path uses.
        System.setProperty("java.class.path", String.join(File.pathSeparator, path));
    }

    @Test
    void userClassesOfAFolderTreeAndItsJars() throws Exception
    {
        File root = new File(mDir, "user");
        file("user/Top.class");                  // directly in the root: left out
        file("user/a/b/X.class");
        file("user/a/b/X$Inner.class");          // inner classes are left out
        TestJars.writeJar(new File(root, "lib/dep.jar"), "test/store/Hello.class", new byte[0]);

        // The root path is replaced by the given label, subfolders become the package path, and a
        // jar's file name is inserted before the packages inside it.
        List index = Arrays.asList(listclass.listUserClasses(root.getPath(), "JavaObjs\\User", root.getPath()));
        assertEquals(2, index.size(), index.toString());
        assertTrue(index.contains("JavaObjs\\User\\a\\b::X"));
        assertTrue(index.contains("JavaObjs\\User\\dep.jar\\test\\store::Hello"));
        // A folder that does not exist gives null, not an empty array.
        assertNull(listclass.listUserClasses(new File(mDir, "none").getPath(), "JavaObjs\\User", ""));
    }

    @Test
    void allClassesFromSystemJarsWebServicesAxisAndTheClassPath() throws Exception
    {
        file("webservices/svc/Svc.class");
        file("axis/ax/Ax.class");
        file("cp/pkg/C.class");
        classPath(new File(mDir, "cp"), new File(mDir, "webservices"));      // the web services are listed once

        // The last argument is the system filter, split on semicolons into "jrtfs" and "nothing".
        List index = Arrays.asList(listclass.listAllClasses(mDir.getPath() + File.separator, "webservices", "jrtfs;nothing"));
        assertTrue(index.contains("JavaObjs\\WebServices\\svc::Svc"));
        assertTrue(index.contains("JavaObjs\\WebServices\\Axis\\ax::Ax"));
        assertTrue(index.contains("JavaObjs\\ClassPath\\pkg::C"));
        // Exactly three entries outside the system group, so the web services folder counts once
        // though it is also on the class path.
        assertEquals(3, index.stream().filter(e -> !((String) e).startsWith("JavaObjs\\System\\")).count(), index.toString());
        // The system jars' classes pass the filter only where it stands past the entry's start.
        assertTrue(index.stream().anyMatch(e -> ((String) e).startsWith("JavaObjs\\System\\")));
        assertTrue(index.stream().allMatch(e -> !((String) e).startsWith("JavaObjs\\System\\") || ((String) e).contains("jrtfs")));
        // A class path that ends with its separator.
        System.setProperty("java.class.path", new File(mDir, "cp").getPath() + File.pathSeparator);
        // The empty entry after the trailing separator does not stop the folder before it from
        // being indexed.
        assertTrue(Arrays.asList(listclass.listAllClasses(mDir.getPath() + File.separator, "webservices", "jrtfs")).contains("JavaObjs\\ClassPath\\pkg::C"));
    }

    @Test
    void findClassPathNamesTheEntryThatHoldsAClassOrJar() throws Exception
    {
        File a = new File(mDir, "a");
        File b = new File(mDir, "b");
        file("a/other/D.class");
        file("b/pkg/C.class");
        file("b/dep.jar");
        classPath(a, b);

        // pkg.C exists only under b, so b is returned even though a comes first.
        assertEquals(b.getPath(), listclass.findClassPath("pkg.C"));
        assertEquals(a.getPath(), listclass.findClassPath("other.D"));
        assertEquals(new File(b, "dep.jar").getPath(), listclass.findClassPath("dep.jar"));
        // Only the jar's file name is matched, so a path in an unrelated folder still resolves to
        // b's dep.jar.
        assertEquals(new File(b, "dep.jar").getPath(), listclass.findClassPath(new File(new File(mDir, "x"), "dep.jar").getPath()));
        assertNull(listclass.findClassPath("pkg.Missing"));
        classPath(b);
        assertEquals(b.getPath(), listclass.findClassPath("pkg.C"));
    }

    @Test
    void systemFilterSplitsOnSemicolons()
    {
        assertEquals(Arrays.asList("a", "b", "c"), listclass.getSystemFilter("a;b;c"));
        assertEquals(Arrays.asList("a"), listclass.getSystemFilter("a"));
        // A leading semicolon gives an empty list, not the entry after it.
        assertEquals(new Vector(), listclass.getSystemFilter(";a"));
    }

    @Test
    void webServiceJarsAndClassPathJarsByName() throws Exception
    {
        file("java/axis/ax.jar");
        file("java/webservices/ws.jar");
        file("java/javacode/jc.jar");
        classPath(new File(mDir, "x/one.jar"), new File(mDir, "y/two.jar"), new File(mDir, "classes"));

        // Axis jars come first under an "Axis\\" prefix, then web services, then javacode, then
        // class-path jars by file name; the class-path folder adds nothing.
        assertEquals(Arrays.asList("Axis\\ax.jar", "ws.jar", "jc.jar", "one.jar", "two.jar"), listclass.listWSJars(mDir.getPath()));
    }
}
