package jct.util;

/**
 * Pair provides a simple class for template based implementation of pairs.
 * Each pair consists of two fields, whose types are defined by the generic parameters.
 *
 */
public class Pair<A, B>
{
   /**
    * Both elements are mutable through the setters, and either may be null.
    */
   private A fFirst;
   private B fSecond;

   public Pair(A aFirst, B aSecond)
   {
      fFirst = aFirst;
      fSecond = aSecond;
   }

   /**
    * Gets the first part of the pair
    * @return the first pair entry
    */
   public A first()
   {
      return fFirst;
   }
   
   /**
    * Assigns a value to the first part of the pair
    * @param aFirst is the value to assign
    */
   public void setFirst(A aFirst)
   {
      fFirst = aFirst;
   }
   
   /**
    * Gets the second part of the pair
    * @return the second pair entry
    */
   public B second()
   {
      return fSecond;
   }

   /** 
    * Assigns a value to the second part of the pair
    * @param aSecond is the value to assign
    */
   public void setSecond(B aSecond)
   {
      fSecond = aSecond;
   }

   /**
    * Provides a string representation of the Pair
    * @return opening square bracket, string representation of first element, comma, second element, closing square bracket
    */
   public String toString()
   {
	   // Null elements print as "null". For example, Pair("a", 1) prints "[a,1]".
	   return "["+fFirst+","+fSecond+"]";
   }
}
