package jct.util;

import java.util.Random;

/**
 * Quicksort generator where objects which implement Comparable interface can be sorted.
 */
public class QuickSort<T extends Comparable<T>>
{
   /**
    * The random pivot makes the order of equal elements vary between runs, so the sort is not
    * stable.
    */
   private Random fRand = new Random();
   
   /**
    * Swaps two positions in the array fArrayToSort
    * @param from is the position to swap with "to" position
    * @param to is the position to swap with "from" position
    */
   private void exchange(int from, int to)
   {
      T temp = fArrayToSort[from];
      fArrayToSort[from] = fArrayToSort[to];
      fArrayToSort[to] = temp;
   }
   
   /**
    * Partition process in quicksort algorithm.
    * Here is where the sorting really occurs....
    * @param aLowerBound represents the starting index 
    * @param aUpperBound is the ending index
    * @return the partion index of the array
    */
   private int partition(int aLowerBound, int aUpperBound)
   {
      // a random pivot avoids the worst case on already sorted or reverse sorted input
      int lPivotIndex = aLowerBound + fRand.nextInt(aUpperBound - aLowerBound + 1);

      exchange(lPivotIndex, aUpperBound); // pre-condition: pivot point is now at the end

      T lPivot = fArrayToSort[aUpperBound];
      // The lower partition starts empty, one slot before aLowerBound.
      int lLowerPartitionEndIndex = aLowerBound - 1; // moving upward pointer to mark the end of the lower partition

      for (int i = aLowerBound; i < aUpperBound; i++)
      {
         // Only elements strictly smaller than the pivot move left. Elements equal to it stay in
         // the upper partition, and null elements throw.
         if (lPivot.compareTo(fArrayToSort[i]) > 0)
         {
            lLowerPartitionEndIndex++; // enlarges the lower partition
            exchange(lLowerPartitionEndIndex, i); // swaps an element smaller than the pivot to the lower partition
         }
      }
      lLowerPartitionEndIndex++;
      exchange(lLowerPartitionEndIndex, aUpperBound); // set the pivot element as boundary between the two partitions

      // The pivot is now at its final sorted position, so both recursive calls exclude it.
      return lLowerPartitionEndIndex;
   }
   
   /**
    * Quicksort process. Calls partition() to divide the array into 2 partitions
    * @param aLowerBound represents the starting index 
    * @param aUpperBound is the ending index
    */
   private void sort(int aLowerBound, int aUpperBound)
   {
      // Ranges of zero or one element end the recursion. An empty array arrives as sort(0, -1).
      if (aLowerBound < aUpperBound)
      {
         int lPivotIndex = partition(aLowerBound, aUpperBound);
         sort(aLowerBound, lPivotIndex - 1);
         sort(lPivotIndex + 1, aUpperBound);
      }
   }

   /*
    * The array being sorted
    */
   private T[] fArrayToSort;

   /**
    * Sorts the given array in place
    * @param aArray contains the unsorted elements of the collection
    */
   public void sort(T[] aArray)
   {
      // The array is held in a field, so one instance must not sort two arrays at the same time.
      // The given array is reordered in place.
      fArrayToSort = aArray;
      sort(0, aArray.length - 1);
   }
}
