package jct.engine;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import jct.classfile.ByteReader;
import jct.classfile.ClassFileException;
import jct.classfile.JavaClassFile;
import jct.util.ClassFileItem;
import jct.util.ClassItem;
import jct.util.DataSink;
import jct.util.FormatProvider;
import jct.util.JarEntryItem;
import jct.util.RedBlackTree;
import jct.util.RedBlackTreeMap;

/**
 * DataSet is a collection where input items are stored.
 * <p/>
 * The container is a JavaClassFile wrapper. Elements are added either from a set of
 * class files, or from an archive (currently only jar is supported).
 */
public class DataSet {

	/** collection of input class files */
	private RedBlackTreeMap <ClassItem,JavaClassFile> fItems=new RedBlackTreeMap <ClassItem,JavaClassFile>();

	/** collection of excluded components */
	private RedBlackTree <String> fExcludes=new RedBlackTree <String>();

	/** log stream, used to keep track of some operations done behind scenes */
	private DataSink fLogWriter;

	/** String representing the system root (may be null) */
	private String fRoot;

	public DataSet(String aRoot) {
		fRoot=aRoot;
	}

	/**
         * returns the size of the DataSet.
         * @return the number of items in the DataSet.
	 */
	public int size() {
		return fItems.size();
	}

	/**
         * looks up a specific item in the DataSet.
         * @param aClassName the ClassItem to look for.
         * @return the corresponding item if any, null otherwise.
	 */
	public JavaClassFile lookup(String aClassName) {
		return fItems.getValue(new ClassItem(aClassName));
	}

	/**
         * looks up a specific item in the DataSet.
         * @param aClassName the ClassItem to look for.
         * @return the corresponding item if any, null otherwise.
	 */
	public JavaClassFile lookup(ClassItem aClassName) {
		return fItems.getValue(aClassName);
	}

	/**
         * opens a log writer where to store messages about the data collection process.
         * @param aLogName the destination where to store messages.
	 */
	public void openLog(String aLogName) {

		// openLog must run before any add, exclude or refine call, because the exploration methods
		// write to fLogWriter without a null check.
		if(aLogName.length()!=0)
			fLogWriter=new DataSink(new File(aLogName));
		else
			fLogWriter=new DataSink();

		DateFormat lFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

		fLogWriter.println("# LOG: jCT (v1.3) "+lFormat.format(new Date()));
		fLogWriter.println("");
	}

	/**
         * closes the log writer.
	 */
	public void closeLog() {
		// The null check lets closeLog run even when no log was opened.
		if(fLogWriter!=null){
			fLogWriter.println("Analysis completed.");
			fLogWriter.close();
		}
	}

	/**
         * returns an iterator over a directory structure.
         * @param aDirectory the path of the directory to be visited.
         * @return the iterator over the directory structure.
	 */
	private Iterator<File> getDirectoryIterator(final File aDirectory) {

		return new Iterator<File>() {

			private File[] fContents;
			private int fIndex;

			{
				fContents=aDirectory.listFiles();
				fIndex=0;
			}

			public boolean hasNext() {

				// Stops on a match without advancing, so repeated hasNext calls are idempotent and
				// next consumes exactly the entry found. Directories always pass; only plain files
				// must end in .class or .jar.
				while(fIndex<fContents.length &&
						!fContents[fIndex].isDirectory()){

					String lItemName=fContents[fIndex].getPath();

					if(lItemName.endsWith(".class") || lItemName.endsWith(".jar"))
						break;

					fIndex++;
				}

				if(fIndex!=fContents.length)
					return true;

				return false;
			}

			public File next() {
				// Returns null instead of throwing once the listing is exhausted. remove does
				// nothing.
				if(hasNext())
					return fContents[fIndex++];

				return null;
			}

			public void remove() {};
		};
	}

	/**
         * returns an iterator over a java archive structure.
         * @param aJarFile the java archive to be visited.
         * @return the iterator over the java archive structure.
	 */
	private Iterator<JarEntry> getJarIterator(final JarFile aJarFile) {

		return new Iterator<JarEntry>() {

			private Enumeration<JarEntry> fIterator;
			private JarEntry fCurrentEntry;

			{
				fIterator=aJarFile.entries();
				fCurrentEntry=null;
			}

			// Holds at most one look-ahead .class entry. hasNext fills it, and next hands it out
			// and clears it, so next returns an entry only after hasNext has found one and null
			// otherwise.
			public boolean hasNext() {
				// search for a new entry only if currently cached entry has
				// not been consumed
				if(fCurrentEntry==null){

					while(fIterator.hasMoreElements()){

						JarEntry lEntry=fIterator.nextElement();

						if(lEntry.getName().endsWith(".class")){
							fCurrentEntry=lEntry;
							break;
						}
					}
				}

				if(fCurrentEntry!=null)
					return true;

				return false;
			}

			public JarEntry next() {
				if(fCurrentEntry!=null){
					JarEntry Result=fCurrentEntry;
					fCurrentEntry=null;
					return Result;
				}

				return null;
			}

			public void remove() {};
		};
	}

