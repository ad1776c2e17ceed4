package JavaCore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Builds flat string index entries for classes found in jars and folders; output entries use
 * backslash and "::" to split package path from class name.
 */
public final class listclass
{
	public static boolean debugOn = true;

	static class listfilter implements FilenameFilter
	{
		String mFilter;

		listfilter(String filter)
		{
			// Drops only the first character, so "*.jar" matches on ".jar"; a filter of length
			// zero throws.
			mFilter = filter.substring(1,filter.length());
		}

		public boolean accept(File dir, String name)
		{
			boolean retValue = false;
			int index = 0;

			index = name.indexOf(mFilter);

			// A match at position zero is rejected, so a name that starts with the filter text
			// never passes.
			if(index > 0)
			{
				retValue = true;
			}

			return retValue;
		}
	}

	static class classfilter implements FilenameFilter
	{
		String mFilter;

		classfilter(String filter)
		{
			// "*.*" is kept whole as the accept-everything marker; any other filter loses its
			// first character.
			if("*.*".compareTo(filter) == 0)
				mFilter = filter;
			else
				mFilter = filter.substring(1,filter.length());
		}
	    public boolean accept(File dir, String filename)
	    {
			int index = 0;

			if("*.*".compareTo(mFilter) == 0)
				return true;
			// Names with "$" after the first character are taken as inner classes and refused,
			// unless the filter is "*.*".
			if(filename.indexOf("$") > 0)
				return false;
			index = filename.indexOf(mFilter);
			if(index > 0)
				return true;
			else
				return false;
		}
	}

	/**
	 * Runs a full scan with a fixed build root, the "webservices" folder and no system filter.
	 */
	public static void main(String[] args)
	{
		listAllClasses("C:\\builds\\$430-002\\java\\","webservices","");
	}

	// this filter the data being returned.  If the test string is in the path,
	// then we will pass over it so that we don't see it.
	public static boolean filterPath(String input) {

		boolean retval = true;

		String[] filterObjects = {"javacore"};
		int startIndex = 0;
		String compareString = input.toLowerCase();

        // Matching is on the lower-cased input, so any path containing "javacore" in any case is
        // dropped.
        for (int i = 0; i < filterObjects.length; i++) {
            if (compareString.indexOf(filterObjects[i]) >= 0) {
                retval = false;
                break;
            }
        }
		return retval;
	}

