package JavaCore;

class ThreadControl
{
    private ThreadObject mThread; //This is the ThreadObject we need to control
    private ThreadState mState;   //This is the ThreadState monitor that we need to interact with
    private CoreObject mCoreObj;   //This is the CoreObject shared with the thread for synchronization

    // States..

    public static final int kWaiting     = 0;
    public static final int kExecuting   = 1;
    public static final int kReady       = 2;
    public static final int kStopped     = 3;
    public static final int kInvalid     = 999;

    // Errors.....

    public static final int kNoError            =   0;
    public static final int kNoThreadID         =   1;
    public static final int kINoState           =   2;
    public static final int kNoThreadStart      =   3;
    public static final int kINoSleep           =   4;
    public static final int kINoOpCode          =   5;
    public static final int kINoInvokeOpCode    =   6;
    public static final int kNoClassLoader      =   7;
    public static final int kNoClassFound       =   8;
    public static final int kNoObjInst          =   9;
    public static final int kNoConstruct        =  10;
    public static final int kNoInvokeConstruct  =  11;
    public static final int kNoObject           =  12;
    public static final int kNoMethod           =  13;
    public static final int kNoInvokeMethod     =  14;
    public static final int kINoThread          =  15;
    public static final int kISleepInt          =  16;
    public static final int kITermFail          =  17;


 //-----------------------------------------------------------------

   public ThreadControl(ThreadObject inThread, ThreadState inState, CoreObject core)
   {
       mCoreObj = core;
       mThread = inThread;
       mState = inState;

   }

   //-----------------------------------------------------------------

   private void waitForOther()
   {
       // All handshakes use the CoreObject's monitor, shared with the worker thread, not this
       // controller.
       mCoreObj.waitForOther();
   }

   //-----------------------------------------------------------------
   //-----------------------------------------------------------------

  public synchronized void terminateThread ()
  {
      // We get called from the main thread...

      int state = kExecuting;

      int occurError = kInvalid;

      // Check if the thread is running.....

      if(!mState.isThreadStarted())
       {
         // When the worker has not started yet, two handshakes are needed: one to meet it and one
         // after it is stopped.
         waitForOther(); //stop and wait for the thread here.....
         waitForOther(); //still stop for the thread here, but now the thread is stopped
       }


      // User definable threads...

      state = mState.getThreadState();

      // Only a worker waiting for a call is stopped and joined; in any other state this returns
      // without waiting for it.
      if (state == kWaiting)  // Thread is waiting for a call
       {
         try
         {
             // Request a very very polite stop...

             mState.setThreadState(kStopped);

             // Now we wait....

             waitForOther();

             // Join after the handshake so the entry is not disposed while the worker is still
             // running.
             mThread.join(); //Wait for Thread to Die...

         }
         catch(InterruptedException e)
         {
             // An interrupted join is recorded in the shared state rather than thrown to the
             // caller.
             mState.setJavaError(kITermFail); //could not terminate normally
             occurError = 1;
             return;
         }
     }


      return;
   }

  //-----------------------------------------------------------------

  public synchronized void executeOpCode()
  {

      // The main Class need to Execute opCode.....

      int state = kInvalid;
      int occurError = 1;

      // Check if the thread is running.....

      if(!mState.isThreadStarted())
       {
         waitForOther(); // wait for the thread here.....
         waitForOther();  //  now signal again (still wait)
       }

      // User definable threads...

      state = mState.getThreadState();

      // Setting kReady releases the waiting worker; the two handshakes follow its start and its
      // finish, so this returns once the op code has run.
      if (state == kWaiting)  // Thread is waiting for a call
       {
           mState.setThreadState(kReady);
           waitForOther();  // Wait to see if it done
           waitForOther();  // Wait again
       }

      return;
  }

  //-----------------------------------------------------------------



}
