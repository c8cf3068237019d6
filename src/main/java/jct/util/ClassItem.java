package jct.util;

import jct.classfile.ByteReader;

/**
 * Represents a qualified classname with package information.
 * The class name and packages are sorts of a directory structure.
 * At the lowest level, starting with the name of the class of course, this is
 * an instance of a string class pool, *global for all instances of all classnames*.<br> 
 * Example: java.io.File will have the components "java", "io" and "File" in an array. 
 * The strings "java", "io" and "File" are only once instantiated for the whole system.
 * This class is intended to be used within tree data structures. 
 * The class also knows how to get read access to the underlying class.
 * @see ClassFileItem
 */
public class ClassItem implements Comparable<ClassItem>
{
   /**
    * An array of strings containing the various parts of the class name, starting with the package(s)
    */
   private String[] fComponents;

   /*
    * The filesource / input source of the classfile. Is used on-demand,
    * e.g. to execute a complicated task and re-parse the whole file
    */
   private InputItem fInputSource;

   /**
    * The global string pool to add string instances to whenever a new
    * ClassItem is created
    */
   private static RedBlackTree<String> fStringHeap;

   /**
    * Initializes a global pool for string objects
    */
   public static void initStringHeap()
   {
      // Must run before the first ClassItem is built, because the constructor looks up every
      // component in this pool. Calling it again starts an empty pool, and later items no longer
      // share strings with earlier ones.
      fStringHeap = new RedBlackTree<String>();
   }

   /**
    * Refers to some characters used for splitting apart internaldotted names or paths
    * into several array items.
    * @see split
    */
   private static char[] toReplace =
   { '\\', '/', '.' };
   /**
    * Helper method for class initialization.<br>
    * Splits a java class name into parts of the package(s) and itself.<br>
    * Java class names indclude the file extension (.class), for example<br> 
    * java/lang/String.class by default and java.lang.String.class from 
    * java programming environments.
    * @param aClassnameString is the full java class name including extension
    * @return an array of string items, each item represents a package name or the class itself 
    */
   private String[] split(String aClassnameString)
   {
      String lClassExtension;
      int lExtensionIndex;

      /// get rid of the .class extension of java class names
      lClassExtension = ".class";
      lExtensionIndex = -1;

      // Only a trailing ".class" is removed. A name without it is split unchanged.
      if (aClassnameString.endsWith(lClassExtension))
         lExtensionIndex = aClassnameString.lastIndexOf(lClassExtension);

      if (lExtensionIndex != -1)
         aClassnameString = aClassnameString.substring(0, lExtensionIndex);

      // Backslash, slash and dot all become ':' before splitting, so "java/lang/String" and
      // "java.lang.String" both give ["java","lang","String"]. A ':' already present also splits.
      // A leading separator gives an empty first component, and String.split drops trailing empty
      // ones.
      return (FormatProvider.replace(ClassItem.toReplace, ':', aClassnameString)).split(":");
   }

   /**
    * Returns the timestamp of the source file. Will return -1 in case the
    * input source is not available
    * @return the timestamp or -1 if not available
    */
   public long getTime()
   {
      // -1 marks that no input source is set.
      if (fInputSource != null)
      {
         return fInputSource.getTime();
      }
      return -1;
   }

   /**
    * Constructor for the class. A string array of package names and
    * the real class name is constructed by breaking down the passed in full
    * java name of the class. A java class name is for example java/lang/String.class
    * @param aClassnameString is the java class name as described
    * @param aInputSource is the input source of the class, may be null
    */
   public ClassItem(String aClassnameString, InputItem aInputSource)
   {
      fComponents = split(aClassnameString);
      for (int i = 0; i < fComponents.length; i++)
      {
         // A null lookup means the component is new, and this instance becomes the pooled one.
         // Otherwise the pooled instance replaces it, so equal components share one String across
         // all ClassItems.
         String lKey = fStringHeap.lookupKey(fComponents[i]);
         if (lKey == null)
            fStringHeap.insert(fComponents[i]); // this instance of a component now becomes a member of the pool...
         else
            fComponents[i] = lKey; // reuse our key...
      }
      fInputSource = aInputSource;
   }

   /**
    * Constructor for the class. A string array of package names and
    * the real class name is constructed by breaking down the passed in full
    * java name of the class. A java class name is for example java/lang/String.class
    * @param aClassnameString is the java class name as described
    */
   public ClassItem(String aClassnameString)
   {
      this(aClassnameString, null);
   }