	/**
         * stores a new ClassItem in the DataSet, unless the item is already present.
         * @param aClassItemName the name of the ClassItem to be added to the DataSet.
         * @param aDirectoryPrefix the root where the item to be added is located.
         * @return true if the item has been successfully added to the DataSet, false otherwise.
	 */
	private boolean insertClassItem(String aClassItemName,String aDirectoryPrefix){

		ClassItem lClassItem=null;

		// The key may carry the root prefix, but the input file is always resolved from the
		// directory prefix. The key name and the file location can therefore differ.
		if(fRoot!=null)
			lClassItem=new ClassItem(fRoot+aClassItemName);
		else
			lClassItem=new ClassItem(aClassItemName);

		// The first occurrence wins. A later class with the same key is rejected, and the caller
		// logs it as skipped.
		if(fItems.contains(lClassItem))
			return false;
		
		lClassItem.setInputSource(new ClassFileItem(new File(aDirectoryPrefix+aClassItemName)));
		fItems.insert(lClassItem,null);
		return true;
	}

	/**
         * stores a new ClassItem in the DataSet, unless the item is already present.
         * @param aJarEntry the entry representing the ClassItem to be added to the DataSet.
         * @param aJarFile the java archive where the class to be added is located.
         * @return true if the item has been successfully added to the DataSet, false otherwise.
	 */
	private boolean insertJarItem(JarEntry aJarEntry,JarFile aJarFile) {

		// Jar keys are the raw entry names with '/' separators and never get the root prefix.
		ClassItem lClassItem=new ClassItem(aJarEntry.getName());

		if(fItems.contains(lClassItem))
			return false;

		lClassItem.setInputSource(new JarEntryItem(aJarEntry,aJarFile));
		fItems.insert(lClassItem,null);
		return true;
	}

	/**
         * method used to explore java archive structures. If an excluded item
         * is traversed it is not stored in the DataSet.
         * @param aJarName java archive to be explored.
         * @param aItemName specific item to be searched in the java archive. May be null, in this case
         * 		all possible items in the archive are explored.
         * @param aMustExclude true if the elements in the java archive have to be excluded
         * 		from the data collection process, false otherwise.
	 */
	private void exploreJar(String aJarName,String aItemName, boolean aMustExclude) {

		/* check if the current jar is excluded from analysis */
		if(!fExcludes.contains(aJarName)) {

			// The whole jar is skipped when its own path is registered as excluded; otherwise each
			// entry is checked separately.
			fLogWriter.println("Exploring "+FormatProvider.getCanonicalFileName(aJarName));

			try {
				/* format the item name to be searched in the jar according to Java
				 *  naming conventions for class files inside jar archives
				 */
				String lJarItemName=aItemName!=null?aItemName.replace('\\','/'):null;

				JarFile lJarFile=new JarFile(aJarName);
				// A jar stays open while entries of it wait to be read; one with none is closed.
				boolean lInserted=false;

				Iterator<JarEntry> iter=getJarIterator(lJarFile);

				while(iter.hasNext()) {

					JarEntry lEntry=iter.next();
					String lCandidateName=lEntry.getName();

					/* avoid excluded items */
					if(!fExcludes.contains(lCandidateName)){

						// In exclude mode every .class entry is registered by name, so the same
						// entry is skipped in any jar explored later.
						if(aMustExclude) {
							fLogWriter.println(lCandidateName+" excluded");
							fExcludes.insert(lCandidateName);
							continue;
						}

						/* if a specific item is asked for inclusion in the data set,
						 * skip all other items in the archive
						 */
						if(lJarItemName!=null &&
								!lCandidateName.equals(lJarItemName))
							continue;

						if(!insertJarItem(lEntry,lJarFile)){
							fLogWriter.println(lEntry.getName()+" skipped");
						}
						else
							lInserted=true;
					}
				}
				if(!lInserted)
					lJarFile.close();
			}
			catch (IOException e) {
				// I/O failures surface as ClassFileException with the jar path appended.
				throw new ClassFileException(e.getMessage()+" '"+aJarName+"'");
			}
		}
		else {
			fLogWriter.println(aJarName+" ignored");
		}
	}

