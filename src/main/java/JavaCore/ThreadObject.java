package JavaCore;

import java.io.PrintStream;

// The worker thread of one session. It meets its ThreadControl through the CoreObject's
// waitForOther, twice at start and twice for every call, and carries out the op code that
// JavaAPI leaves in the ThreadState.

class ThreadObject extends Thread
{
    public static boolean smThreadLogging = true;       // every log line goes through tconsole
    public static PrintStream tconsole = System.out;

    private ThreadState    mState;
    private CoreObject     mCoreObj;
    private ThreadControl  mControl;
    private String         mThreadID;
    private StringTable    mResourceTable = new StringTable();

    //-----------------------------------------------------------------

    public ThreadObject(ThreadState inState, CoreObject core)
    {
        mState = inState;
        mCoreObj = core;
        // Set before start, so CoreObject can read it as soon as start returns.
        mThreadID = "session" + getId();
    }

    public void setController(ThreadControl inControl)
    {
        mControl = inControl;
    }

    public String getThreadID()
    {
        return mThreadID;
    }

    //-----------------------------------------------------------------

    public void run()
    {
        mCoreObj.waitForOther();
        mState.setThreadStarted(true);
        mCoreObj.waitForOther();

        while (true)
        {
            mCoreObj.waitForOther();  // wait for a call
            if (mState.getThreadState() == ThreadControl.kStopped)
                break;
            mState.setThreadState(ThreadControl.kExecuting);
            executeOpCode();
            mState.setThreadState(ThreadControl.kWaiting);
            mCoreObj.waitForOther();  // say it is done
        }
        mState.setThreadComplete(true);
    }

    //-----------------------------------------------------------------

    private void executeOpCode()
    {
        setError(ThreadControl.kNoError, null);
        mState.setResult(null);
        try
        {
            setError(ThreadControl.kINoOpCode, null);
        }
        catch (Throwable e)
        {
            // Whatever an op throws is recorded, so the worker lives on and the caller is released.
            setError(ThreadControl.kINoInvokeOpCode, e);
        }
    }

    // Records the last error: its code, the code's text and the Java exception's own text.
    private void setError(int inCode, Throwable e)
    {
        mState.setJavaError(inCode);
        mState.setJavaErrorText(inCode == ThreadControl.kNoError ? "" : mResourceTable.getResourceString(inCode));
        mState.setJavaJVMText(e == null ? "" : e.toString());
    }
}
