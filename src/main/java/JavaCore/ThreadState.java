/*
 * Holds the state of one call: the op code and its inputs, set before the worker runs, and the
 * result and last error it leaves for the caller. Every accessor is synchronized on the instance,
 * so each value written by one thread is seen by the other. The handoff between the threads is
 * ordered by CoreObject's waitForOther, not by this class. Array getters hand back the stored
 * array itself.
 */
package JavaCore;

// The per-session monitor that JavaAPI, the ThreadControl and the worker ThreadObject share:
// the thread state, the op code with its inputs, the result and the last error.

class ThreadState
{
    /**
     * ThreadObject sets kExecuting around each op and kWaiting after it; kStopped, read when a
     * call arrives, ends its loop.
     */
    private int       mThreadState = ThreadControl.kWaiting;
    /**
     * Set by the worker between its two start-up meetings.
     */
    private boolean   mStarted = false;
    /**
     * Set once the worker's loop has ended.
     */
    private boolean   mComplete = false;

    private String    mOpCode;
    private String    mObjectID;
    /**
     * When true, createJavaObject registers the loaded Class itself instead of an instance built
     * by its no-argument constructor.
     */
    private boolean   mClassFlag;
    private String    mClassName;
    /**
     * A path ending in ".jar" (any case) loads through JarClassLoader, an existing folder through
     * URLClassLoader, and anything else, null included, through Class.forName.
     */
    private String    mClassPath;
    /**
     * For callJavaMethod, a non-null class id makes the call static on that class and the object
     * id is not read.
     */
    private String    mClassID;
    private String    mMethodName;
    /**
     * Matched by exact type against getMethod or getConstructor, and parallel to mMethodParms.
     */
    private Class     mMethodTypes[];
    private Object    mMethodParms[];
    private Object    mDataArray[];
    /**
     * When true, a non-null return value is registered and its new id becomes the result.
     */
    private boolean   mObjectReturn;
    /**
     * Reset before each op, to "" for a create or construct and to null for the others, so a
     * failed op never shows an earlier result.
     */
    private Object    mResult;

    /**
     * All three error fields are rewritten at the start of every op, so they describe only the
     * last one.
     */
    private int       mJavaError = ThreadControl.kNoError;
    private String    mJavaErrorText = "";
    /**
     * The exception's toString; when an invoked method throws, its cause is stored here rather
     * than the wrapper.
     */
    private String    mJavaJVMText = "";

    public synchronized int getThreadState() { return mThreadState; }
    public synchronized void setThreadState(int inState) { mThreadState = inState; }

    public synchronized boolean isThreadStarted() { return mStarted; }
    public synchronized void setThreadStarted(boolean inStarted) { mStarted = inStarted; }

    public synchronized boolean isThreadComplete() { return mComplete; }
    public synchronized void setThreadComplete(boolean inComplete) { mComplete = inComplete; }

    public synchronized String getOpCode() { return mOpCode; }
    public synchronized void setOpCode(String inOpCode) { mOpCode = inOpCode; }

    public synchronized String getObjectID() { return mObjectID; }
    public synchronized void setObjectID(String inObjectID) { mObjectID = inObjectID; }

    public synchronized boolean getClassFlag() { return mClassFlag; }
    public synchronized void setClassFlag(boolean inClassFlag) { mClassFlag = inClassFlag; }

    public synchronized String getClassName() { return mClassName; }
    public synchronized void setClassName(String inClassName) { mClassName = inClassName; }

    public synchronized String getClassPath() { return mClassPath; }
    public synchronized void setClassPath(String inClassPath) { mClassPath = inClassPath; }

    public synchronized String getClassID() { return mClassID; }
    public synchronized void setClassID(String inClassID) { mClassID = inClassID; }

    public synchronized String getMethodName() { return mMethodName; }
    public synchronized void setMethodName(String inMethodName) { mMethodName = inMethodName; }

    public synchronized Class[] getMethodTypes() { return mMethodTypes; }
    public synchronized void setMethodTypes(Class inTypes[]) { mMethodTypes = inTypes; }

    public synchronized Object[] getMethodParms() { return mMethodParms; }
    public synchronized void setMethodParms(Object inParms[]) { mMethodParms = inParms; }

    public synchronized Object[] getDataArray() { return mDataArray; }
    public synchronized void setDataArray(Object inData[]) { mDataArray = inData; }

    public synchronized boolean getObjectReturn() { return mObjectReturn; }
    public synchronized void setObjectReturn(boolean inObjectReturn) { mObjectReturn = inObjectReturn; }

    public synchronized Object getResult() { return mResult; }
    public synchronized void setResult(Object inResult) { mResult = inResult; }

    public synchronized int getJavaError() { return mJavaError; }
    public synchronized void setJavaError(int inError) { mJavaError = inError; }

    public synchronized String getJavaErrorText() { return mJavaErrorText; }
    public synchronized void setJavaErrorText(String inText) { mJavaErrorText = inText; }

    public synchronized String getJavaJVMText() { return mJavaJVMText; }
    public synchronized void setJavaJVMText(String inText) { mJavaJVMText = inText; }
}
