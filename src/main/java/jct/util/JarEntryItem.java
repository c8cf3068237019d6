package jct.util;

import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import jct.classfile.ByteReader;
import jct.classfile.ClassFileException;

/**
 * Constructs an InputItem as a reference to a java class file stored in a jar archive
 */
public class JarEntryItem extends InputItem
{
   /**
    * Reference to the java class file stored in an archive
    */
   private JarEntry fEntry;
   
   /**
    * Reference to the archive
    */
   private JarFile fHost;
   
   
   /**
    * Get the time stamp of the java class file stored in the archive
    * @return the time stamp
    */
   public long getTime()
   {
      // JarEntry.getTime returns -1 when the archive stores no time for the entry.
      return fEntry.getTime();
   }
   
   /**
    * Get the name of the java class stored in the archive
    * @return the name (including the package info) of the class
    */
   public String getName()
   {
      // Entry names use '/' and keep ".class", which ClassItem splits directly.
      return fEntry.getName();
   }

   /**
    * Get a byte reader instance on the class stored in the archive
    * @return the byte reader instance 
    */
   public ByteReader getReader()
   {
      try
      {
         ByteReader Result = new ByteReader();
         // The stream reads from fHost, so the JarFile must stay open until reading is done. Any
         // failure is rethrown as the unchecked ClassFileException.
         Result.open(fHost.getInputStream(fEntry));
         return Result;
      }
      catch (Exception e)
      {
         throw new ClassFileException(e.getMessage());
      }
   }

   /**
    * Creates the input item on a java class file stored in a jar archive
    * @param aEntry is the java class file
    * @param aHost is the jar file containing the class
    */
   public JarEntryItem(JarEntry aEntry,JarFile aHost)
   {
      super();
      fEntry = aEntry;
      fHost = aHost;
   }
}
