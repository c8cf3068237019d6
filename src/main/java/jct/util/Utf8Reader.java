package jct.util;

import jct.classfile.ByteReader;

/**
 * aLength is a byte count, not a character count.
 */
public class Utf8Reader {
  /**
   * Reads the Utf8 representation in the ByteReader aReader.
   * 
   * @param aReader reader containing the Utf8 string
   * @param aLength length of the Utf8 input
   * @return Java String object representing the input
   */
  public static String read(ByteReader aReader, int aLength) {
    int lByteLength = aLength;
    
    StringBuffer lBuffer = new StringBuffer();
    
    while (lByteLength != 0) {
      byte lFirst = aReader.readByte();
      lByteLength--;
      
      // The lead byte is masked because Java bytes are signed. For C3 A9, (0x03<<6)+0x29 = 0xE9.
      // For E2 82 AC, (2<<12)+(2<<6)+0x2C = 0x20AC.
      if ((lFirst & 0x80) != 0) {
        byte lSecond = aReader.readByte();
        lByteLength--;
        
        if ((lFirst & 0xE0) == 0xC0) {
          lBuffer.append( (char)(((lFirst & 0x1F) << 6) + (lSecond & 0x3F)) );
        } else {
          byte lThird = aReader.readByte();
          lByteLength--;
          lBuffer.append( (char)(((lFirst & 0x0F) << 12) + ((lSecond & 0x3F) << 6) + (lThird & 0x3F)) );
        }
      } else {
        lBuffer.append((char)lFirst);
      }
    }
    
    return lBuffer.toString(); 
  }
}
