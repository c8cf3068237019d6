package jct.util;

import java.util.Iterator;

/**
 * Simple iterator implementation over an array of elements
 */
public class EntryIterator<T> implements Iterator<T>
{

   /**
    * Current iterator index position (to be increased after dereferenciation)
    */
   private int fIteratorIndex;
   /**
    * Points to the dataset
    */
   private T[] fDataSet;

   /**
    * Creates a new EntryIterator instance
    * @param aDataSet to operate on
    */
   public EntryIterator(T[] aDataSet)
   {
      // The index starts at 0, and an empty array is accepted, with hasNext false at once.
      fDataSet = aDataSet;
   }

   /**
    * Creates a new EntryIterator instance
    * @param aDataSet to operate on
    * @param aStartOffset as initial array offset
    */
   public EntryIterator(T[] aDataSet, int aStartOffset)
   {
      // The offset must point at an existing element, so an empty array cannot use this
      // constructor.
      if (aStartOffset < 0 || aStartOffset >= aDataSet.length)
         throw new ArrayIndexOutOfBoundsException("illegal start index in entry iterator");

      fDataSet = aDataSet;
      fIteratorIndex = aStartOffset;
   }

   /**
    * Returns if the iterator has more elements
    * @return true if further elements are available
    */
   public boolean hasNext()
   {
      if (fIteratorIndex < fDataSet.length)
         return true;
      return false;
   }

   /**
    * Returns the next element and moves the iterator onward
    * @return the element at the current position
    */
   public T next()
   {
      // There is no bounds check here. Callers must test hasNext first, because reading past the
      // end makes the array access throw.
      return fDataSet[fIteratorIndex++];
   }

   /**
    * method should not be used: read only iterator
    */
   public void remove()
   {

   }
}
