package JavaCore;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

// listmethods produces a list of all the methods in a Java class.
//
public final class listmethods {

//~ -----------------------------------------------  method state constants ----------------------------------------------------

	// Internal method states.
	public static final int kWaiting        = 0 ;
	public static final int kExecuting      = 1 ;
	public static final int kReady          = 2 ;
	public static final int kStopped        = 3 ;
	public static final int kInvalid        = 999 ;

//~ -----------------------------------------------  this thread object  ----------------------------------------------------

	public static CoreList                     mList ;
	public static StringTable                  mResourceTable ;
	
//~ ----------------------------------------- JavaCore declarations for Omnis types  ------------------------------------------
	// The methodinfo object collects information about all the methods defined in the Java class and 
	// it's super classes.
	public static class methodinfo implements Serializable, Comparable {
		/**
		 * Slots 3 to 5 hold Integer flags where 1 means set; getMethodData() hands out this array
		 * itself, so callers share and can modify it.
		 */
		private Object mMethodInfo[] = new Object[6] ;	// { mName, mReturnType, mParamTypes, mDuplicate, mReserved, mHidden}
		
		// The method key orders the methods. For a duplicate method it holds the method name
		// followed by the mangled parameter signature.
		private String mMethodKey ;

		// The method parameter signature string.
		private String mMethodParms ;

/**
* This method provides custom serialization for the Object.
*/
    	private void writeObject(ObjectOutputStream out) throws IOException { 
			out.defaultWriteObject() ;	// Use the default serialization.
		};

/**
* This method provides custom de-serialization for the Object.
*/
    	private void readObject(ObjectInputStream  in) 
   			throws IOException, ClassNotFoundException	{ 
			in.defaultReadObject() ;	// Use the default de-serialization.
		};

/**
* This method interface compares two objects of the MethodInfo class.
*/
		public int compare(Object o1, Object o2) throws ClassCastException {
			ClassCastException ccEx = new ClassCastException() ;
			
			// Insure that this object is of the correct class type.
			if(!o1.getClass().equals(o2.getClass())) 
				throw ccEx ;

			// Cast o1 and o2 to the correct object type.
			methodinfo oo1 = (methodinfo) o1 ; 
			methodinfo oo2 = (methodinfo) o2 ;  
			
			// Ordering and equality depend only on the key, so a TreeSet keeps one entry per key
			// and drops any later entry with an equal key.
			return oo1.getMethodKey().compareTo(oo2.getMethodKey()) ;
		}
	
/**
* This method interface compares two objects of the MethodInfo class.
*/
		public int compareTo(Object o) throws ClassCastException {
			ClassCastException ccEx = new ClassCastException() ;
			
			// Insure that this object is of the correct class type.
			if(!o.getClass().equals(this.getClass())) 
				throw ccEx ;

			// TreeSet will use the string key of this object to sort the method entries.
			methodinfo oo = (methodinfo) o ;
			// mMethodKey must be set before the object is added to a TreeSet, or this throws a
			// NullPointerException.
			return this.mMethodKey.compareTo(oo.getMethodKey()) ;
		}

/**
* This method determines if this object is equal to the given object
*/
		public boolean equals(Object obj) {
			boolean eq = false ;
			
			// Insure that this object is of the correct class type.
			if(!obj.getClass().equals(getClass())) { 
				return eq ;
			}

			// Cast obj to the correct object type.
			// Both methods must have the same key.
			
			methodinfo oo = (methodinfo) obj ;  
			
			// Compare the keys to determine if this object is equal to the given object
			if(mMethodKey.compareTo(oo.getMethodKey()) == 0) {
				eq = true ;
			}
			
			return eq ;
		}
	
		public methodinfo() {
			mMethodInfo[0] = null ;
			mMethodInfo[1] = null ;
			mMethodInfo[2] = null ;
			mMethodInfo[3] = new Integer(0) ;
			mMethodInfo[4] = new Integer(0) ;
			mMethodInfo[5] = new Integer(0) ;
			mMethodKey = null ;
			mMethodParms = null ;
			return ;
		}
		
		public methodinfo(Object[] methodinfo) {
			mMethodInfo[0] = methodinfo[0] ;
			mMethodInfo[1] = methodinfo[1] ;
			mMethodInfo[2] = methodinfo[2] ;
			mMethodInfo[3] = methodinfo[3] ;
			mMethodInfo[4] = methodinfo[4] ;
			mMethodInfo[5] = methodinfo[5] ;
			mMethodKey = null ;
			mMethodParms = null ;
			return ;
		}
		
		public void setMethodKey(String methodKey) {
			mMethodKey = methodKey ;
			return ;
		}
		
		public String getMethodKey() {
			return mMethodKey ;
		}
		
		public void setMethodParms(String methodParms) {
			mMethodParms = methodParms ;
			return ;
		}
		
		public String getMethodParms() {
			return mMethodParms ;
		}

		public void setMethodName(String methodName) {
			Object obj = methodName ;
			mMethodInfo[0] = obj ;
			return ;
		}
		
		public String getMethodName() {
			String javaName = (String) mMethodInfo[0] ;
			return javaName ;
		}
		
		public void setReturnType(Object[] retInfo) {
			mMethodInfo[1] = retInfo ;
			return ;
		}
		