	/**
         * method used to recursively explore general directory structures. If an excluded item
         * is traversed it is not stored in the DataSet.
         * @param aDirPrefix the length of the source directory prefix of the items in the directory structure.
         * @param aDirectory the directory to be explored.
         * @param aItemName specific item to be searched in the directory structure. May be null, in this case
         * 		all possible items are explored.
         * @param aMustExclude true if the elements in the directory have to be excluded
         * 		from the data collection process, false otherwise.
	 */
	private void exploreDirectory(int aDirPrefix, File aDirectory, String aItemName, boolean aMustExclude) {

		fLogWriter.println("Exploring "+FormatProvider.getCanonicalFileName(aDirectory.getPath()));

		Iterator<File> iter=getDirectoryIterator(aDirectory);

		while(iter.hasNext()) {

			File lFile=iter.next();

			if(lFile.isDirectory()) {

				String lDirPath=lFile.getPath();

				/* ignore excluded directories */
				if(!fExcludes.contains(lDirPath)) {
					exploreDirectory(aDirPrefix,lFile, aItemName, aMustExclude);
				}
				else {
					fLogWriter.println(lDirPath+" ignored");
				}
			}
			else {

				// aDirPrefix is the length of the root including its trailing separator. For
				// example, root "lib/" (length 4) and file "lib/a/B.class" give candidate
				// "a/B.class" and prefix "lib/".
				String lCandidateName=lFile.getPath().substring(aDirPrefix);
				String lDirectoryPrefix=lFile.getPath().substring(0,aDirPrefix);

				/* ignore excluded items */
				if(!fExcludes.contains(lCandidateName)){

					/* register items to be excluded from all further data inclusion process */
					if(aMustExclude) {
						// Only .class and .jar names are registered. Subdirectories are still
						// walked in exclude mode, so nested files get registered too.
						if(lCandidateName.endsWith(".jar") ||
								lCandidateName.endsWith(".class")) {
							fExcludes.insert(lCandidateName);
							fLogWriter.println(lCandidateName+" registered for exclusion");
						}
					}
					else {
						/* if a specific item has to be searched, discard all items other than the specified one */
						if(aItemName!=null) {
							// When one item is sought, other .class files are ignored, but every
							// jar is still searched for that item.
							if(lCandidateName.equals(aItemName) &&
									lCandidateName.endsWith(".class")){
								if(!insertClassItem(lCandidateName,lDirectoryPrefix))
									fLogWriter.println(lCandidateName+" skipped");
							}
							else {
								if(lCandidateName.endsWith(".jar")){
									exploreJar(lFile.getPath(), aItemName,false);
								}
							}
						}
						else {
							if(lCandidateName.endsWith(".class")){
								if(!insertClassItem(lCandidateName,lDirectoryPrefix))
									fLogWriter.println(lCandidateName+" skipped");
							}
							else {
								if(lCandidateName.endsWith(".jar")){
									exploreJar(lFile.getPath(), null,false);
								}
							}
						}
					}
				}
			}
		}
	}

