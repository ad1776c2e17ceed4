package JavaCore;

/**
 * A class loader that loads classes from a jar file.
 *
 */
public class JarClassLoader extends MultiClassLoader

{
    private JarResources jarResources;
    
    // Create a JCL that loads from a particular jar file.
    public JarClassLoader(String jarName) 
    {
        // Create the JarResource and suck in the .jar file.
        jarResources = new JarResources(jarName);
        
    }
    
    // Return the class bytes for this class name.
    protected byte[] loadClassBytes(String className) 
    {
        
        // Support the MultiClassLoader's class name munging facility.
        className = formatClassName(className);
        // Attempt to get the class data from the JarResource.
        return jarResources.getResource(className);
        
    }
    
}
