/*
 * Wraps one registry entry as a thread, an object instance or a class, chosen by the constructor
 * and recorded in mType, which disposeObject later switches on. A thread entry builds a
 * ThreadState, ThreadObject and ThreadControl that share this CoreObject, then starts the thread.
 * mID is the single identifier behind the object, class and thread getters. waitForOther is a
 * two-party rendezvous on this object's monitor, reached through ThreadControl.
 */
package JavaCore;

// CoreObject contains an Object, a Class, a ThreadObject, a ThreadControl
// and a ThreadState. All Objects are unique based on ObjectID.

class CoreObject {

  //-----------------------------------------------------------------
  // Members
  //-----------------------------------------------------------------

  String         mID;
  String         mType;
  ThreadObject   mThreadObject;
  ThreadState    mThreadState;
  ThreadControl  mControl;
  Object         mClassObject;
  Class          mClass;
  boolean        mWaiting;


  /**
   * Same values as the state constants in ThreadControl.
   */
  public static final int kWaiting = 0;
  public static final int kExecuting = 1;
  public static final int kReady = 2;
  public static final int kStopped = 3;
  public static final int kInvalid = 999;

  //-----------------------------------------------------------------
  //  Constructor
  //-----------------------------------------------------------------

  // This constructor is for the Thread thread

  CoreObject (String inString) {
       // Compares references: the literal passed by ObjectStruct() is the same interned string,
       // while any other text leaves every field null.
       if (inString == "Thread") {
           mType = "Thread";
           mWaiting = false;
           mThreadState = new ThreadState();
           mThreadObject = new ThreadObject(mThreadState, this);
           mControl = new ThreadControl(mThreadObject,mThreadState, this);
           // The controller is attached before start(), so it is already set when the thread
           // begins to run.
           mThreadObject.setController(mControl);
           mThreadObject.start();
           mID = mThreadObject.getThreadID();
           mClassObject = null;
           mClass = null;
       }
  }

   // This constructor is for all objects

  CoreObject (Object inObj) {
        mType = "Object";
        mClassObject = inObj;
        mClass = mClassObject.getClass();
        StringBuffer sb = new StringBuffer();
        // The default toString gives class name and hash, e.g. objJavaCore.CoreObject@ plus hex
        // digits; a null inObj has already thrown at getClass.
        sb.append("obj").append(this) ;
        mID = sb.toString();
        mThreadObject = null;
        mThreadState = null;
        mControl = null;
   }

  // This constructor is for all classes

  CoreObject (Class inClass) {
        mType = "Class";
        mClassObject = null;
        mClass = inClass;
        mID = mClass.getName();
        mThreadObject = null;
        mThreadState = null;
        mControl = null;
  }

  //-----------------------------------------------------------------
  // Wait for the threads to sync up.
  //-----------------------------------------------------------------

  public synchronized void waitForOther()
  {
      // The first caller sets the flag and waits, releasing the monitor; the second clears it and
      // wakes the first, so calls pair up in turn. An interrupt ends the wait with the flag still
      // set.
      if (!mWaiting)
      {
          mWaiting = true;

          try
           {
            this.wait();
           }
          catch (InterruptedException e)
           {
           }
       }
      else
      {
          mWaiting = false;
          this.notify();

      }
  }

  //-----------------------------------------------------------------
  //  Public Methods
  //-----------------------------------------------------------------

  public ThreadState getThreadStateObject() {
       return mThreadState;
  }

  public int getThreadState()
   {
       // Valid only for thread entries; object and class entries hold no ThreadState.
       return mThreadState.getThreadState();
   }


  public void setThreadState(int inState)
  {
       mThreadState.setThreadState(inState);
  }


  public Object getObject() {
       return mClassObject;
  }

  public Class getCoreClass() {
      return mClass;
   }

  public ThreadObject getThreadObject() {
       return mThreadObject;
  }

  public ThreadControl getThreadController(){
       return mControl;
  }

  public String getObjectID() {
       return mID;
  }

  /**
   * Object, class and thread IDs are one field, so setting it changes what every ID getter
   * returns.
   */
  public void setObjectID(String inObjID) {
       mID = inObjID;
  }

  public String getClassID() {
       return mID;
  }

  public void setClassID(String inClsID) {
       mID = inClsID;
  }

  public String getThreadID() {
       return mID;
  }

  public String getObjectType() {
       return mType;
  }

  public void disposeObject()
  {
      // Type strings are compared by reference, which matches because mType is only assigned
      // literals. For a thread, terminateThread runs before the references are dropped.
      if (mType == "Thread")
      {
          mControl.terminateThread();
          mThreadObject = null;
          mThreadState = null;
          mControl = null;
      }
      else if (mType == "Object")
      {
          mClassObject =  null;
          if (mClass != null) mClass = null;
      }
      else if (mType == "Class")
      {
          mClass = null;
      }
      return;
  }

  //-----------------------------------------------------------------
  // This should never get called...
  //-----------------------------------------------------------------

  private void waitForThread()
  {
    boolean threadComplete = false;

    // Polls the shared state every 100 ms until the thread reports completion; a failed sleep is
    // logged when logging is on, and polling continues.
    threadComplete = mThreadState.isThreadComplete();

    while (!threadComplete)
    {
        try
        {
            Thread.sleep(100);
            threadComplete = mThreadState.isThreadComplete();
        }
        catch(Exception e)
        {
            if (ThreadObject.smThreadLogging)
            ThreadObject.tconsole.println("waitForThread: Call to sleep failed: " + e);
        }

    }
  }

}
