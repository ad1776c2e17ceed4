package JavaCore;

/**
 * The class loader under JarClassLoader. Loading asks the parent loader first; a class it does
 * not have is defined from the bytes that the subclass gives through loadClassBytes.
 */
public abstract class MultiClassLoader extends ClassLoader
{
    // Return the class bytes for this class name, or null when there are none.
    protected abstract byte[] loadClassBytes(String className);

    /**
     * ClassLoader.loadClass calls this only after the parent loader has no class of this name.
     */
    protected Class findClass(String className) throws ClassNotFoundException
    {
        byte[] classBytes = loadClassBytes(className);

        if (classBytes == null)
            throw new ClassNotFoundException(className);
        // defineClass throws when the bytes are not a valid class or name a different class.
        return defineClass(className, classBytes, 0, classBytes.length);
    }

    // Turns a class name into its jar entry name: "test.store.Hello" gives "test/store/Hello.class".
    protected String formatClassName(String className)
    {
        return className.replace('.', '/') + ".class";
    }
}