	/**
	 * Walks a folder tree and appends entries to klist. Jars are expanded through listjar; loose
	 * class files become prefix + "\" + relative dir + "::" + name without ".class". classPath is
	 * the root stripped from each class file path, so it must be a leading part of folder.
	 */
	public static Vector listFolders(String folder, String prefix, Vector klist, String classPath)
	{

		int i = 0;
		int debugIndex = 0;
		int debugCount = 0;
		Properties p = System.getProperties();
		String fileSeparator = p.getProperty("file.separator");
		String osName;
		String testString = null;
		String outputName = null;
		Vector theclasses = klist;
		Vector nofilter = null;
		File[] filelist = null;
		boolean foundString = false;

		// get a directory list of all files
		classfilter cfilter = new classfilter("*.*");

		// get the file list.
		File dir = new File(folder);
		try
		{
			// A plain file path is handled as a one-element list, so a single jar can be passed
			// directly.
			if(dir.isDirectory())
			{
				filelist = dir.listFiles(cfilter);
			}
			else
			{
				// file is a file so an array with the length of 1 will be used
				filelist = new File[1];
				filelist[i] = dir;
			}
		}
		catch(Exception e)
		{}


		// check to see if this is an NT machine
		osName = p.getProperty("os.name");
		// foundString is set but never read below.
		if(osName.indexOf("dows") > 0)
		{
			foundString = true;
		}

		char[] separators = fileSeparator.toCharArray();

		char separator = separators[0];



		try
		{
			// If listFiles returned null or an empty array, this throws and the catches below end
			// the call, returning klist unchanged.
			if(filelist[i] != null)
			{
				for(i = 0; i < filelist.length; i ++)
				{
					// recursive call to descend into the directory tree
					if(filelist[i].isDirectory())
					{
						// Recursion threads the same vector, so all entries gather in one list.
						theclasses = listFolders(filelist[i].getAbsolutePath(),prefix,theclasses,classPath);
					}
					else // file is a file, not a folder
					{
						String fileName = filelist[i].getAbsolutePath();

						if(fileName.indexOf(".jar") > 0)
						{
							Vector lfirstList = new Vector();

							// if filterPath returns true, then the string has not been found and therefore
							// we should add it to the proper vector.  If the string has been found, then
							// we don't want it in the list.
							if(filterPath(fileName) == true)
							{
								lfirstList.addElement(fileName);


								// If this is a jar file, we know it has class files in it.
								String jarPath = fileName.substring(0,fileName.lastIndexOf(fileSeparator));
								String jarFile = fileName.substring(fileName.lastIndexOf(fileSeparator) +1, fileName.length());

								// String.replace returns a new string; the result is discarded, so
								// jarPath is unchanged.
								jarPath.replace(separator,'\\');

								// now, we need to get at the class files in this jar file.
								theclasses = listjar(lfirstList,prefix + "\\" + jarFile, theclasses, true, nofilter);
							}
						}
						else if(fileName.indexOf(".class") > 0)
						{
							// we need to add the search directory to the prefix up front, then the rest of the
							// path contains the final classes paths.  The first list will help construct
							// a kind of dummy class path.


							int startIndex = classPath.length() +1;
							// Example: classPath "C:\r" and file "C:\r\a\b\X.class" give
							// startIndex 5 and endIndex 8, so upperpathName is "a\b".
							int endIndex = fileName.lastIndexOf(fileSeparator);

							// skip files that sit directly in the search root.
							if(startIndex >= endIndex)
							{
								continue;
							}

							String upperpathName = fileName.substring(startIndex,endIndex);

							// get the file name
							String pathName = fileName.substring(fileName.lastIndexOf(fileSeparator) +1, fileName.length());

							// inner classes are not of interest.
							if(pathName.indexOf("$") > 0)
								continue;

							// build the full path.
							String combinedIndexName = "\\" + upperpathName + "::" + pathName;


							outputName = prefix + combinedIndexName;
							// Turns platform separators to backslash so entries match on every OS.
							outputName = outputName.replace(separator, '\\');


							// Cuts at the last dot, dropping ".class".
							outputName = outputName.substring(0, outputName.lastIndexOf("."));

							// now filter out any system classes

							// outputName is the complete path name from the start of the search to the class that should
							// be loaded into the class map
							if(filterPath(outputName))
								theclasses.addElement(outputName);


						}
					}
				}
			}
		}
		catch(ArrayIndexOutOfBoundsException e)
		{}
		catch(NullPointerException e)
		{}
		return theclasses;
	}

	/**
	 * Lists folder through filter and appends names to filelist, or to a new vector when it is
	 * null. With finalFile the entry is "JavaObjs\" + prefix + "::" + name and is kept only if it
	 * holds a filterList item past position zero; otherwise the entry is the full path.
	 */
	public static Vector listFiles(String folder, Vector filelist, FilenameFilter filter, String prefix, boolean finalFile, Vector filterList)
	{
		Properties p = System.getProperties();
		Object[] tempStuff = null;
		Object[] objects = null;
		String outputName = null;
		int i = 0;
		String fileSeparator = p.getProperty("file.separator");

		Vector theclasses;

		if(filelist == null)
			theclasses = new Vector();
		else
			theclasses = filelist;

		File dir = new File(folder);

		objects = dir.list(filter);

		try
		{
			// A null list from a missing folder, or an empty one, throws here and is swallowed,
			// leaving the vector as passed.
			if(objects[i] != null)
			{
				for(i = 0; i < objects.length; i ++)
				{
					if(finalFile)
					{
						outputName = "JavaObjs\\" + prefix + "::" + (String)objects[i];
					}
					else
					{
						outputName = folder + fileSeparator + (String)objects[i];
					}
					if(finalFile)
					{
						if(filterList != null)
						{

							int j = 0;
							int len = 0;
							boolean foundCompare = false;

							len = filterList.size();

							for(j = 0; j < len; j ++)
							{
								int xx = outputName.indexOf((String)filterList.get(j));
								if(xx > 0)
								{
									theclasses.addElement(outputName);
									break;
								}
							}
						}
						else
							theclasses.addElement(outputName);
					}
					else
						theclasses.addElement(outputName);
				}
			}
		}
		catch(ArrayIndexOutOfBoundsException e)
		{}
		catch(NullPointerException e)
		{}
		return theclasses;
	}