		public void setParameters(Object[] parms) {
			mMethodInfo[2] = parms ;
			return ;
		}
		
		public void setDuplicate(int isDupe) {
			Integer ii = new Integer(isDupe) ;
			mMethodInfo[3] = ii ;
			return ;
		}
		
		public void setReserved(int isRes) {
			Integer ii = new Integer(isRes) ;
			mMethodInfo[4] = ii ;
			return ;
		}
				
		public void setHidden(int isHidden) {
			Integer ii = new Integer(isHidden) ;
			mMethodInfo[5] = ii ;
			return ;
		}
		
		public boolean hasParameters() {
			boolean yup = false ;
			if(mMethodInfo[2] != null)
				yup = true ;
			return yup ;
		}
		
		public boolean hasReturnType() {
			boolean hasReturn = false ;
			if(mMethodInfo[1] != null)
				hasReturn = true ;
			return hasReturn ;
		}
		
		/**
		 * Only the value 1 counts as a duplicate; other non-zero values are treated as not
		 * duplicate.
		 */
		public boolean isDuplicate() {
			int x = 0 ;
			boolean yup = false ;
			Integer obj = null ;
			if(mMethodInfo[3] != null) {
				obj = (Integer) mMethodInfo[3] ;
				x = obj.intValue() ;
				if(x == 1)
					yup = true ;
			}
			return yup ;
		}
		
		public Object[] getMethodData() {
			return mMethodInfo ;
		}
		
		public String getMethodReport() {
			StringBuffer sb = new StringBuffer() ;
			String s = (String) mMethodInfo[0] ;
			sb.append("method name = ")
			  .append(s)
			  .append(",duplicate = ")
			  .append(mMethodInfo[3])
			  .append(", hidden = ")
			  .append(mMethodInfo[5]) ;
			return sb.toString() ;
		}
	}
	// End of the class used as the payload of the method table.
	
	// This constant indicates the Java type of the argument.
	public static final int kChar 			=  1 ;
	public static final int kBoolean 		=  2 ;
	public static final int kInteger 		=  3 ;
	public static final int kDouble  		=  4 ;
	public static final int kFloat	 		=  5 ;
	public static final int kString  		=  6 ;
	public static final int kObject  		=  7 ;
	public static final int kLong			=  8 ;
	public static final int kByte			=  9 ;
	public static final int kShort			= 10 ;
	public static final int kByteStream 	= 11 ;
	public static final int kVector	 		= 12 ;
	public static final int kDate	 		= 13 ;
	
	// These constants describe the functional type of Omnis data and help distinguish between 
	// data with identical internal representations. 
	public static final int fftNone 		= 20 ;
	public static final int fftCharacter	= 21 ;
	public static final int fftBoolean		= 22 ;
	public static final int fftDate			= 23 ;
	public static final int fftSequence		= 24 ;
	public static final int fftNumber		= 25 ;
	public static final int fftInteger		= 26 ;
	public static final int fftPicture		= 27 ;
	public static final int fftBinary		= 28 ;
	public static final int fftList			= 29 ;
	public static final int fftRdef			= 30 ;
	public static final int fftCrb			= 31 ;
	public static final int fftFieldname	= 32 ;
	public static final int fftItemref		= 33 ;
	public static final int fftCalc			= 34 ;
	public static final int fftConstant		= 35 ;
	public static final int fftRow			= 36 ;
	public static final int fftObject		= 37 ;

//~ -----------------------------------------------  other stuff  -------------------------------------------------------------

	public static boolean 						debugOn = true ;

//~ -------------------------------------------  debugging utility methods  ---------------------------------------------------

	public static void displaytypeinfo(String tname, Object[] tinfo) {
		// Summarize the data collected in this method.
		try {
			Integer jI = (Integer) tinfo[0] ;
			Integer fI = (Integer) tinfo[1] ;
			String 	tS = (String)  tinfo[2] ;
			Integer bI = (Integer) tinfo[3] ;
			Integer aI = (Integer) tinfo[4] ;
		
			if(ThreadObject.smThreadLogging == true)ThreadObject.tconsole.println("Name              : "+tname) ;
			if(ThreadObject.smThreadLogging == true)ThreadObject.tconsole.println("JavaCore Type     : "+jI) ;
			if(ThreadObject.smThreadLogging == true)ThreadObject.tconsole.println("Omnis fft Type    : "+fI) ;
			if(ThreadObject.smThreadLogging == true)ThreadObject.tconsole.println("JavaCore Signature: "+tS) ;
			if(ThreadObject.smThreadLogging == true)ThreadObject.tconsole.println("is base type      : "+bI) ;
			if(ThreadObject.smThreadLogging == true)ThreadObject.tconsole.println("is array          : "+aI) ;
		}
		catch (ArrayIndexOutOfBoundsException aiEx) {
		}
		return ;
	}

//~ -------------------------------------------  java class type information  -------------------------------------------------

