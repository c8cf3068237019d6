package jct.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import jct.classfile.ByteReader;
import jct.classfile.ClassFileException;

/**
 * Constructs an InputItem as a reference to a java class file on disk.
 */
public class ClassFileItem extends InputItem
{
   /**
    * Reference to the file which represents the java class
    */
   private File fClassFile;
   
   /**
    * Get the last modification time stamp of the class file
    * @return the time stamp
    */
   public long getTime()
   {
      // File.lastModified returns 0 if the file does not exist or cannot be read.
      return fClassFile.lastModified();
   }
   
   /**
    * Get the name of the java class file
    * @return the name including the path
    */
   public String getName()
   {
      // getPath returns the path as it was given to the constructor, not an absolute path.
      return fClassFile.getPath();
   }

   /**
    * Get a byte reader instance on the class to process
    * @return the byte reader instance
    * @throws ClassFileException if the file is not found
    */
   public ByteReader getReader()
   {
      // FileNotFoundException is rethrown as the unchecked ClassFileException. This is because
      // InputItem.getReader declares no checked exceptions.
      try
      {
         ByteReader Result = new ByteReader();
         Result.open(new BufferedInputStream(new FileInputStream(fClassFile)));
         return Result;
      }
      catch (FileNotFoundException e)
      {
         throw new ClassFileException(e.getMessage());      
      }
   }
   
   /**
    * Creates the input item on a java class file
    * @param aClassFile is the java class file (including the path)
    */
   public ClassFileItem(File aClassFile) 
   {
      super();
      fClassFile = aClassFile;
   }
}
