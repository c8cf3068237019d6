package jct.util;

import java.util.ArrayList;

/**
 * Sorted multiset: every value is kept with the number of times it was inserted.
 */
public class SortedEnumeration<T extends Comparable<T>>
{
   private RedBlackTreeMap<T, Integer> fCounts = new RedBlackTreeMap<T, Integer>();
   private int fSize;

   /**
    * Adds one occurrence of the value.
    */
   public void insert(T aValue)
   {
      fCounts.insert(aValue, getCount(aValue) + 1);
      fSize++;
   }

   /**
    * @return the number of occurrences of the value, 0 if it was never inserted
    */
   public int getCount(T aValue)
   {
      Integer lCount = fCounts.getValue(aValue);
      return lCount == null ? 0 : lCount;
   }

   /**
    * @return each distinct value once, ascending
    */
   public Iterable<T> keys()
   {
      return fCounts.keys();
   }

   /**
    * @return every occurrence, ascending, repeated values as often as they were inserted
    */
   public Iterable<T> values()
   {
      ArrayList<T> Result = new ArrayList<T>(fSize);
      for (T lValue : fCounts.keys())
         for (int i = getCount(lValue); i > 0; i--)
            Result.add(lValue);
      return Result;
   }

   /**
    * @return the number of occurrences of all values
    */
   public int size()
   {
      return fSize;
   }
}