	public static Object[] getClassInfoForOmnis(Class type) {
		// Return the information about this JavaCore type.
		String 	jname ;
		boolean bIsArray = false ;
		Object obj = null ;
		// Every table below must hold exactly kNumberTypes entries; adding a type means raising
		// this count and filling all six tables at the same index.
		final int kNumberTypes = 12 ;
		int[] jTypeTable   = new int[kNumberTypes] ;
		int[] fftTypeTable = new int[kNumberTypes] ;
		String[] classTypeTable = new String[kNumberTypes] ;
		String[] primTypeTable  = new String[kNumberTypes] ;
		String[] signTypeTable  = new String[kNumberTypes] ;
		String[] nameTypeTable  = new String[kNumberTypes] ;
		// <kNumberTypes> elements in each table.
		
		// Integer Class
		jTypeTable[0]   = kInteger ;
		fftTypeTable[0] = fftInteger ;
		classTypeTable[0] = new String("java.lang.Integer") ;
		primTypeTable[0]  = new String("int") ;
		signTypeTable[0]  = new String("I") ;
		nameTypeTable[0]  = new String("Integer") ;
		
		// Long Class
		jTypeTable[1]   = kLong ;
		fftTypeTable[1] = fftInteger ;
		classTypeTable[1] = new String("java.lang.Long") ;
		primTypeTable[1]  = new String("long") ;
		signTypeTable[1]  = new String("J") ;
		nameTypeTable[1]  = new String("Long") ;
		
		// Short Class
		jTypeTable[2]   = kShort ;
		fftTypeTable[2] = fftInteger ;
		classTypeTable[2] = new String("java.lang.Short") ;
		primTypeTable[2]  = new String("short") ;
		signTypeTable[2]  = new String("S") ;
		nameTypeTable[2]  = new String("Short") ;
		
		// Boolean Class
		jTypeTable[3]   = kBoolean ;
		fftTypeTable[3] = fftBoolean ;
		classTypeTable[3] = new String("java.lang.Boolean") ;
		primTypeTable[3]  = new String("boolean") ;
		signTypeTable[3]  = new String("Z") ;
		nameTypeTable[3]  = new String("Boolean") ;
		
		// Float Class
		jTypeTable[4]   = kFloat ;
		fftTypeTable[4] = fftNumber ;
		classTypeTable[4] = new String("java.lang.Float") ;
		primTypeTable[4]  = new String("float") ;
		signTypeTable[4]  = new String("F") ;
		nameTypeTable[4]  = new String("Float") ;
		
		// Double Class
		jTypeTable[5]   = kDouble ;
		fftTypeTable[5] = fftNumber ;
		classTypeTable[5] = new String("java.lang.Double") ;
		primTypeTable[5]  = new String("double") ;
		signTypeTable[5]  = new String("D") ;
		nameTypeTable[5]  = new String("Double") ;
		
		// Byte Class
		jTypeTable[6]   = kByte ;
		fftTypeTable[6] = fftBinary ;
		classTypeTable[6] = new String("java.lang.Byte") ;
		primTypeTable[6]  = new String("byte") ;
		signTypeTable[6]  = new String("B") ;
		nameTypeTable[6]  = new String("Byte") ;
		
		// Char Class
		jTypeTable[7]   = kChar ;
		fftTypeTable[7] = fftCharacter ;
		classTypeTable[7] = new String("java.lang.Character") ;
		primTypeTable[7]  = new String("char") ;
		signTypeTable[7]  = new String("C") ;
		nameTypeTable[7]  = new String("Char") ;
		
		// String Class
		jTypeTable[8]   = kString ;
		fftTypeTable[8] = fftObject ;
		classTypeTable[8] = new String("java.lang.String") ;
		primTypeTable[8]  = new String("reserved") ;
		signTypeTable[8]  = new String("reserved") ;
		nameTypeTable[8]  = new String("String") ;
		
		// Object Class
		jTypeTable[9]   = kObject ;
		fftTypeTable[9] = fftObject ;
		classTypeTable[9] = new String("java.lang.Object") ;
		primTypeTable[9]  = new String("reserved") ;
		signTypeTable[9]  = new String("reserved") ;
		nameTypeTable[9]  = new String("Object") ;
		
		// Vector Class
		jTypeTable[10]   = kVector ;
		fftTypeTable[10] = fftObject ;
		classTypeTable[10] = new String("java.util.Vector") ;
		primTypeTable[10]  = new String("reserved") ;
		signTypeTable[10]  = new String("reserved") ;
		nameTypeTable[10]  = new String("Vector") ;
		
		// Date Class
		jTypeTable[11]   = kDate ;
		fftTypeTable[11] = fftObject ;
		classTypeTable[11] = new String("java.util.Date") ;
		primTypeTable[11]  = new String("reserved") ;
		signTypeTable[11]  = new String("reserved") ;
		nameTypeTable[11]  = new String("Date") ;
		
		// Initialize local variables and structures.
		int x = 0 ;
		// Result layout: {JavaCore type, fft type, type name, 1 if primitive base type, 1 if
		// array}.
		Object[] tinfo = new Object[5] ;
		String objName = "Object" ;
		// Get the signature string of the argument.
		jname = type.toString() ;
		bIsArray = type.isArray() ;
		tinfo[0] = null ;
		tinfo[1] = null ;
		tinfo[2] = null ;
		tinfo[3] = null ;
		tinfo[4] = null ;
		for(x=0; x<kNumberTypes; x++) {
			// The whole type string is matched against the class name, the primitive name and the
			// internal signature ("class [I" for int[]) of each known type in turn.
			if(jname.endsWith(" "+classTypeTable[x]) || jname.endsWith("L"+classTypeTable[x]+";"))  {
				objName = "Object" ;
				obj = null ;
				tinfo[0] = new Integer(jTypeTable[x]) ;
				tinfo[1] = new Integer(fftObject) ;
				tinfo[2] = objName ;
				tinfo[3] = new Integer(0) ;
				if(bIsArray == true) {
					tinfo[1] = new Integer(fftList) ;
					// Arrays of object types are passed as a list of object ids rather than as a
					// single object.
					tinfo[2] = "[cObjID" ;
					obj = new Integer(1) ;
				}
				else
					obj = new Integer(0) ;
				tinfo[4] = obj ;
				x = kNumberTypes ; // force loop exit
			}
			else if(jname.indexOf("interface") >= 0) {
				x = kNumberTypes ; // force loop exit because interfaces are not supported
			}
			else if(jname.equals(primTypeTable[x])) {
				// Set the Omnis type information.
				tinfo[0] = new Integer(jTypeTable[x]) ;
				tinfo[1] = new Integer(fftTypeTable[x]) ;
				tinfo[2] = nameTypeTable[x] ;
				tinfo[3] = new Integer(1) ;
				if(bIsArray == true) {
					tinfo[2] = "["+nameTypeTable[x] ;
					obj = new Integer(1) ;
					// char and byte arrays keep their scalar fft type (character or binary)
					// instead of becoming a list, since they map to a single string or binary
					// value.
					if((fftTypeTable[x] != fftCharacter) && (fftTypeTable[x] != fftBinary))
						tinfo[1] = new Integer(fftList) ;
				}
				else
					obj = new Integer(0) ;
				tinfo[4] = obj ;
				x = kNumberTypes ; // force loop exit
			}
			else if((jname.equals("class "+signTypeTable[x])) || (jname.equals("class ["+signTypeTable[x]))) {
				// Set the Omnis type information.
				tinfo[0] = new Integer(jTypeTable[x]) ;
				tinfo[1] = new Integer(fftTypeTable[x]) ;
				tinfo[2] = nameTypeTable[x] ;
				tinfo[3] = new Integer(1) ;
				if(bIsArray == true) {
					tinfo[2] = "["+nameTypeTable[x] ;
					obj = new Integer(1) ;
					if((fftTypeTable[x] != fftCharacter) && (fftTypeTable[x] != fftBinary))
						tinfo[1] = new Integer(fftList) ;
				}
				else
					obj = new Integer(0) ;
				tinfo[4] = obj ;
				x = kNumberTypes ; // force loop exit
			}
		}
		
		// Return a generic Object type if no known type matched.
		if(tinfo[0] == null) {
			tinfo[0] = new Integer(kObject) ;
			tinfo[1] = new Integer(fftObject) ;
			tinfo[2] = objName ;
			tinfo[3] = new Integer(0) ;
			if(bIsArray == true) {
				tinfo[1] = new Integer(fftList) ;
				tinfo[2] = "[cObjID" ;
				obj = new Integer(1) ;
			}
			else
				obj = new Integer(0) ;
			tinfo[4] = obj ;
		}

		// Return the type information structure to the caller.
		return(tinfo) ;
		
	}

//~ ---------------------------------------------  method name mangleparms  ---------------------------------------------------

