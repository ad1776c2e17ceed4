package JavaCore;

class CoreStart
 {
// This is the Java main( )


  public static void main(String[] args)
   {
      // Create variables..

       int j[];
       j = new int[10];

       // Only indices 1 to 3 are set; the other seven stay 0.
       j[1] = 10;
       j[2] = 20;
       j[3] = 30;

      //  The array must be cast to the correct type, but it is still okay as an Object

         Object arg = j;

         // Holding the array as an Object needs a cast back to int[] before it can be indexed;
         // this prints 30.
         if ( ThreadObject.smThreadLogging ) ThreadObject.tconsole.println("value of j[3] = " + ((int[])arg)[3]);

         if (ThreadObject.smThreadLogging ) ThreadObject.tconsole.println("END OF PROGRAM");

   }

}