	/**
	 * Looks for passedName along java.class.path. A name containing ".jar" returns the full jar
	 * path found; a dotted class name returns the class path entry that holds it. Returns null
	 * when nothing matches or the class path is empty.
	 */
	public static String findClassPath(String passedName)
	{
		File tempFile = null;
		int parseIndex = 0;
		String attnPath = null;
		String currentPath = null;
		String thepath = null;
		String theName = null;
		Properties p = null;
		String nameToLowerCase = null;
		boolean isJar = false;
		String unaltered = null;
		String testPath = null;

		String fileExtension = null;
		String defaultJarFileExtension = ".jar";
		String defaultClassExtension = ".class";

		// default to a class file extension
		fileExtension = defaultClassExtension;

		// go out and get the system properties so that we know stuff
		// about our current environment
		p = System.getProperties();

		// go get the class path passed to the jvm
		currentPath = p.getProperty("java.class.path");

		// need the separators to use in case we are running on
		// different OS's


		String fileSeparator = p.getProperty("file.separator");
		String classSeparator = p.getProperty("path.separator");

		nameToLowerCase = passedName.toLowerCase();
		if(nameToLowerCase.indexOf(".jar") > 0)
		{
			// we are searching for a jar file
			// find the filename start
			parseIndex = nameToLowerCase.lastIndexOf(fileSeparator, nameToLowerCase.indexOf(".jar"));

			// if the index is greater than 0, then there was a path before the
			// filename.  Remove it.
			if(parseIndex > 0)
			{
				passedName = passedName.substring((parseIndex +1),passedName.length());
			}

			// remove the .jar extension
			theName = passedName.substring(0, passedName.indexOf(".jar"));

			// set the extension to jar
			fileExtension = defaultJarFileExtension;

			// set the flag for later
			isJar = true;
		}
		else
		{
			// look at the name and replace the '.' with the separator
			theName = passedName.replace('.', fileSeparator.charAt(0));
		}

		// anyone pass in an empty class path?
		if(currentPath.length() == 0)
		{
			return null;
		}

		// see if there is more than one entry in the class path by looking at
		// the separator
		parseIndex = currentPath.indexOf(classSeparator);

		// A separator at position zero counts as a single entry, and the whole string is tested.
		if(parseIndex > 0)
		{
			while(parseIndex > 0)
			{
				// there are multiple entries in the class path so
				// we must parse them all out and then decide of some class
				// file exists by assembling the test path and seeing if
				// the file exists.  If so, return that path.
				thepath = currentPath.substring(0,parseIndex);

				// build the test string
				testPath = thepath + fileSeparator + theName + fileExtension;

				tempFile = new File(testPath);

				// see if the file exists
				if(tempFile.exists())
				{
					// if this is a jar file, make the return path include the jar extension
					// otherwise return what we have
					if(isJar)
						return testPath;
					else
						return thepath;
				}
				else
				{
					// the file did not exist so at least not in the first entry.
					// Increment our location and reset.  If we aren't at the end,
					// keep processing.  If we are we will test one more time
					if(parseIndex != currentPath.length())
					{
						// if we still have more to process, parse out the previous component
						currentPath = currentPath.substring(parseIndex +1, currentPath.length());
					}
					// Entries are consumed from the front; the loop stops when no separator is
					// left, and the last entry is tested after it.
					parseIndex = currentPath.indexOf(classSeparator);
				}
			}
			// if we have parsed the path and not found the file, then one more test is
			// warranted.  Just to make sure there was not one more to do.
			thepath = currentPath;

			// make the test path
			testPath = thepath + fileSeparator + theName + fileExtension;

			// test for the file
			tempFile = new File(testPath);

			if(tempFile.exists())
			{
				// test to see what name was to be returned
				if(isJar)
					return testPath;
				else
					return thepath;
			}
			else
			{
				// file was not found.
				return null;
			}
		}
		else
		{
			// there was only one entry in the class path

			thepath = currentPath;

			// make the test path
			testPath = thepath + fileSeparator + theName + fileExtension;
			tempFile = new File(testPath);

			if(tempFile.exists())
			{
				if(isJar)
					return testPath;
				else
					return thepath;
			}
			else
				return null;
		}

	}