	public String mangleParms(String parmStringSig) {
		// mangleParms replaces the parameter signature by its hash code in braces,
		// with a minus sign replaced by 'n' so that the result is usable in a method name.
		String sig = "{" ;
		
		// String.hashCode() may be negative, for example "{-123}" becomes "{n123}", because a
		// minus sign cannot appear in the generated method name.
		sig = sig + parmStringSig.hashCode() + '}' ;
		// Distinct signatures can in principle share a hash code, which would give two overloads
		// the same mangled name and key.
		sig = sig.replace('-','n') ;

		return sig ;
	}

//~ ------------------------------------------------  class descriptor  -------------------------------------------------------

	public String formatClassName(String typeString) {
		// formatClassName will check the fully specified type string for the existance
		// of a Java array descriptor "class [" in the signature and if found will translate the 
		// array descriptor of the object or primitive data type into the canonical Java array type form.
		// Example: "class [I" becomes "int[]".
		// 
		String arrayCl = null ;
		
		String byteClAry    = "class [B" ;
		String charClAry    = "class [C" ;
		String booleanClAry = "class [Z" ;
		String intClAry 	= "class [I" ;
		String longClAry 	= "class [J" ;
		String shortClAry 	= "class [S" ;
		String floatClAry   = "class [F" ;
		String doubleClAry  = "class [D" ;
		String objectClAry  = "class [L" ;
		
		// Primitive arrays are matched by exact string, so only one-dimensional primitive arrays
		// are translated.
		if(typeString.compareTo(byteClAry) == 0)
			arrayCl = "byte[]" ;
		else if(typeString.compareTo(charClAry) == 0)
			arrayCl = "char[]" ;
		else if(typeString.compareTo(booleanClAry) == 0)
			arrayCl = "boolean[]" ;
		else if(typeString.compareTo(intClAry) == 0)
			arrayCl = "int[]" ;
		else if(typeString.compareTo(longClAry) == 0)
			arrayCl = "long[]" ;
		else if(typeString.compareTo(shortClAry) == 0)
			arrayCl = "short[]" ;
		else if(typeString.compareTo(floatClAry) == 0)
			arrayCl = "float[]" ;
		else if(typeString.compareTo(doubleClAry) == 0)
			arrayCl = "double[]" ;
		else if(typeString.indexOf(objectClAry) >= 0) {
			
			// The object signature consists of "class [L<full.java.class.name>;" and 
			// is translated into "class <full.java.class.name>[]".
			// 
			int p = typeString.indexOf("[L") ;
			StringBuffer sbuf = new StringBuffer(typeString) ;
			sbuf.delete(p,p+2) ;
			sbuf.deleteCharAt(sbuf.length()-1) ;
			sbuf.append("[]") ;
			arrayCl = new String(sbuf) ;
		}
		else
			arrayCl = typeString ;
		
		return arrayCl ;
	}
	
//~ ----------------------------------------------------  method  -----------------------------------------------------------

