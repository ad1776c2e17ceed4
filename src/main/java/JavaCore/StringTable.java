/*
 * Turns an error code into its text by using the code as an index into a fixed array, so each
 * text's position is its code's value. Codes outside the array get a generic text instead of an
 * exception.
 */
package JavaCore;

// The texts of ThreadControl's error codes, as ECOgetLastJavaErrorText gives them.

class StringTable
{
    /**
     * Eighteen texts, indices 0 to 17. ThreadObject's setError never reads the kNoError text; it
     * stores an empty string for that code.
     */
    private static final String[] kErrorText = {
        "No error",                                 // kNoError
        "No thread for this session ID",            // kNoThreadID
        "No thread state",                          // kINoState
        "The thread could not start",               // kNoThreadStart
        "The thread could not sleep",               // kINoSleep
        "Unknown op code",                          // kINoOpCode
        "The op code could not be carried out",     // kINoInvokeOpCode
        "No class loader",                          // kNoClassLoader
        "Class not found",                          // kNoClassFound
        "The object could not be instantiated",     // kNoObjInst
        "No such constructor",                      // kNoConstruct
        "The constructor could not be invoked",     // kNoInvokeConstruct
        "No such object",                           // kNoObject
        "No such method",                           // kNoMethod
        "The method could not be invoked",          // kNoInvokeMethod
        "No thread",                                // kINoThread
        "The thread's sleep was interrupted",       // kISleepInt
        "The thread could not terminate"            // kITermFail
    };

    public String getResourceString(long inCode)
    {
        // A negative code or one of 18 or more falls outside the array; for example, 18 gives
        // "Unknown error 18".
        if (inCode < 0 || inCode >= kErrorText.length)
            return "Unknown error " + inCode;
        // The cast to int cannot lose digits here, because the check above keeps inCode between 0
        // and 17.
        return kErrorText[(int) inCode];
    }
}
