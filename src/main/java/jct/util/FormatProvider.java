package jct.util;

import java.io.File;

/**
 * Provides various formatting methods to modify string's structure.
 */
public class FormatProvider
{
   /**
    * Replaces every character of the target that occurs in a given set of characters by another character
    * @param aWhat is the array of characters to replace
    * @param aWith is the replacement character
    * @param aTarget is the string we are working on
    */
   public static String replace(char[] aWhat, char aWith, String aTarget)
   {
      // Each character is handled on its own and the length is kept. For example, replacing {'/',
      // '.'} with ':' turns "a/b.c" into "a:b:c".
      char[] lTarget = aTarget.toCharArray();
      char[] lNew = new char[lTarget.length];

      for (int i = 0; i < lTarget.length; i++)
      {
         char lChar = lTarget[i];
         lNew[i] = lChar;
         // The first match ends the search. All matches map to the same character, so the order
         // within aWhat does not matter.
         for (char lWhatChar : aWhat)
            if (lChar == lWhatChar)
            {
               lNew[i] = aWith;
               break;
            }
      }
      return new String(lNew);
   }

   /**
    * Only slashes are replaced. Dots and a ".class" suffix stay, so "java/lang/String" gives
    * "java.lang.String".
    */
   private static char[] toReplace =
   { '/' };

   /**
    * Replaces all occurrences of '/' by '.' for a given input string.<br>
    * Usage: get a canonical Java classname
    * @param aClassName is the input string containing slashes
    * @return the processed string with dots instead of slashes
    */
   public static String getCanonicalClassName(String aClassName)
   {
      return replace(toReplace, '.', aClassName);
   }

   /**
    * Both separators are listed, so paths written on either platform convert. On Windows, "a/b\c"
    * becomes "a\b\c".
    */
   private static char[] toReplaceFileSep =
   { '/', '\\' };

   /**
    * Replaces all occurrences of '/' or '\\' by the correct
    * File.separatorChar for a given input string.
    * @param aFileName is the input string containing slashes or backslashes
    * @return the processed string with File.separatorChar instead of slashes
    */
   public static String getCanonicalFileName(String aFileName)
   {
      return replace(toReplaceFileSep, File.separatorChar, aFileName);
   }
}
