package jct.util;

// Theil Index Computation
public class Theil
{
  // a zero array results in a 0 theil index
  public static <T extends Number & Comparable<T>> double compute(T[] aArrayOfVals, boolean aCountZeros)
  {
    SortedEnumeration<T> lEnum = new SortedEnumeration<T>();
    for (T lValue: aArrayOfVals)
    {
      lEnum.insert(lValue);
    }
    return compute(lEnum, aCountZeros);
  }

  public static <T extends Number & Comparable<T>> double compute(SortedEnumeration<T> aOrderedCollection, boolean aCountZeros)
  {
    double Result = 0;
    // An empty collection yields 0.
    if (aOrderedCollection.size() != 0)
    {
      double lSum = 0;
      int N = 0;
      for (T elem: aOrderedCollection.values())
      {
        double lElem = elem.doubleValue();

        if ((aCountZeros == true) || (lElem != 0))
        // When zeros are not counted, 0 values are skipped and the remaining are weighted with the number of elements really summed up.
        {
          lSum += lElem;
          N++;
        }
      }
      // An all-zero input, or nothing counted, returns 0 and avoids dividing by zero.
      if ((lSum != 0) && (N != 0))
      {
        double lAverage = lSum / N;
        for (T elem: aOrderedCollection.values())
        {
          double lElem = elem.doubleValue();
          if (lElem != 0)
          // avoid log(0)
          {
            double temp = lElem / lAverage;
            Result += temp * Math.log(temp);
          }
        }
        // N counts only summed elements. E.g. {1, 3}: average 2, terms 0.5*ln 0.5 = -0.347 and
        // 1.5*ln 1.5 = 0.608, result 0.261 / 2 = 0.131.
        Result /= N;
      }
      else return 0;
    }
    return Result;
  }
}
