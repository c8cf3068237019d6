/*
 * Holds a character cursor over a descriptor or signature string for TypeinfoParser.
 * getCurrentChar and nextChar step through the characters, and the accept methods read a whole
 * name into a token that getToken returns. At the end of the input, getCurrentChar returns 0xFFFF,
 * which equals none of the characters the parser tests, so every rule fails there without an
 * exception.
 */
package jct.util;

public class TypeinfoScanner {
  private char[] fCharBuffer;
  private int fCharBufferIndex;
  private String fToken;
  
  public TypeinfoScanner(String aTypeinfoString) {
    fCharBuffer = aTypeinfoString.toCharArray();
    fCharBufferIndex = 0;
  }
  
  public char getCurrentChar() {
    if (!eof()) {
      return fCharBuffer[fCharBufferIndex];
    }
    return 0xFFFF;
  }
  
  public void nextChar() {
    fCharBufferIndex++;
  }
  
  public boolean eof() {
    if (fCharBufferIndex == fCharBuffer.length) {
      return true;
    }
    else {
      return false;
    }
  }
  
//----------------------------------------------------------------------
//  Lexical processing
//----------------------------------------------------------------------

  private boolean isNotUnqualifiedNameCharacter() {
    // Reports true at the end of the input as well as on each delimiter, so name-reading loops
    // stop at either one.
    if (!eof()) {
      switch (getCurrentChar()) {
        case '.':
        case ';':
        case '[':
        case '/':
        case '<':
        case '>':
        case ':':
        case '(':
        case ')':
          return true;
        default:
          return false;
      }
    }
    else {
      return true;
    }
  }
  
  public boolean acceptUnqualifiedName() {
    if (!isNotUnqualifiedNameCharacter()) {
      fToken = "";
      
      do {
        fToken = fToken + getCurrentChar();
        nextChar();
      } while (!isNotUnqualifiedNameCharacter());
      
      return true;
    }
    return false;
  }
  
  public boolean acceptPackageSpecifier() {
    // On failure, the index is rewound so that a final name with no '/' after it can be read again
    // as the simple class name. In "java/lang/String;", "java/" and "lang/" are accepted, and then
    // the scanner rewinds to just before "String".
    int lOldIndex = fCharBufferIndex;
    if (acceptUnqualifiedName()) {
      if (getCurrentChar() == '/') {
        nextChar();
        fToken = fToken + "/";
        return true;
      }
    }
    
    fCharBufferIndex = lOldIndex;
    return false;
  }
  
  public boolean acceptClassname() {
    if (acceptUnqualifiedName()) {
      StringBuilder lClassname = new StringBuilder();
      
      do {
        // Successive names are joined with '/', so "java/lang/String;" gives "java/lang/String".
        // The ';' is a delimiter and is left unconsumed.
        lClassname.append(fToken);
        
        if (getCurrentChar() == '/') {
          lClassname.append('/');
          nextChar();
        }
      } while (acceptUnqualifiedName());
      
      fToken = lClassname.toString();
      
      return true;
    }
    
    return false;
  }
  
  public String getToken() {
    return fToken;
  }

}
