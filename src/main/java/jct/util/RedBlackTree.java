package jct.util;

/**
 * Sorted set of keys: a RedBlackTreeMap that maps every key to itself, so that the stored
 * instance of an equal key can be looked up.
 */
public class RedBlackTree<T extends Comparable<T>> extends RedBlackTreeMap<T, T>
{
   public void insert(T aKey)
   {
      insert(aKey, aKey);
   }

   /**
    * @return the stored key that equals aKey, or null if there is none
    */
   public T lookupKey(T aKey)
   {
      return getValue(aKey);
   }
}