	/**
	 * Splits a semicolon list into filter strings, e.g. "a;b;c" gives [a, b, c]. A leading ';'
	 * returns an empty list; with no ';' the whole input is a single entry.
	 */
	public static Vector getSystemFilter(String sysNames)
	{
		Vector theFilterList = new Vector();
		int startIndex = 0;
		String filterString = null;
		int semiColonIndex = 0;		// point to the semicolin
		String namestuff = null;

		String theParsedName = sysNames;

		semiColonIndex = theParsedName.indexOf(';');

		if(semiColonIndex == 0)
		{
			// a leading separator yields an empty filter list
			return theFilterList;
		}

		while(semiColonIndex > 0)
		{
			filterString = theParsedName.substring(0,semiColonIndex);
			theFilterList.addElement(filterString);

			theParsedName = theParsedName.substring((semiColonIndex + 1), theParsedName.length());

			semiColonIndex = theParsedName.indexOf(';');
		}

		theFilterList.addElement(theParsedName);

		return theFilterList;
	}

	/**
	 * Gathers bare jar names from apath's java/axis, java/webservices and java/javacode folders,
	 * plus class path jars. Axis names get an "Axis\" prefix. Names are kept without paths so
	 * lists built under different JVMs still compare.
	 */
	public static Vector listWSJars(String apath)
	{
		Vector retVec = new Vector();
		Object[] files = null;
		Vector nofilter = null;

		Properties p = System.getProperties();
		String separator = p.getProperty("file.separator");

		String axispath = apath + separator + "java" + separator + "axis";
		String sjTestPath = apath + separator + "java" + separator + "webservices";



		// initialize the file filter
		listfilter filter = new listfilter("*.jar");

		// get files out of the axis directory to start
		Vector list = listFiles(axispath, nofilter,  filter, "", false, null);


		for(int i = 0; i < list.size(); i ++)
		{
			File tf = new File((String)list.elementAt(i));

			retVec.add("Axis" + "\\" + tf.getName());
		}

		// setup the second jar path for webservices directory of sj
		Vector list2 = listFiles(sjTestPath, nofilter, filter, "", false, null);

		for(int i = 0; i < list2.size(); i ++)
		{
			File tf = new File((String)list2.elementAt(i));

			retVec.add(tf.getName());
		}


		// setup the third jar path for javacode directory of sj
		String javaCodePath = apath + separator + "java" + separator + "javacode";
		Vector list3 = listFiles(javaCodePath, nofilter, filter, "", false, null);

		for(int i = 0; i < list3.size(); i ++)
		{
			File tf = new File((String)list3.elementAt(i));

			retVec.add(tf.getName());
		}


		// finally, process the jars that are in the classpath.  That is easy.
		String aclasspath = p.getProperty("java.class.path");
		String jarType = ".jar";

		// instead of trying to parse out all of the exact details, I am enumerating
		// over a string tokenizer to find all of the files with ".jar" on the end
		// of the filename.  Those will then be added to the list for comparison and
		// then blammo, your done.  Note that the filename is parsed down to type.jar
		// because I will be comparing just the filename and not the path the jar
		// is on.  That will allow us to build our index from our jvm and not the
		// jvm that cw is using.  If we keep the path, when the two jvms are different
		// the match will fail

		StringTokenizer st = new StringTokenizer(aclasspath, p.getProperty("path.separator"));

		while(st.hasMoreElements())
		{
			String temp = st.nextToken();
			if(temp.endsWith(jarType))
			{
				retVec.add(temp.substring(temp.lastIndexOf(separator) +1));
			}
		}

		return retVec;
	}