	public boolean isPrivate(Method m) {

		// isPrivate will determine if the method is private by comparing
		// the position of the method name to the position of the Java "public"
		// modifier. 
		
		String publicName = "public" ;

		int publicPos = 0 ;
		int methNamePos = 0 ;
		// Check for private methods.
		String methodName = m.getName() ;
		String methodSignature = m.toString() ;
		methNamePos = methodSignature.indexOf(methodName) ;
		publicPos = methodSignature.indexOf(publicName) ;
		boolean bIsPrivate = false ;
		
		// The method is private if it does not have a "public" designator and it occurs 
		// before the actual method name.
		if((publicPos<0) && (publicPos<methNamePos))
			bIsPrivate = true ;
		return(bIsPrivate) ;
	}
	
//~ ----------------------------------------------  Constructor information  ------------------------------------------------
	
	public TreeSet listAllConstructors(Class currentType, TreeSet methodInfo) {
		boolean bHasParms = false ;
		int p = 0 ;
		String parmStringSig = null ;
		String parmString = "(" ;
		StringBuffer sbuf = null ;
		String createName = new String("$createobject") ;
		Class parmtypes[] = null ;
		methodinfo ctorinfo = null ;
		Vector argTypes = null ;
		Constructor constructors[] = null ;
		Object argPair[] = null ;
		Object[] parms = null ;
		TreeSet mInfo =  methodInfo ;
		
		// Get a list of all of the constructors for the class.
		constructors = currentType.getConstructors() ;
		
		//  Initialize the number of constructors.
		int numConst   = 0 ;
		int numMethods = 0 ;
		int x = 0 ;
		
		// Add a plain $createobject method if no constructor list is returned.
		if(constructors == null) {
			ctorinfo = new methodinfo() ;
			ctorinfo.setMethodName(createName) ;
			ctorinfo.setMethodKey(createName) ;
			mInfo.add(ctorinfo) ;
			return mInfo ;
		}
		
		numConst = constructors.length ;
		if(numConst > 0) {
			// Process any constructors
			for(x=0; x<numConst; x++) {
				ctorinfo = new methodinfo() ;
				argTypes = new Vector() ;
				parms = null ;
				parmtypes = constructors[x].getParameterTypes() ;
				String createNameParms = "$createobject" ;
				
				// Set the duplicate flag for Omnis if we have more than one
				// constructor. The mangled parameter signature will be appended to the method name.
				++numMethods ;	// Total number of constructor methods including dups
				ctorinfo.setMethodName(createNameParms) ;
				ctorinfo.setMethodKey(createNameParms) ;
				// Every constructor is flagged duplicate when the class has more than one; a
				// single constructor is never flagged.
				if(numMethods==1) {
					if(numConst > 1)
						ctorinfo.setDuplicate(1) ;
				}
				else {
					if(numMethods > 1)
						ctorinfo.setDuplicate(1) ;
				}
				
				// Construct the method's signature string and method parameter list.
				if(parmtypes != null) {
					if(parmtypes.length > 0) {
						bHasParms = true ;
						argTypes = new Vector() ;
						for(p=0; p<parmtypes.length; p++) {
							argPair = null ;
							argPair = new Object[2] ;
							String parmType = formatClassName(parmtypes[p].toString()) ;
							parmString = parmString + parmType + "," ;
							
							argPair[0] = parmType ;	// Signature string.
							argPair[1] = getClassInfoForOmnis(parmtypes[p]) ;
							argTypes.addElement(argPair) ;
						}
					}
				}
				// A constructor with no parameters keeps the plain "$createobject" key, so a
				// mangled overload never collides with it.
				if(argTypes.size()>0) {
					parms = argTypes.toArray() ; // Convert Vector to an array.
					ctorinfo.setParameters(parms) ; // Add the parameter list array.
					
					// Store the method signature in the method info.
					sbuf = new StringBuffer(parmString) ;
					sbuf.deleteCharAt(sbuf.length()-1) ;
					sbuf.append(')') ;
					parmStringSig = new String(sbuf) ;
					
					// With several constructors each parameterised one gets a mangled name such as
					// "$createobject{n42}" so their keys differ in the TreeSet.
					if(numConst > 1) {
						createName=ctorinfo.getMethodName() ;
						createName = createName + mangleParms(parmStringSig) ;
						ctorinfo.setMethodName(createName) ;
						ctorinfo.setMethodKey(createName) ;
					}
				 	ctorinfo.setMethodParms(parmStringSig) ;
				}
				// Add constructor method information to the method table.
				argPair = null ;
				mInfo.add(ctorinfo) ;
				// Reset the method parameter signature.
				parmString = "(" ;
			}
		}
		
		// Add one hidden create object method if any constructor has parameters.
		if(bHasParms == true) {
			createName = "$createobject" ;
			ctorinfo = new methodinfo() ;
			ctorinfo.setMethodName(createName) ;
			ctorinfo.setMethodKey(createName) ;
			ctorinfo.setHidden(1) ; // Hide this method from Omnis.
			mInfo.add(ctorinfo) ;
		}
		return mInfo ;
	}

//~ ------------------------------------------------  Omnis reserved words  ---------------------------------------------------

public static String checkForReservedWords(String name) {
		// checkForReservedWords will check the name of the Java method for a 
		// case insensitive collision with a pre-defined Omnis keyword.
		// On a collision the name prefixed with the character 'j' is returned,
		// otherwise null.
		String leftDelim = "+" ;
		String rightDelim  = "+" ;
		StringBuffer sb = new StringBuffer(10) ;
		String prefix = null ;
		
		// Create a string containing all of the Omnis keywords.
		String omnisNames = leftDelim+"NAME"+rightDelim+
							"DESC"+rightDelim+
							"FULLNAME"+rightDelim+
							"TYPE"+rightDelim+
							"SUBTYPE"+rightDelim+
							"SUBLEN"+rightDelim+
							"MINPARMS"+rightDelim+
							"MAXPARMS"+rightDelim+
							"ASSIGN"+rightDelim+
							"CANASSIGN"+rightDelim+
							"CANDO"+rightDelim+
							"CANOMIT"+rightDelim+
							"REF"+rightDelim+
							"ATTCOUNT"+rightDelim+
							"ATT"+rightDelim+
							"CHAINCOUNT"+rightDelim+
							"CHAIN"+rightDelim+
							"METHOD"+rightDelim+
							"OBJ"+rightDelim+
							"CLASS"+rightDelim+
							"LIB"+rightDelim+
							"DATA"+rightDelim+
							"WIND"+rightDelim+
							"GROUP"+rightDelim+
							"IDENT"+rightDelim+
							"DEFAULT"+rightDelim+  
							"ATTRIBUTES"+rightDelim+
							"INST"+rightDelim+
							"ISINHERITED"+rightDelim+
							"SERIALISE"+rightDelim+
							"MAXCACHEDCLASSES"+rightDelim+
							"RUNAPPLESCRIPT"+rightDelim+
							"GETPRINTERLIST"+rightDelim+
							"BRINGOMNISTOFRONT"+rightDelim+
							"FINDNAME"+rightDelim+
							"FINDIDENT"+rightDelim+
							"FIRST"+rightDelim+
							"LAST"+rightDelim+
							"ADD"+rightDelim+
							"ADDBEFORE"+rightDelim+
							"ADDAFTER"+rightDelim+
							"NEXT"+rightDelim+
							"PREV"+rightDelim+ 
							"REMOVE"+rightDelim+
							"MAKELIST"+rightDelim+
							"APPENDLIST"+rightDelim+
							"INSERTLIST"+rightDelim+
							"COUNT"+rightDelim+
							"SENDALL"+rightDelim+
							"INSERTLINES"+rightDelim+
							"DELETELINES"+rightDelim+
							"CMETHOD"+rightDelim+
							"COBJ"+rightDelim+
							"CINST"+rightDelim+
							"INHERITED"+rightDelim+
							"CTARGET"+rightDelim+
							"CRECIPIENT"+rightDelim+
							"CFIELD"+rightDelim+
							"SESSIONOBJECT"+rightDelim+
							"STATEMENTOBJECT"+rightDelim+
							"CREATEOBJECT"+rightDelim+
							"GETOBJECTVALUE"+rightDelim+
							"GETLASTERROR"+rightDelim ;
		
		// Constuct the fully specified prefix for searching the keywords.
		sb.append(leftDelim).append(name.toUpperCase()).append(rightDelim) ;
		prefix = new String(sb) ;

		// If found return the name with the character 'j' as prefix.
		if(omnisNames.indexOf(prefix) >= 0) {
			// The original case of the name is kept after the 'j' prefix, for example "count"
			// becomes "jcount".
			name = "j" + name ;
		}
		else
			name = null ;
		return name ;
	}

//~ ----------------------------------------  Main return type analyzer  ----------------------------------------------------

