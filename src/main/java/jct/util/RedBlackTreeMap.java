package jct.util;

import java.util.TreeMap;

/**
 * Sorted map from keys to values, backed by java.util.TreeMap (itself a red-black tree).
 * Keys and values are iterated in ascending key order.
 */
public class RedBlackTreeMap<K extends Comparable<K>, V>
{
   private TreeMap<K, V> fMap = new TreeMap<K, V>();

   public void insert(K aKey, V aValue)
   {
      fMap.put(aKey, aValue);
   }

   public boolean contains(K aKey)
   {
      return fMap.containsKey(aKey);
   }

   /**
    * @return the value stored under the key, or null if the key is absent
    */
   public V getValue(K aKey)
   {
      return fMap.get(aKey);
   }

   /**
    * Replaces the value of a present key; the stored key stays. This does not disturb a running
    * iteration over keys().
    * @return false if the key is absent
    */
   public boolean updateValue(K aKey, V aValue)
   {
      if (!fMap.containsKey(aKey))
         return false;
      fMap.put(aKey, aValue);
      return true;
   }

   public void remove(K aKey)
   {
      fMap.remove(aKey);
   }

   public int size()
   {
      return fMap.size();
   }

   public Iterable<K> keys()
   {
      return fMap.keySet();
   }

   public Iterable<V> values()
   {
      return fMap.values();
   }
}