	/**
	 * Returns 1 if the class path has a relative "." entry at its start, before a separator or
	 * after one; otherwise 0. An empty class path throws in the substring call.
	 */
	public static int checkForRelativeClassPaths()
	{
		Vector list = null;
		String compareString = null;
		int index;

		Properties p = System.getProperties();
		String aclasspath = p.getProperty("java.class.path");
		String separator = p.getProperty("file.separator");
		String classSeparator = p.getProperty("path.separator");
		String checkString = aclasspath.substring(0,1);
		String compareString2 = "." + classSeparator;
		String compareString3 = classSeparator + ".";
		String compareString4 = ".";


		index = aclasspath.indexOf(compareString2);
		if(index != -1)
		{
			return 1;
		}
		index = aclasspath.indexOf(compareString3);
		if(index != -1)
		{
			return 1;
		}


		if(checkString.equals(compareString4))
			return 1;

		// nope, we didn't find anything
		return 0;
	}

	/**
	 * Builds the full index: system jar classes, then web service and axis classes under apath,
	 * then class path classes apart from entries holding those two folders. apath must end with a
	 * separator, since names are appended without one.
	 */
	public static Object[] listAllClasses(String apath, String ws, String theFilterList)
	{
		FilenameFilter filter = null;
		File testFile = null;
		Object[] all = null;
		Vector nofilter = null;
		int debugIndex = 0;


		Properties p = System.getProperties();
		String separator = p.getProperty("file.separator");

		Vector sys = null;
		int sysIndex = 0;

		// get our list of system classes to filter
		if((theFilterList != null) && (theFilterList.length() > 0))
			sys = getSystemFilter(theFilterList);

		// Runs first so it creates the vector the later steps append to.
		Vector slist = listSystemClasses(sys);

		if(ws != null)
		{
			String lwebdir = apath + ws;

			if(ThreadObject.smThreadLogging)
			{
				ThreadObject.tconsole.println("listallclasses: lwebdir = " + lwebdir);
			}

			try
			{

				// get the web services classes
				testFile = new File(lwebdir);

				if(testFile.exists())
				{
					slist = listWebServiceClasses(lwebdir, slist, false);
				}

			}
			catch(Exception e)
			{

			}
		}


		// now with the results found from above, get the axis classes
		try{

			String lfolder = apath + "axis";

			if(ThreadObject.smThreadLogging)
			{
				ThreadObject.tconsole.println("listallclasses: lfolder = " + lfolder);
			}

			testFile = new File(lfolder);

			if(testFile.exists())
			{
				slist = listWebServiceClasses(lfolder, slist, true);
			}
		}
		catch(Exception e)
		{
		}
		// now, move in the class path classes.  We have to do a bit more work here.
		// all we can do is get the list and decide if a '.' is the first char.  If
		// it is, then we can decipher where the file may be but not how to generate
		// a good java style class path.  if the first char is '/' then all is good
		// and we have a full path.  Then we can also extract the name could then be
		// used as the prefix for an index entry.
		Vector classPathClasses = new Vector();
		// Class path entries containing these strings are skipped, so their classes are not listed
		// twice.
		String lwspath = apath + ws;
		String axis = apath + "axis";
		classPathClasses.add(lwspath);
		classPathClasses.add(axis);

		Vector cpclasses = listClassPathClasses(slist, classPathClasses);

		all = cpclasses.toArray();
		return all;
	}

	/**
	 * Returns entries for classes under theSearchPath, or null if it does not exist;
	 * pathToRemove is the leading part cut from each class path.
	 */
	public static Object[] listUserClasses(String theSearchPath, String prefix, String pathToRemove)
	{

		// go out and get the user classes. These all start with the given path.  We want to make the
		// beginning of the path be the prefix passed.

		Object[] Vecuserclasses = null;
		Properties p = System.getProperties();
		String separator = p.getProperty("file.separator");

		// make sure the path exists becuase we might be in a configuration
		// where we don't have user classes

		// test for existence
		try
		{
			File testFile = new File(theSearchPath);
			if(testFile.exists() == false)
				return null;
		}
		catch(Exception e)
		{
			return null;
		}


		Vector userclasses = new Vector();

		userclasses = listFolders(theSearchPath,prefix, userclasses, pathToRemove);


		Vecuserclasses = userclasses.toArray();


		return Vecuserclasses;
	}

