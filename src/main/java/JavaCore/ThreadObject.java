package JavaCore;

import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;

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
        // The started flag is set between the two start meetings, so the controller can read it
        // after the second.
        mCoreObj.waitForOther();
        mState.setThreadStarted(true);
        mCoreObj.waitForOther();

        while (true)
        {
            // A call takes two meetings: this one releases the worker, and the one below tells the
            // caller it is done. A stop needs only this first meeting.
            mCoreObj.waitForOther();  // wait for a call
            if (mState.getThreadState() == ThreadControl.kStopped)
                break;
            mState.setThreadState(ThreadControl.kExecuting);
            executeOpCode();
            mState.setThreadState(ThreadControl.kWaiting);
            mCoreObj.waitForOther();  // say it is done
        }
        // Set only after the loop has ended on kStopped.
        mState.setThreadComplete(true);
    }

    //-----------------------------------------------------------------

    private void executeOpCode()
    {
        String opCode = mState.getOpCode();
        CoreList list = JavaAPI.mList;
        // Each step names the error code that its failure sets.
        int step = ThreadControl.kINoInvokeOpCode;

        // Cleared before every op, so the last error always belongs to the latest call.
        setError(ThreadControl.kNoError, null);
        // A failed create or construct leaves a blank id, any other failed op a null result.
        if ("createJavaObject".equals(opCode) || "constructJavaObject".equals(opCode))
            mState.setResult("");
        else
            mState.setResult(null);
        try
        {
            if ("createJavaObject".equals(opCode))
            {
                String path = mState.getClassPath();
                ClassLoader loader = null;
                Class c = null;

                step = ThreadControl.kNoClassLoader;
                // A path ending in ".jar", in any case, goes to JarClassLoader. An existing folder
                // goes to URLClassLoader. Anything else, including null, falls back to
                // Class.forName.
                if (path != null && path.toLowerCase().endsWith(".jar"))
                    loader = new JarClassLoader(path);
                else if (path != null && new File(path).isDirectory())
                    loader = new URLClassLoader(new URL[] { new File(path).toURI().toURL() });
                step = ThreadControl.kNoClassFound;
                if (loader != null)
                    c = loader.loadClass(mState.getClassName());
                else
                    c = Class.forName(mState.getClassName());

                // With the class flag the Class itself is registered and no instance is made.
                if (mState.getClassFlag())
                    mState.setResult(list.addClass(c));
                else
                {
                    step = ThreadControl.kNoObjInst;
                    // Needs a public constructor without parameters; when there is none, the error
                    // is kNoObjInst.
                    mState.setResult(addObject(list, c.getConstructor().newInstance()));
                }
            }
            else if ("constructJavaObject".equals(opCode))
            {
                Class c = list.findObjectClass(mState.getClassID());

                if (c == null)
                {
                    setError(ThreadControl.kNoClassFound, null);
                    return;
                }
                step = ThreadControl.kNoConstruct;
                Constructor ctor = c.getConstructor(mState.getMethodTypes());
                step = ThreadControl.kNoInvokeConstruct;
                mState.setResult(addObject(list, ctor.newInstance(mState.getMethodParms())));
            }
            else if ("callJavaMethod".equals(opCode))
            {
                Object target = null;
                Class c = null;

                // A class id means a static call with a null target. Otherwise the object's own
                // class is searched.
                if (mState.getClassID() != null)
                {
                    c = list.findObjectClass(mState.getClassID());
                    if (c == null)
                    {
                        setError(ThreadControl.kNoClassFound, null);
                        return;
                    }
                }
                else
                {
                    target = list.findObject(mState.getObjectID());
                    if (target == null)
                    {
                        setError(ThreadControl.kNoObject, null);
                        return;
                    }
                    c = target.getClass();
                }
                step = ThreadControl.kNoMethod;
                // getMethod finds public methods only and matches parameter types exactly, for
                // example int.class is not Integer.class.
                Method m = c.getMethod(mState.getMethodName(), mState.getMethodTypes());
                step = ThreadControl.kNoInvokeMethod;
                Object value = m.invoke(target, mState.getMethodParms());

                // The value is registered and its new id is returned in its place. A null value
                // stays null.
                if (mState.getObjectReturn() && value != null)
                    value = list.addObject(value);
                mState.setResult(value);
            }
            else if ("getJavaObject".equals(opCode))
                mState.setResult(list.findObject(mState.getObjectID()));
            else if ("getJavaClass".equals(opCode))
                mState.setResult(list.findObjectClass(mState.getObjectID()));
            else if ("disposeJavaObject".equals(opCode))
                list.removeObject(mState.getObjectID());
            else if ("createObjectsFromList".equals(opCode))
            {
                Object data[] = mState.getDataArray();
                String ids[] = new String[data.length];

                // The ids come back in the same order as the data.
                for (int i = 0; i < data.length; i++)
                    ids[i] = list.addObject(data[i]);
                mState.setResult(ids);
            }
            else
                setError(ThreadControl.kINoOpCode, null);
        }
        catch (InvocationTargetException e)
        {
            // The invoked method or constructor threw: its own exception is the one reported.
            setError(step, e.getCause());
        }
        catch (Throwable e)
        {
            // Whatever an op throws is recorded, so the worker lives on and the caller is released.
            setError(step, e);
        }
    }

    // Registers a new object under the object id the state holds, or under a generated one.
    private String addObject(CoreList list, Object obj)
    {
        // An object id set by the caller names the new object. Otherwise the list generates one.
        String id = mState.getObjectID();

        if (id != null)
            return list.addObject(obj, id);
        return list.addObject(obj);
    }

    // Records the last error: its code, the code's text and the Java exception's own text.
    private void setError(int inCode, Throwable e)
    {
        mState.setJavaError(inCode);
        // No error gives an empty text, not "No error".
        mState.setJavaErrorText(inCode == ThreadControl.kNoError ? "" : mResourceTable.getResourceString(inCode));
        mState.setJavaJVMText(e == null ? "" : e.toString());
    }
}
