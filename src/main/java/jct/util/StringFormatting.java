/*
 * Keeps one shared indentation prefix that grows and shrinks by two spaces, and turns integers
 * into zero-padded uppercase hex labels.
 */
package jct.util;

public class StringFormatting
{
  private static String fIndent = "";

  public static void incrementIndent()
  {
    fIndent = fIndent + "  ";
  }

  public static void decrementIndent()
  {
    // The guard makes a decrement at empty indentation do nothing.
    if (fIndent.length() >= 2)
    {
      fIndent = fIndent.substring(2);
    }
  }

  public static String getIndent()
  {
    return fIndent;
  }

  // last four hex digits, left-padded with zeros
  public static String getProgramCounterString(int aProgramCounter)
  {
    String lHexString = Integer.toHexString(aProgramCounter).toUpperCase();
    String Result = "0000" + lHexString;
    // Dropping as many leading characters as the hex has keeps the last four: 0x1A gives "00001A",
    // which becomes "001A", and 0x12345 gives "2345".
    return Result.substring(lHexString.length());
  }

  public static String getProgramCounterLabel(int aProgramCounter)
  {
    return "L" + getProgramCounterString(aProgramCounter);
  }

  public static String getProgramCounterWideLabel(int aProgramCounter)
  {
    String lHexString = Integer.toHexString(aProgramCounter).toUpperCase();
    String Result = "00000000" + lHexString;
    return "L" + Result.substring(lHexString.length());
  }

  public StringFormatting()
  {
  }
}
