package jct.util;

/**
 * Computes the Bhattacharyya coefficient of two value distributions.
 */
public class Bhattacharyya {

   /**
    * There is one entry per distinct value, ascending: its count divided by the total count.
    * For example, [1,1,2] gives [2/3, 1/3].
    */
   public static <T extends Number& Comparable<T>> double[] computeRelativeHistogram(T[] aCollection) {

      SortedEnumeration<T> lEnum = new SortedEnumeration<T>();

      for (T lItem : aCollection) {
         lEnum.insert(lItem);
      }

      double sumOfFrequencies = 0;
      int lBins = 0;
      for (T i : lEnum.keys()) {
         sumOfFrequencies +=  lEnum.getCount(i);
         lBins++;
      }

      double[] hist = new double[lBins];
      int j = 0;
      for (T i : lEnum.keys()) {
         hist[j++] = lEnum.getCount(i) / sumOfFrequencies;
      }
      return hist;
   }
   
   public static <T extends Number& Comparable<T>> double computeBhattacharyya(T[] aFirstCollection, T[] aSecondCollection)
   {
      double bhattacharyya = 0.0;
      double[] firstHistogram = computeRelativeHistogram(aFirstCollection);
      double[] secondHistogram = computeRelativeHistogram(aSecondCollection);
      
      // Bins are paired by position only. Both inputs must produce the same number of entries, and
      // the entries must correspond to the same values.
      if(firstHistogram.length != secondHistogram.length){ //sanity check
         throw new RuntimeException("Error, Histogram lengths are not equal.");
      }
      
      for (int i = 0; i < firstHistogram.length; i++) {
         bhattacharyya = bhattacharyya + (Math.sqrt(firstHistogram[i]) * Math.sqrt(secondHistogram[i]));
      }
      
      // A sum of sqrt(p)*sqrt(q) over two relative histograms lies in [0,1]. Identical histograms
      // give 1, give or take a rounding error, which is cut back to 1.
      if( bhattacharyya < 0.0 || bhattacharyya > 1.0 + 1e-9){ //sanity check
         throw new RuntimeException("Error,Please check input");
      }
      
      return Math.min(bhattacharyya, 1.0);
   }
}
