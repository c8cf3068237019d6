package jct.util;

import java.util.Iterator;

/**
 * Converter class used for producing iterator types.<br>
 * Usage: pass a list's iterator, afterwords pass on results as the return value for <br>
 * Iterable.iterator(). This is some kind of converting helper class
 */
public class IterableCreator<K> implements Iterable<K>
{
   private Iterator<K> fIterator;

   public IterableCreator(Iterator<K> aIterator)
   {
      fIterator = aIterator;
   }

   public Iterator<K> iterator()
   {
      // This always returns the same iterator, so the Iterable can be traversed only once. A
      // second for-each finds it already exhausted.
      return fIterator;
   }
}
