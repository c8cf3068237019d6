package jct.util;

/**
 * Collection of statics which deliver the Gini coefficient
 * of any numeric input data.
 */
public class Gini
{
   /**
    * Computes the Gini coefficient of a set of numeric values
    * @param aArrayOfVals is the array of values (must implement the Number interface)
    * @param aCountZeros if true zero values are counted as used cells
    * @return the Gini coefficient or NaN if not computable
    */
   public static <T extends Number & Comparable<T>> double compute(T[] aArrayOfVals, boolean aCountZeros)
   {
      // Values go through SortedEnumeration so that the rank formula below sees them in order.
      SortedEnumeration<T> lEnum = new SortedEnumeration<T>();
      for (T i : aArrayOfVals)
         lEnum.insert(i);
      return compute(lEnum, aCountZeros);
   }

   /**
    * Computes the Gini coefficient of a numeric sorted collection
    * @param aOrderedCollection is the collection to process
    * @param aCountZeros if true zero values are counted as used cells
    * @return the Gini coefficient or NaN if not computable
    */
   public static <T extends Number & Comparable<T>> double compute(SortedEnumeration<T> aOrderedCollection, boolean aCountZeros)
   {
      double ginisum = 0;
      double sum = 0;
      int count = aOrderedCollection.size();
      long i = 1;
      long skip = 0;
      for (T elem : aOrderedCollection.values())
      {
         double lElem = elem.doubleValue();
         if (!aCountZeros && lElem == 0)
            skip++;
         else
         {
            // This is the rank offset 2r - n - 1, where r = i - skip and n = count - skip. Skipped
            // zeros therefore drop out of both the ranks and n. For example, values 1 and 3 give
            // offsets -1 and 1, so ginisum 2 and sum 4 yield 2/2/4 = 0.25.
            long off = 2 * i - count - skip - 1;
            ginisum += off * lElem;
            sum += lElem;
         }
         i++;
      }
      // An empty collection, all zeros, or only skipped values give NaN rather than dividing by
      // zero.
      if (sum != 0)
         return ginisum / (count - skip) / sum;
      return Double.NaN;
   }
}