	/**
	 * The folder is its own strip root, so entries start at its subfolders under the WebServices
	 * or WebServices\Axis prefix.
	 */
	public static Vector listWebServiceClasses(String lfolder, Vector slist, boolean axis)
	{
		if(axis)
			slist = listFolders(lfolder, "JavaObjs\\WebServices\\Axis",slist, lfolder);
		else
			slist = listFolders(lfolder, "JavaObjs\\WebServices", slist, lfolder);


		return slist;
	}

	/**
	 * Appends entries from each class path entry that holds none of classPathClasses and does not
	 * start with '.'. An empty class path returns the list unchanged.
	 */
	public static Vector listClassPathClasses(Vector passedWsList, Vector classPathClasses)
	{
		int debugindex = 0;
		int parseIndex = 0;
		String theClassPath = null;
		FilenameFilter filter = new classfilter("*.class");
		Object[] objects = null;
		Properties p = System.getProperties();
		String CPReplacement = "JavaObjs\\ClassPath";
		String theClassPathRoot = null;
		Vector theclasses = passedWsList;
		String currentPath;
		String separator = p.getProperty("file.separator");

		String classSeparator = p.getProperty("path.separator");

		int refFound = 0;

		currentPath = p.getProperty("java.class.path");


		// must have a path

		if(currentPath.length() == 0)
		{
			return passedWsList;
		}

		// see if there is more than one entry in the class path
		parseIndex = currentPath.indexOf(classSeparator);

		if(parseIndex <= 0)
		{
			// there was only one entry in the class path

			theClassPathRoot = currentPath;
			theClassPath = theClassPathRoot;

			for(int i = 0; i < classPathClasses.size(); i ++)
			{
				if(theClassPath.indexOf((String)classPathClasses.get(i)) != -1)
				{
					return theclasses;
				}
			}

			// Relative entries starting with '.' are skipped, since no absolute root can be
			// stripped from them.
			if(theClassPathRoot.substring(0,1).indexOf(".") == -1)
				theclasses = listFolders(theClassPathRoot, "JavaObjs\\ClassPath", theclasses, theClassPath);
			return theclasses;
		}
		else
		{
			boolean foundFlag = false;
			while(parseIndex > 0)
			{
				theClassPathRoot = currentPath.substring(0,parseIndex);

				theClassPath = theClassPathRoot;

				foundFlag = false;

				// check to see if we should remove this guy.
				for(int i = 0; i < classPathClasses.size(); i ++)
				{

					if(theClassPath.indexOf((String)classPathClasses.get(i)) != -1)
					{
						foundFlag = true;
					}
				}

				if(foundFlag == false)
				{
					// if the first charater is a period, then this is a relative class path
					// entry.  We probably don't want that so we can just drop it right here.
					if(theClassPathRoot.substring(0,1).indexOf(".") == -1)
						theclasses = listFolders(theClassPathRoot, "JavaObjs\\ClassPath", theclasses, theClassPath);
					foundFlag = false;
				}

				// Drops the entry just handled together with its separator.
				if(parseIndex != currentPath.length())
					currentPath = currentPath.substring(parseIndex +1, currentPath.length());
				parseIndex = currentPath.indexOf(classSeparator);

			}
			theClassPathRoot = currentPath;
			theClassPath = theClassPathRoot;
			foundFlag = false;
			for(int i = 0; i < classPathClasses.size(); i ++)
			{


				if(theClassPath.indexOf((String)classPathClasses.get(i)) != -1)
				{
					foundFlag = true;
				}
			}
			// A class path that ends with its separator leaves no last entry here.
			if((theClassPathRoot.length() > 0) && (theClassPathRoot.substring(0,1).indexOf(".") == -1) && foundFlag == false)
				theclasses = listFolders(theClassPathRoot, "JavaObjs\\ClassPath", theclasses, theClassPath);
		}
		return theclasses;
	}