   /**
    * Checks whether this ClassItem begins with the package names given in a string array of strings.
    * @param aPackageComponents is the list of package components to check
    * @return true if the beginning of this ClassItem's class('s package) matches the list of given package components
    */
   public boolean startsWithPackage(String[] aPackageComponents)
   {
      // Index lMax is the class name itself, so a prefix as long as the whole name can also match.
      // An empty prefix always matches.
      int lMax = fComponents.length - 1;
      for (int i = 0; i < aPackageComponents.length; i++)
         if ((i > lMax) || (!fComponents[i].equals(aPackageComponents[i])))
            return false;
      return true;
   }

   /**
    * Returns the name of the class represented by this ClassItem. The qualified
    * class name is made of the package names and the classname itself. This method
    * will simply return the classname itself without the package
    * @return the name of the class
    */
   public String getClassName()
   {
      // The last component is the class name. The components before it are packages.
      return this.fComponents[this.fComponents.length - 1];
   }

   /**
    * Returns the fully qualified java package name of this ClassItem
    * @return the fully qualified package name
    */
   public String getPackageName()
   {
      StringBuilder Result = new StringBuilder();

      int i = 0;
      // Stops before the last component. A class without a package gives "".
      while (i < this.fComponents.length - 1)
      {
         Result.append(fComponents[i]);
         i++;
         if (i < this.fComponents.length - 1)
            Result.append(".");
      }
      return Result.toString();

   }

   /**
    * Gets the InputItem of this ClassItem, which may be null
    * @return the InputItem of this ClassItem, which may be null
    */
   public InputItem getInputSource()
   {
      return fInputSource;
   }

   /**
    * Sets the InputItem of this ClassItem
    */
   public void setInputSource(InputItem aInputSource)
   {
      fInputSource = aInputSource;
   }

   /**
    * Get a byte reader instance to the classfile
    * to read the list of member descriptors.
    * @return the byte reader instance or null if no input source is set
    */
   public ByteReader getReader()
   {
      if (fInputSource != null)
         return fInputSource.getReader();

      return null;
   }

   /**
    * Comparison operator for packaged names.<br>
    * Compares two classnames by comparing their components from left to right.<br>
    * The right most component (array[len-1]) is taken as the real class name.<br>
    * Therefore java.io.* < java.lang.*
    * @param aOtherClassname is the other classname to compare (with package names...)
    * @return a number less than 0 if this is less than another; a number greater than 0
    * if this is greater than another, or 0 if both are the same.
    */
   public int compareTo(ClassItem aOtherClassname)
   {
      // Only components before index lItems are compared here. The shorter name's class name at
      // lItems is not compared against the longer name's package.
      int lItems = Math.min(fComponents.length, aOtherClassname.fComponents.length) - 1;

      // we start with comparing equal components,i.e. same packages...
      int Result = 0;
      for (int i = 0; i < lItems; i++)
      {
         if (!fComponents[i].equals(aOtherClassname.fComponents[i]))
         {
            Result = fComponents[i].compareTo(aOtherClassname.fComponents[i]);
            break;
         }
      }
      // Result 0 here means both share the same leading package components
      if (Result == 0)
      {
         // With equal leading components, the name with fewer components sorts first. For example,
         // a.Z < a.b.C. Only names of equal length compare their class names.
         Result = fComponents.length - aOtherClassname.fComponents.length;
         if (Result == 0)
            Result = fComponents[lItems].compareTo(aOtherClassname.fComponents[lItems]);
      }
      return Result;
   }

   /**
    *  Checks this ClassItem on equality with another ClassItem by evaluating 
    *  the fully qualified name of both items
    *  @param aOtherClassname is the classname to compare with
    *  @return true if both names are equal; otherwise false
    */
   public boolean equals(Object aOtherClassname)
   {
      // Equality follows compareTo, so two items are equal when all components match, whatever
      // their input sources are.
      if (aOtherClassname instanceof ClassItem)
      {
         if (compareTo((ClassItem) aOtherClassname) == 0)
            return true;
         else
            return false;
      }
      return false;
   }

   /**
    * Converts the component array into the original full classname
    * @return the full class name
    */
   public String getAsFullyQualifiedName()
   {
      // Always joins with '.', whatever separator the input used. This gives the same text as
      // toString.
      StringBuilder Result = new StringBuilder();
      int lItems = fComponents.length;
      for (int i = 0; i < lItems; i++)
      {
         Result.append(fComponents[i]);
         if (i < lItems - 1)
            Result.append(".");
      }
      return Result.toString();
   }

   /**
    * Converts the qualified class name to a neat String
    * @return a string with the package names followed by the class name
    */
   public String toString()
   {
      StringBuilder Result = new StringBuilder();
      int lItems = fComponents.length;
      for (int i = 0; i < lItems; i++)
      {
         Result.append(fComponents[i]);
         if (i < lItems - 1)
            Result.append(".");
      }
      return Result.toString();
   }

}
