package jct.util;

import jct.classfile.ByteReader;

/**
 * Abstract base for input sources
 * @see ClassItem
 */
public abstract class InputItem
{
   /**
    * ClassItem.getTime returns this value, or -1 when no input item is set.
    */
   public abstract long getTime();
   public abstract String getName();
   public abstract ByteReader getReader();

}