	public Object[] findDuplicateMethods(methodinfo[] tableinfo, TreeSet mTable) {

		// findDuplicateMethods will compare like named methods and edit the
		// method name to uniquely distinguish like named methods.
		int x = 0, d = 0 ;
		boolean canHide = true ;
		String parmString = null ;
		String objectBase = null ;
		String lastName   = null ;
		String nextName   = null ;
		methodinfo manymethods = null, newInfo = null ;
		TreeSet mInfo = mTable ;
		Object[] returnVal = null ;
		
		// Do the tables exist?
		if(tableinfo == null || tableinfo.length <= 0) {
			return returnVal ;
		}
		
		// Is there only one method?
		else if(tableinfo.length == 1) {
			newInfo = new methodinfo(tableinfo[0].getMethodData()) ;
			newInfo.setMethodName(tableinfo[0].getMethodName()) ;
			newInfo.setMethodKey(tableinfo[0].getMethodName()) ;
			mInfo.add(newInfo) ;
		}
		
		// Then search the sorted table for like named methods.
		else {
			for(x=0; x<tableinfo.length; x++) {
				
				// The last entry compares with its predecessor in both directions, so with length
				// >= 2 x-1 is always valid here.
				if((x+1)>=tableinfo.length) {
					objectBase = tableinfo[x].getMethodName() ;
					nextName   = tableinfo[x-1].getMethodName() ;
					lastName   = nextName ;
				}
				else {
					objectBase = tableinfo[x].getMethodName() ;
					nextName   = tableinfo[x+1].getMethodName() ;
					if(x>0)
						lastName   = tableinfo[x-1].getMethodName() ;
					else
						lastName = nextName ;
				}
				
				if(nextName!=null) {
					// Compare the next method name with the current method name.
					if(objectBase.compareTo(nextName) == 0) {
						// Entry is a likely duplicate unless the enclosing method does not have a parameter list.
						++d ;
						// A parameterless overload keeps its plain name as key and stops the
						// hidden group entry from being added, since that entry would share its
						// key.
						if(tableinfo[x].hasParameters() == false) {
							canHide = false ;
							tableinfo[x].setDuplicate(1) ;
						}
						else {
							// Set the duplicate flag for Omnis.
							tableinfo[x].setDuplicate(1) ;
							String mangledName = tableinfo[x].getMethodName() ;
							parmString = tableinfo[x].getMethodParms() ;
							mangledName = mangledName + mangleParms(parmString) ;
							// Only the key is mangled here; the duplicate entry copied below takes
							// this mangled key as both name and key.
							tableinfo[x].setMethodKey(mangledName) ;
						}
					}
					
					// Compare the last method name with the current method name.
					else if(lastName!=null) {
						if(objectBase.compareTo(lastName) == 0) {
							// Entry is a likely duplicate unless the enclosing method does not have a parameter list
							++d ;
							if(tableinfo[x].hasParameters() == false) {
								canHide = false ;
								tableinfo[x].setDuplicate(1) ;
							}
							else {
								// Set the duplicate flag for Omnis.
								tableinfo[x].setDuplicate(1) ;
								String mangledName = tableinfo[x].getMethodName() ;
								parmString = tableinfo[x].getMethodParms() ;
								mangledName = mangledName + mangleParms(parmString) ;
								tableinfo[x].setMethodKey(mangledName) ;
							}
						}
					}
					
					// Test for the end of the test set and process the last like named method.
					if((objectBase.compareTo(nextName) != 0) || ((x+1)>=tableinfo.length)) {
						// The hidden group entry carries the plain name so the caller can reach
						// the overload set by that name.
						if(d > 0 && canHide == true) {
							if(x==0)
								objectBase = tableinfo[x].getMethodName() ;
							else
								objectBase = lastName ;
							
							// Add an additional hidden method for the whole group of like named methods.
							manymethods = new methodinfo() ;
							manymethods.setDuplicate(1) ;
							manymethods.setHidden(1) ; // Hide this method from Omnis.
							manymethods.setMethodName(objectBase) ;
							manymethods.setMethodKey(objectBase) ;
							mInfo.add(manymethods) ;	
						}	
							d = 0 ;
							canHide = true ;
					}
				}
				// Now create a new method info object and add it to the method table.
				newInfo = new methodinfo(tableinfo[x].getMethodData()) ;
				if(tableinfo[x].isDuplicate()==true) {
					newInfo.setMethodName(tableinfo[x].getMethodKey()) ;
					newInfo.setMethodKey(tableinfo[x].getMethodKey()) ;
				}
				else {
					newInfo.setMethodName(tableinfo[x].getMethodName()) ;
					newInfo.setMethodKey(tableinfo[x].getMethodName()) ;
				}
				newInfo.setMethodParms(tableinfo[x].getMethodParms()) ;
				mInfo.add(newInfo) ;
			}
		}
		// Entries come out in key order, merged with the constructor entries already in mTable;
		// each element is the shared mMethodInfo array of a methodinfo.
		returnVal = new Object[mInfo.size()] ;
		Iterator mIter = mInfo.iterator() ;
		x = 0 ;
		while(mIter.hasNext()) {
			returnVal[x] = ((methodinfo) mIter.next()).getMethodData() ;
			x++ ;
		}
		return returnVal ;
	}

//~ ----------------------------------------------------  methods  ----------------------------------------------------------