	/**
         * method used to explore a directory structure or a java archive.
         * If an excluded item is traversed it is not stored in the DataSet.
         * If a "source" denotes a file (whose name may be inserted either with a path name
         * or not), it is considered as a literal.
         * @param aDirPrefix the length of the source directory prefix of aSource.
         * @param aSource the source directory/file to be explored.
         * @param aItemName specific item to be searched in the directory structure. May be null, in this case
         * 		all possible items are explored.
         * @param aMustExclude true if the source has to be excluded
         * 		from the data collection process, false otherwise.
	 */
	private void exploreItem(int aDirPrefix,String aSource,String aItemName,boolean aMustExclude) {

		String lCandidateName=aSource.substring(aDirPrefix);
		String lDirectoryPrefix=aSource.substring(0,aDirPrefix);

		/* ignore excluded items */
		if(!fExcludes.contains(lCandidateName)){

			/* register items to be excluded from all further data inclusion process */
			if(aMustExclude) {

				// An exclude with no extension that is not a directory is taken as a class name,
				// so "a/B" registers "a/B.class". Directories are registered as given.
				if(!lCandidateName.endsWith(".jar") &&
						!lCandidateName.endsWith(".class")) {

					File lFile=new File(aSource);

					if(!lFile.isDirectory())
						lCandidateName+=".class";
				}

				// Skips registration when the suffixed name is already excluded, so nothing is
				// registered twice.
				if(!fExcludes.contains(lCandidateName)) {
					fExcludes.insert(lCandidateName);
					fLogWriter.println(lCandidateName+" registered for exclusion");
				}
			}
			else {
				// lCandidateName equals aSource here, because the only callers that include items
				// pass a prefix of 0.
				File lFile=new File(lCandidateName);

				/* a class file name has been provided to load the corresponding class file */
				if(lCandidateName.endsWith(".class")) {
					if(lFile.exists()){
						if(!insertClassItem(lCandidateName,lDirectoryPrefix))
							fLogWriter.println(lCandidateName+" skipped");
					}
					else {
						fLogWriter.println("'"+lCandidateName+"' does not exist");
					}
				}
				else {
					/* a java archive has been provided */
					if(lCandidateName.endsWith(".jar")) {
						if(lFile.exists()){
							exploreJar(aSource,aItemName,false);
						}
						else {
							fLogWriter.println("'"+lCandidateName+"' does not exist");
						}
					}
					else {
						/* a directory has been provided. All items
						 * are explored
						 */
						lFile=new File(aSource);
						if(lFile.isDirectory()) {
							// The separator is added before the length is taken, so root-relative
							// names start without a leading separator.
							if(!aSource.endsWith(File.separator))
								aSource+=File.separator;

							exploreDirectory(aSource.length(),lFile,aItemName,false);
						}
						else {
							/* treat the source as a class name without extension */
							lCandidateName+=".class";
							lFile=new File(lCandidateName);

							if(lFile.exists()) {
								if(!insertClassItem(lCandidateName,lDirectoryPrefix))
									fLogWriter.println(lCandidateName+" skipped");
							}
							else {
								fLogWriter.println("'"+aSource+"' or '"+lCandidateName+"' does not exist");
							}
						}
					}
				}
			}
		}
		else {
			fLogWriter.println(aSource+" ignored");
		}
	}

	/**
         * adds items to be excluded from the data collection process.
         * If a "source" denotes a file (whose name may be inserted either with a path name
         * or not), it is considered as a literal.
         * @param aDirectoryPrefix the directory where the item to be excluded is located.
         * @param aSourceName the source item to be excluded.
	 */
	public void addExcludes(String aDirectoryPrefix, String aSourceName) {

		// An empty prefix stays empty, so its length is 0 and the exclude name is the full source.
		// A non-empty prefix gets a separator so the relative name starts cleanly.
		if(aDirectoryPrefix.length()!=0 && !aDirectoryPrefix.endsWith(File.separator))
			aDirectoryPrefix+=File.separator;

		exploreItem(aDirectoryPrefix.length(),aDirectoryPrefix+aSourceName,null,true);
	}

	/**
         * adds items to be excluded from the data collection process.
         * @param aSourceName the source item to be excluded.
	 */
	public void addExcludes(String aSourceName) {
		addExcludes("",aSourceName);
	}

	/**
         * adds items to be included in the data collection process.
         * The source denotes a file whose name may be inserted either with a path name
         * or not, a java archive or a directory.
         * @param aSourceName the source item to be included in the data collection process.
	 */
	public void addItems(String aSourceName) {
		exploreItem(0,aSourceName,null,false);
	}

	/**
         * adds items to be included in the data collection process.
         * The source denotes a file whose name may be inserted either with a path name
         * or not, a java archive or a directory.
         * @param aSourceName the source item to be included in the data collection process.
         * @param aSourceItem the specific item to be included in the data collection process.
	 */
	public void addSourceBasedItems(String aSourceName,String aSourceItem) {

		// A source that is not a jar is treated as a directory root. aSourceItem is matched against
		// root-relative names and is also looked up by entry name inside every jar explored.
		if(!aSourceName.endsWith(".jar") && !aSourceName.endsWith(File.separator))
			aSourceName+=File.separator;

		exploreItem(0,aSourceName,aSourceItem,false);
	}

