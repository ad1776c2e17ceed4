/*
 * Keeps a registry of classes, object instances and threads in one Hashtable, each stored as an
 * ObjectStruct around a CoreObject and keyed by that CoreObject's string ID. Classes are keyed by
 * class name, objects by a given or generated ID, and threads by the ID of a thread started when
 * the entry is made. Lookups return null (or kInvalid for a state) when the ID is absent, and
 * every removal goes through removeThread, which disposes the CoreObject before dropping its key.
 */
package JavaCore;

import java.util.Hashtable;

// Table of threads, objects and classes keyed by their ID.

class CoreList {

 /**
  * Holder for one table entry; the constructor used decides whether its CoreObject is a thread, an
  * object or a class entry.
  */
 class ObjectStruct {

   public CoreObject  mObject;

   ObjectStruct() {
        mObject = new CoreObject("Thread");
   }

   ObjectStruct(Object inObj) {
        mObject = new CoreObject(inObj);
   }

   ObjectStruct(Class inClass) {
        mObject = new CoreObject(inClass);
   }
  }

  //-----------------------------------------------------------------
  // Members
  //-----------------------------------------------------------------

   public Hashtable mList;


  //-----------------------------------------------------------------
  //  Constructor
  //-----------------------------------------------------------------

  public CoreList() {
       mList = new Hashtable();
  }

  //-----------------------------------------------------------------
  //  Public Methods
  //-----------------------------------------------------------------

  // Add a class to the list.  Returns the id of the class
  public String addClass(Class inClass) {
       Class x = null;

       // Class entries are keyed by fully qualified name, so a name already present returns its ID
       // without replacing the entry; a name containing objJavaCore is never found by
       // findObjectClass and so is put again each time.
       String id = inClass.getName();
       x = this.findObjectClass(id);
       if(x != null) return id;

       x = null;
       ObjectStruct t = null;
       t = new ObjectStruct(inClass);
       id = t.mObject.getClassID();
       mList.put(id, t);
       return id;
  }


  // Add an object to the list.
  public String addObject(Object inObj, String inObjectID) {
       CoreObject x = null;
       String id = inObjectID;
       ObjectStruct t = null;
       t = new ObjectStruct(inObj);
       // The given ID replaces the generated one so the key and getObjectID agree; Hashtable.put
       // overwrites any entry already under this ID without disposing it, and a null ID throws.
       t.mObject.setObjectID(id);
       mList.put(id, t);
       return id;
  }

// Add an object to the list.
  public String addObject(Object inObj) {
       CoreObject x = null;
       String id = null;
       ObjectStruct t = null;
       t = new ObjectStruct(inObj);
       // The generated ID looks like objJavaCore.CoreObject@ followed by a hex hash, which is the
       // form findObject accepts.
       id = t.mObject.getObjectID();
       mList.put(id, t);
       return id;
  }
  //-----------------------------------------------------------------

  public void removeClass(String inClassID) {
       // Classes, objects and threads share one table and one removal path, so any entry is
       // removed by its ID alone.
       removeThread(inClassID);
  }

  //-----------------------------------------------------------------

  public void removeObject(String inObjectID) {
       removeThread(inObjectID);
  }



  //-----------------------------------------------------------------
  // Thread is allocated when added as ThreadID == ObjectID

  // Add a thread to the list.  Returns the ThreadID
  public String addThread() {
       // The thread is already started when it is registered, so its key comes from the running
       // ThreadObject.
       ObjectStruct x = null;
       x = new ObjectStruct(); // create thread object with ID set
       String id = x.mObject.getThreadID();
       mList.put(id, x);
       return id;
  }

  //-----------------------------------------------------------------

  public void removeThread(String inThreadID) {
        ObjectStruct x = null;
        x = (ObjectStruct) mList.get(inThreadID);
        if (x != null) {
            // Disposal runs while the entry is still reachable; for a thread entry it calls
            // terminateThread and blocks until that returns. An unknown ID does nothing.
            x.mObject.disposeObject();
            mList.remove(inThreadID);
            x = null;
        }
  }

  //-----------------------------------------------------------------

  public CoreObject findCoreObject(String inID) {
       ObjectStruct x = null;
       CoreObject my = null;
       x = (ObjectStruct) mList.get(inID);
       if (x != null) my = x.mObject;
       return my;
  }

  //-----------------------------------------------------------------

  public Class findObjectClass(String inClassName) {
       Class myClass = null;
       // Generated object IDs contain objJavaCore, so this keeps an object entry from being
       // returned as a class.
       if( inClassName.indexOf("objJavaCore") >= 0 ) return null;  //Invalid class

       ObjectStruct x = null;
       x = (ObjectStruct) mList.get(inClassName);
       if (x != null) myClass = x.mObject.getCoreClass();
       return myClass;
  }

  //-----------------------------------------------------------------

  public Object findObject(String inObjectID) {
       Object MyObject = null;

       // Only IDs containing objJavaCore pass, so an ID given to the two-argument addObject is
       // found here only if it contains that text.
       if( inObjectID.indexOf("objJavaCore") < 0 ) return null;  //Invalid class instance

       ObjectStruct x = null;
       x = (ObjectStruct) mList.get(inObjectID);
       if (x != null) MyObject = x.mObject.getObject();
       return MyObject;
  }

  //-----------------------------------------------------------------

  public ThreadObject findThread(String inThreadID) {
       ObjectStruct x = null;
       ThreadObject my = null;
       x = (ObjectStruct) mList.get(inThreadID);      // get from hash table
       if (x != null)my = x.mObject.getThreadObject();   // get thread object
       return my;
  }

  //-----------------------------------------------------------------

  public ThreadState findThreadState(String inThreadID) {
       ObjectStruct x = null;
       ThreadState my = null;
       x = (ObjectStruct) mList.get(inThreadID);      // get from hash table
       if (x != null)my = x.mObject.getThreadStateObject();    // get thread state object
       return my;
  }

  //-----------------------------------------------------------------

  public void setThreadState(String inThreadID, int inState) {
       ObjectStruct x = null;
       x = (ObjectStruct) mList.get(inThreadID);      // get from hash table
       // Only thread entries carry a ThreadState, so the thread-state calls need the ID to name a
       // thread; an unknown ID is ignored.
       if (x != null)x.mObject.setThreadState(inState);
  }

  //-----------------------------------------------------------------

  public int getThreadState(String inThreadID) {
       ObjectStruct x = null;
       // kInvalid is returned when no entry has this id.
       int my = ThreadControl.kInvalid;
       x = (ObjectStruct) mList.get(inThreadID);      // get from hash table
       if (x != null)my = x.mObject.getThreadState();
       return my;
  }

  //-----------------------------------------------------------------

  public void printListFirst() {
  }

  //-----------------------------------------------------------------

  public void printListLast() {
  }


}