	public TreeSet listEveryMethod(Class currentType, TreeSet newEntry, TreeSet mNewTable) {
		// listEveryMethod adds the non-private methods declared by the given class
		// to newEntry and returns mNewTable, or null if mNewTable is null.
		
		int p = 0, x = 0 ;
		
		String parmString = "(" ;
		
		Vector argTypes = null ;
		Method methods[] = null ;
		Hashtable dups = new Hashtable() ;
		Object parms[] = null ;
		Object argPair[] = null ;
		StringBuffer sbuf = null ;
		TreeSet mInfo = newEntry ;
		TreeSet mMethodInfo = mNewTable ;
		
		// Entering with a null table pointer is considered an error. Bag out.
		if(mNewTable == null)
			return null ;
		
		// Get a list of all of the methods for the class.
		methods = currentType.getDeclaredMethods() ;
		
		int  n, index = 0 ;
		
		// Count the non-private methods.
		if(methods != null) {
			// The loop below relies on this count: it stops after index non-private methods and
			// skips private ones by advancing x alone.
			for(n=0; n<methods.length; n++) { 
				if(!isPrivate(methods[n]))
					++index ;
			}
		}
		else
			return mMethodInfo ;
		
		// Process each non-private method.
		n = 0 ;
		x = 0 ;
		while(n<index) {
			// Skip private methods.
			if(isPrivate(methods[x]) == true) {
				++x ;
				continue ;
			}
			
			methodinfo mInfoObj = new methodinfo() ;
			argTypes = new Vector() ;
			Object[] mRetInfo = null ;
			
			// Get the next method's name.
			Class c0 = methods[x].getReturnType() ;
			String retName = c0.toString() ;
			String mName = methods[x].getName() ;
			mInfoObj.setDuplicate(0) ;
			String reservedName = checkForReservedWords(mName) ;
			if(reservedName != null) {
				// Every method name gets a '$' prefix; reserved names get "$j", for example "add"
				// becomes "$jadd".
				mName = "$"+reservedName ;
				mInfoObj.setReserved(1) ;
			}
			else {
				mName = "$"+mName ;
				mInfoObj.setReserved(0) ;
			}
			// The condition is true for any return type name except one starting with "void" at
			// position 0, so "void" return types keep a null return info and hasReturnType()
			// reports false for them.
			if((retName.indexOf("void")>0) || (retName.indexOf("void")<0))
				mRetInfo = getClassInfoForOmnis(c0) ;

			// Now add the information into the methodinfo object and set it's
			// key value to the method name.
			mInfoObj.setMethodName(mName) ;
			mInfoObj.setReturnType(mRetInfo) ;
			mInfoObj.setMethodKey(mName) ;
				
			// Build the method signature string.
			Class[] cin = methods[x].getParameterTypes() ;

			if((cin != null) && (cin.length > 0)) {
				String parmSigString = null ;
				String parmsig = "(" ;
				
				for(p=0; p<cin.length; p++) { 
					argPair = null ;
					argPair = new Object[2] ;
					parmSigString = formatClassName(cin[p].toString()) ;
					parmsig = parmsig + parmSigString + "," ;
					argPair[0] = parmSigString ;
					argPair[1] = getClassInfoForOmnis(cin[p]) ;
					argTypes.addElement(argPair) ;
				}
				parms = argTypes.toArray() ; // Convert Vector to an array.
				mInfoObj.setParameters(parms) ;
				
				mName = mInfoObj.getMethodName() ; // Get the method to be called.
				
				// Store the method signature in the method information table for later use.
				// Strip the last comma from the end of the string and append the end delimeter.
				sbuf = new StringBuffer(parmsig) ;
				sbuf.deleteCharAt(sbuf.length()-1) ;
				sbuf.append(')') ;
				// Add the parameter signature to the mMethod information table.
				parmString = new String(sbuf) ;
				mInfoObj.setMethodParms(parmString) ;
				// Now set the method Key value.
				mInfoObj.setMethodKey(mName+parmString) ;
			}
			++n ;
			++x ;
			parms = null ;
			argPair = null ;
			// Since the key is name plus signature, an overriding method in a superclass with the
			// same signature is dropped once the subclass entry is present, because subclasses are
			// walked first.
			mInfo.add(mInfoObj) ;
		}
		
		// mNewTable is returned unchanged; it only lets the caller detect a null table.
		return mMethodInfo ;
	}

