package JavaCore;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;
import javax.tools.ToolProvider;

// Test helper: compiles one class from its source into a folder, and writes jars.
class TestJars
{
    // Compiles source (class className) under dir/classes and returns that folder.
    static File compile(File dir, String className, String source) throws Exception
    {
        File src = new File(dir, "src/" + className.replace('.', '/') + ".java");
        File classes = new File(dir, "classes");
        src.getParentFile().mkdirs();
        classes.mkdirs();
        Files.writeString(src.toPath(), source);
        // This needs a JDK, because getSystemJavaCompiler gives null on a runtime without javac.
        // The null streams mean the console, and a nonzero result means the source did not
        // compile.
        if (ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", classes.getPath(), src.getPath()) != 0)
            throw new IllegalStateException("cannot compile " + className);
        return classes;
    }

    // Compiles the class and returns dir/jarName holding it.
    static File jar(File dir, String jarName, String className, String source) throws Exception
    {
        // The entry name follows the package path, which is where -d put the class file and where
        // a class loader will look for it.
        String entry = className.replace('.', '/') + ".class";
        File jar = new File(dir, jarName);
        writeJar(jar, entry, Files.readAllBytes(new File(compile(dir, className, source), entry).toPath()));
        return jar;
    }

    // Writes a jar that holds one entry.
    static void writeJar(File jar, String entry, byte[] bytes) throws Exception
    {
        // The jar may go into a folder that does not exist yet.
        jar.getParentFile().mkdirs();
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar)))
        {
            out.putNextEntry(new ZipEntry(entry));
            out.write(bytes);
            out.closeEntry();
        }
    }

    static final String kHello = "package test.store; public class Hello {"
        + " public String start() { return \"hello from the jar\"; }"
        + " public static int twice(int i) { return 2 * i; } }";
}
