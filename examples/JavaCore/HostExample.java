/*
 * Runs one session through JavaAPI in the order a host would. It creates the session, then objects
 * and classes that later calls name by the string ids the create calls return. It reads back the
 * error code and its text after a create that fails, inspects the array that a method returns, and
 * prints the method table that listmethods builds for java.lang.Object. It disposes an object and
 * then the session, so the session id stays valid for every call before the last one.
 */
package JavaCore;

// Stands in for the host application, which loads JavaCore but isn't available here: it makes
// the calls that the host makes through JavaAPI, in the host's order, and prints what comes back.

class HostExample
{
    public static void main(String[] args)
    {
        // Every later call passes this id to reach the same session worker.
        String session = JavaAPI.ECOcreateJavaSession("host");
        System.out.println("ECOcreateJavaSession -> " + session);

        // The object itself stays on the Java side; the host keeps only this id and passes it to
        // each call on the builder.
        String sb = JavaAPI.ECOcreateJavaObject(session, "java.lang.StringBuilder");
        System.out.println("ECOcreateJavaObject java.lang.StringBuilder -> " + sb);
        System.out.println("ECOcallJavaMethod append(\"world\") -> "
            + JavaAPI.ECOcallJavaMethod(session, sb, "append", new Class[] { String.class }, new Object[] { "world" }));
        // The types array runs parallel to the arguments; int.class, not Integer.class, is needed
        // because the method is looked up by exact parameter types, while the boxed 0 is unboxed
        // when invoked.
        System.out.println("ECOcallJavaMethod insert(0, \"Hello, \") -> "
            + JavaAPI.ECOcallJavaMethod(session, sb, "insert", new Class[] { int.class, String.class }, new Object[] { 0, "Hello, " }));

        // The id returned here names the class, not an instance, which is what static calls take.
        String math = JavaAPI.ECOcreateJavaClass(session, "java.lang.Math");
        System.out.println("ECOcreateJavaClass java.lang.Math -> " + math);
        System.out.println("ECOcallStaticJavaMethod max(2.5, 4.25) -> "
            + JavaAPI.ECOcallStaticJavaMethod(session, math, "max", new Class[] { double.class, double.class }, new Object[] { 2.5, 4.25 }));

        String bigClass = JavaAPI.ECOcreateJavaClass(session, "java.math.BigInteger");
        // The constructor call takes the class id from ECOcreateJavaClass rather than a class
        // name.
        String big = JavaAPI.ECOconstructJavaObject(session, bigClass, new Class[] { String.class }, new Object[] { "66051" });
        System.out.println("ECOconstructJavaObject java.math.BigInteger(\"66051\") -> " + big);

        // A failed create leaves a blank id, so the quotes make the empty string visible.
        System.out.println("ECOcreateJavaObject no.such.Class -> \"" + JavaAPI.ECOcreateJavaObject(session, "no.such.Class") + "\"");
        // The error readings describe only the most recent call, here the failed create.
        System.out.println("ECOgetLastJavaError -> " + JavaAPI.ECOgetLastJavaError(session));
        System.out.println("ECOgetLastJavaErrorText -> " + JavaAPI.ECOgetLastJavaErrorText(session));

        // A call with no types or arguments; the raw returned value is kept to be inspected below.
        Object bytes = JavaAPI.ECOcallJavaMethod(session, big, "toByteArray");
        System.out.println("ECOgetObjectType of toByteArray() -> " + JavaAPI.ECOgetObjectType(bytes));
        System.out.println("ECOisArray -> " + JavaAPI.ECOisArray(bytes));
        System.out.println("ECOgetArrayContents -> " + JavaAPI.ECOgetArrayContents(bytes));

        // Each table entry is an Object array whose positions 0, 3, 4 and 5 hold the name and the
        // duplicate, reserved and hidden flags.
        Object methods[] = new listmethods().listAllMethods1(Object.class);
        System.out.println("method table of java.lang.Object:");
        for (int i = 0; i < methods.length; i++)
        {
            Object entry[] = (Object[]) methods[i];
            System.out.println("  " + entry[0] + " duplicate=" + entry[3] + " reserved=" + entry[4] + " hidden=" + entry[5]);
        }

        // The object is disposed while its session is still open.
        JavaAPI.ECOdisposeJavaObject(session, sb);
        System.out.println("ECOdisposeJavaObject " + sb);
        JavaAPI.ECOdisposeJavaSession(session);
        System.out.println("ECOdisposeJavaSession " + session);
    }
}