	public Object[] listAllMethods1(Class currentType) {
		TreeSet mInfo = new TreeSet() ;
		TreeSet mMethods = new TreeSet() ;
		Object[] returnVal = null ;
		Class currentParent = null ;
		
		// Handle both constructors and methods.
		
		// First gather the constructors and place the entries into the constructor set.
		mInfo = listAllConstructors(currentType,mInfo) ;
		
		// List all of the unique methods.
		currentParent = currentType ;
		while(true) {
			// Collect the method information from this class into the shared method set.
			mInfo = listEveryMethod(currentParent, mMethods, mInfo) ;
			if(mInfo == null) {
				return returnVal ;
			}
			currentParent = currentParent.getSuperclass() ;
			// Stop after java.lang.Object has been processed.
			if(currentParent == null)
				break ;
		}
		
		// Gather all of the method information and sort them.
		methodinfo[] unsortedinfo = new methodinfo[mMethods.size()] ;
		// The TreeSet orders by key, which starts with the method name, so like-named methods are
		// adjacent for findDuplicateMethods.
		mMethods.toArray(unsortedinfo) ;	
		
		returnVal = findDuplicateMethods(unsortedinfo, mInfo) ;
		return returnVal ;
	}

//~ ----------------------------------------------------------------------------------------------------------------------------

}
