package JavaCore;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The entries of one jar file, read into a table by entry name. A jar that can't be read is
 * reported on the thread log and leaves the table empty.
 */
public final class JarResources
{
    /**
     * Maps each entry name to that entry's whole content, all read when the object is built.
     */
    private Hashtable mEntries = new Hashtable();

    public JarResources(String jarName)
    {
        try (ZipFile zf = new ZipFile(jarName))
        {
            Enumeration en = zf.entries();

            while (en.hasMoreElements())
            {
                ZipEntry ze = (ZipEntry) en.nextElement();

                // Directories are skipped, so only file entries can be found by getResource.
                if (!ze.isDirectory())
                    mEntries.put(ze.getName(), zf.getInputStream(ze).readAllBytes());
            }
        }
        catch (IOException e)
        {
            // A failure stops the reading, and entries already read before it stay in the table.
            if (ThreadObject.smThreadLogging)
                ThreadObject.tconsole.println("JarResources: cannot read " + jarName + ": " + e);
        }
    }

    // Returns the bytes of the entry, or null when the jar has no such entry.
    public byte[] getResource(String name)
    {
        return (byte[]) mEntries.get(name);
    }
}