	/**
         * discards system classes according to the specified packages.
         * @param aPackagePrefixes the packages used to select the members of the DataSet.
         * @param aInclude if true keeps only those items that are in one of the packages
         * 		provided in the list <code>aPackagePrefixes<code>, otherwise discards the items
         * 		in the packages provided in the list. 
	 */
	private void refineItems(List<String> aPackagePrefixes, boolean aInclude) {

		// An empty package list does nothing. An empty include list therefore keeps every item
		// rather than dropping them all.
		int lPackages=aPackagePrefixes.size();

		if(lPackages>0) {

			ArrayList<ClassItem> lExcludes=new ArrayList<ClassItem>();
			String[][] lPackageComponents=new String[lPackages][];

			/* general package exclusion */
			for(int i=0;i<lPackages;i++) {
	
				if(aInclude)
					fLogWriter.println("Keep "+aPackagePrefixes.get(i));
				else
					fLogWriter.println("Discard "+aPackagePrefixes.get(i));

				// Prefixes are split at dots, so "org.apache" becomes {"org","apache"}, and the
				// components are passed to startsWithPackage.
				lPackageComponents[i]=aPackagePrefixes.get(i).split("\\.");
			}

			for(ClassItem ci:fItems.keys()) {

				/* check if the name of the current item starts with one of the
				 * given package sequences.
				 */
				
				boolean lNotFound=aInclude; /* true means current item must be removed */
				// lNotFound starts true in include mode, so an item is dropped unless a prefix
				// matches. It starts false in exclude mode, so an item is kept unless one matches.
				for(int i=0;i<lPackages;i++){					
					if(ci.startsWithPackage(lPackageComponents[i])) {
						lNotFound=!aInclude; /* false otherwise */
						break;
					}
				}

				/* register class for exclusion */
				if(lNotFound) {
					// Items are only collected here, so the tree is not changed while its keys are
					// being iterated.
					lExcludes.add(ci);
				}
			}

			/* discard excluded components from the data set */
			for(ClassItem ci:lExcludes) {
				fLogWriter.println("  Drop "+ci);
				fItems.remove(ci);
			}
		}
	}
	
	/**
         * discards system classes which are not obtainable from a Qualitas Corpus installation.
         * @param aIncludePkgs used to provide a list of packages to include in the process.
	 */
	public void refineQCBasedItems(List<String> aIncludePkgs){		
		refineItems(aIncludePkgs, true);
	}

	/**
         * discards system classes of the specified packages.
         * @param aExcludePkgs the packages whose members must be excluded from the DataSet.
         * @param aIncludePkgs used to provide list of packages to be included in the process.
	 */
	public void refine(List<String> aExcludePkgs, List<String> aIncludePkgs) {
		// Excludes are applied before includes. An item survives only if it is in no excluded
		// package and, when includes are given, in some included package.
		refineItems(aExcludePkgs,false);
		refineItems(aIncludePkgs,true);
	}

	/**
         * releases resources associated to the DataSet.
	 */
	public void reset() {
		// After reset the DataSet cannot be used again, because every accessor dereferences these
		// fields.
		fItems=null;
		fExcludes=null;
	}

	/**
         * retrieves information about all collected items.
	 */
	public void fetch() {
		fetch(false);
	}

	/**
         * retrieves information about all collected items.
         * @param aShowProgress true if progress is to be displayed on the screen,
         * 		false otherwise.
	 */
	public void fetch(boolean aShowProgress) {

		// A dot is printed every tenth of the item count. For example, 250 items give lMod 25 and
		// ten dots. Under 10 items lMod is 0 and no dots appear, which also avoids a modulo by
		// zero.
		int lMod=fItems.size()/10;
		int lCount=0;

		for(ClassItem cn:keys()){
			JavaClassFile lJavaFile=new JavaClassFile();
			lJavaFile.setTime(cn.getTime());

			ByteReader lReader=cn.getReader();
			try {
				lJavaFile.read(lReader);

				// Values stay null from insertion until this loop stores the parsed class file.
				updateJavaClassFile(cn,lJavaFile);
			}
			finally {
				lReader.close();
			}

			if(aShowProgress && lMod!=0) {
				lCount++;
				if(lCount%lMod==0) {
					System.out.print('.');
					System.out.flush();
				}
			}
		}
	}

	/**
         * return the log writer used to keep track of operations performed in the data
         * collection process.
         * @return the log writer used in the data collection process.
	 */
	public DataSink getLogWriter() {
		return fLogWriter;
	}

	/**
         * performs updates of elements stored in the DataSet.
         * @param aKey the ClassItem key corresponding to the item to be updated.
         * @param aValue the new value to be associated to the key.
         * @return true if the operation is performed successfully, false otherwise.
	 */
	public boolean updateJavaClassFile(ClassItem aKey,JavaClassFile aValue) {
		return fItems.updateValue(aKey,aValue);
	}
	
	/**
	 * return all excluded keys
	 */
	public Iterable<String> excludes(){		
		return fExcludes.keys();
	}
	
	/**
         * returns the keys stored in the DataSet.
         * @return the collection of keys stored in the DataSet.
	 */
	public Iterable<ClassItem> keys() {
		return fItems.keys();
	}

	/**
         * returns the items stored in the DataSet.
         * @return the collection of items stored in the DataSet.
	 */
	public Iterable<JavaClassFile> values() {
		return fItems.values();
	}
}