	/**
	 * Indexes classes in jars under java.home/lib, and on "Mac OS X" also in the "classes" folder
	 * beside java.home. With sys set, only entries holding a sys item past position zero are kept.
	 */
	public static Vector listSystemClasses(Vector sys)
	{
		Vector jarList = null;
		String macOsName = "Mac OS X";
		FilenameFilter filter = null;
		Vector nofilter = null;
		int i = 0;

		Properties p = System.getProperties();
		String osN = p.getProperty("os.name");
		String separator = p.getProperty("file.separator");

		// first, create the file name filter and get our list of files with
		// that filter applied
		filter = new listfilter("*.jar");
		String system = "System";
		jarList = listFiles(p.getProperty("java.home") + separator + "lib", nofilter, filter, system, false, sys);

		if(osN.compareTo(macOsName) == 0)
		{
			// there are more jars to process so do it
			String libpath = null;
			libpath = p.getProperty("java.home");
			// Example: java.home "/x/Home" gives "/x/classes".
			jarList = listFiles(libpath.substring(0,libpath.lastIndexOf(separator) + 1) + "classes",jarList, filter, system, false, sys);
		}

		// now that we have a list of jar files, process the jar files to
		// build a list of class files
		Vector compatObj = listjar(jarList,"JavaObjs\\System",nofilter,true,sys);

		return compatObj;
	}

	/**
	 * Opens each path in viitems as a zip and appends one entry per top-level class. With
	 * finalFile, entries read prefix + "\" + dir + "::" + name; otherwise prefix + dotted dir +
	 * "." + name. A jar that fails to open is reported and skipped, and the loop moves on.
	 */
	public static Vector listjar(Vector viitems, String prefix, Vector results, boolean finalFile, Vector filterList){
		int i;
		int entriesProcessed = 0;
		Vector theclasses = null;

		ZipFile zf = null;

		if(results == null)
			theclasses = new Vector();
		else
			theclasses = results;

		for(i = 0; i < viitems.size(); i ++)
		{
			try
			{
				String currentItem = (String)viitems.get(i);

				if(ThreadObject.smThreadLogging)
					ThreadObject.tconsole.println("****** PROCESSING " + currentItem);

				zf = new ZipFile(currentItem);
				Enumeration en = zf.entries();

				while(en.hasMoreElements())
				{
					ZipEntry ze = (ZipEntry)en.nextElement();

					if(ze.isDirectory()){

						continue;
					}

					String name = ze.getName();
					String directoryName;
					String fileName;

					// Entries at the jar root get no prefix at all.
					if(name.indexOf("/") > 0)
					{
						directoryName = name.substring(0,name.lastIndexOf("/"));
						fileName = name.substring(name.lastIndexOf("/") +1, name.length());

						if(finalFile)
						{
							directoryName = directoryName.replace('/','\\');
							directoryName = prefix + "\\" + directoryName;
						}
						else
						{
							directoryName = directoryName.replace('/','.');
							// With no separator, prefix runs straight into the package name.
							directoryName = prefix + directoryName;
						}
					}
					else
					{
						directoryName = null;
						fileName = name;
					}

					// skip inner classes and anything that is not a class file
					if(fileName.indexOf("$") > 0 || fileName.indexOf(".class") <= 0)
						continue;

					String outputName;

					if(finalFile)
					{
						if(directoryName != null)
							outputName = directoryName + "::" + fileName;
						else
							outputName = fileName;
					}
					else if(directoryName != null)
						outputName = directoryName + "." + fileName;
					else
						outputName = fileName;

					// strip the extension
					outputName = outputName.substring(0, outputName.lastIndexOf("."));

					if(filterList != null)
					{

						int j = 0;
						int len = 0;

						len = filterList.size();

						for(j = 0; j < len; j ++)
						{
							int xx = outputName.indexOf((String)filterList.get(j));
							// A filter match at position zero is not counted.
							if(xx > 0)
							{
								theclasses.addElement(outputName);
								break;
							}
						}
					}
					else
						theclasses.addElement(outputName);

					entriesProcessed ++;
				}


	            // On an exception while reading, the finally block below closes it.
	            zf.close();

	        }
			catch(NullPointerException e)
			{

			}
			catch(FileNotFoundException e)
			{
				e.printStackTrace();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			finally
			{
				try
				{
					if(zf != null)
						zf.close();
				}
				catch(IOException e)
				{
				}
			}
		}

		return(theclasses);
	}

}
