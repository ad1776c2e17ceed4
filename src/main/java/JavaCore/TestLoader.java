/*
 * Loads test.store.Hello from a jar through JarClassLoader, looks up its public no-argument start
 * method, creates an instance and calls start on it. A failure at any step prints a message and
 * stack trace and skips the rest.
 */
package JavaCore;

import java.lang.reflect.Method;

public class TestLoader
{
   public TestLoader()
    {
      MultiClassLoader mc = null;
      mc = new JarClassLoader("J:\\JavaCode\\JavaCore\\hello.jar");

      Class c = null;
        String s = "test.store.Hello";
        
        try
         {
          c = mc.loadClass(s);
        }
        
        catch(Exception e)
        {
          print("Load failed");
            e.printStackTrace();
            return;
        }
        
        print("Loaded class " + c.getName());
      
      
        Method m = null;
      
      try
      {
         // A null parameter list selects a method taking no parameters.
         m = c.getMethod("start", null);
       }
       catch(Exception e)
       {
         print("Failed to get method with exception: " + e);
         e.printStackTrace();
         return;
       }
      
        try 
        {
            m.invoke(c.newInstance(), null);
        } 
                
      
      catch(Exception e)
      {
          print("Failed to instantiate");
            e.printStackTrace();
      }
      
      
    }
    
    private static void print(String msg)
    {
      // Output appears only while ThreadObject.smThreadLogging is set.
      if ( ThreadObject.smThreadLogging )  ThreadObject.tconsole.println(msg);
    }
    
}
