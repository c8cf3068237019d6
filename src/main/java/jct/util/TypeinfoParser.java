/*
 * Converts JVM field and method descriptors and generic Signature attribute strings into Java-like
 * type text, using recursive descent. An entry point wraps its input in a new TypeinfoScanner.
 * Private methods, one per grammar rule, test the scanner's current character, consume what
 * matches, append their text to fConversion and return whether they matched. The scanner, the text
 * and the argument count are static, so they are shared by all callers and overwritten by the next
 * parse; read them with getConversion and getArgumentCount right after the parse. List rules save
 * the text built so far in a StringBuilder, collect each element alone in an emptied fConversion,
 * and then join the elements with commas or keywords.
 */
package jct.util;

public class TypeinfoParser {
private static TypeinfoScanner fCurrentScanner;
private static String fConversion;
/**
 * Set only by parseParameterDescriptors, so it reflects the last parseMethodDescriptor input that
 * began with '('. Each base, object or array parameter counts as one, including long and double.
 */
private static int fArgumentCount;
  
  public static String getConversion() {
    return fConversion;
  }
  
  public static int getArgumentCount() {
    return fArgumentCount;
  }
  
  /**
   * aClassInfo must be non-empty, since charAt(0) throws otherwise. All leading '[' are dropped,
   * so "[[Ljava/lang/String;" gives "java/lang/String" with no "[]", and "[I" gives "int". Text not
   * starting with '[' is stored unchanged.
   */
  public static void parseArrayClassInfo(String aClassInfo) {
    if (aClassInfo.charAt(0) == '[') {
      fCurrentScanner = new TypeinfoScanner(aClassInfo);
      fConversion = "";
      
      while (fCurrentScanner.getCurrentChar() == '[') {
        fCurrentScanner.nextChar();
      }
      
      parseFieldType();
    }
    else {
      fConversion = aClassInfo;
    }
  }

  /**
   * Succeeds when a field type matches at the start of the input, and the characters after it are
   * not examined, so "II" returns true with text "int".
   */
  public static boolean parseFieldDescriptor(String aFieldDescriptor) {
    fCurrentScanner = new TypeinfoScanner(aFieldDescriptor);
    fConversion = "";
    
    return parseFieldType();
  }
  
  private static boolean parseComponentType() {
    return parseFieldType();
  }
  
  private static boolean parseFieldType() {
    // Each alternative checks the current character first, and the three start on disjoint
    // characters (primitive letters, 'L', '['), so at most one of them begins to match.
    return (parseBaseType() || parseObjectType() || parseArrayType());
  }

  /**
   * Only matched letters are consumed. 'V' is absent here, so void is accepted only where
   * parseVoidDescriptor is tried.
   */
  private static boolean parseBaseType() {
    switch (fCurrentScanner.getCurrentChar()) {
      case 'B': fConversion = fConversion + "byte";
                break;
      case 'C': fConversion = fConversion + "char";
                break;
      case 'D': fConversion = fConversion + "double";
                break;
      case 'F': fConversion = fConversion + "float";
                break;
      case 'I': fConversion = fConversion + "int";
                break;
      case 'J': fConversion = fConversion + "long";
                break;
      case 'S': fConversion = fConversion + "short";
                break;
      case 'Z': fConversion = fConversion + "boolean";
                break;
      default: return false;
    }

    fCurrentScanner.nextChar();
    return true;
  }

  private static boolean parseObjectType() {
    if (fCurrentScanner.getCurrentChar() == 'L') {
      fCurrentScanner.nextChar();
      // acceptClassname keeps the slashes, so "Ljava/lang/String;" appends "java/lang/String". The
      // closing ';' is required for a match.
      if (fCurrentScanner.acceptClassname()) {
        if (fCurrentScanner.getCurrentChar() == ';') {
          fCurrentScanner.nextChar();
          fConversion = fConversion + fCurrentScanner.getToken();
          return true;
        }
      }
    }
    return false;
  }
  
  private static boolean parseArrayType() {
    if (fCurrentScanner.getCurrentChar() == '[') {
      fCurrentScanner.nextChar();
      // The component is appended first and "[]" after it, so for "[[I" the inner call yields
      // "int[]" and the outer call makes it "int[][]".
      if (parseComponentType()) {
        fConversion = fConversion + "[]";
        return true;
      }
    }
    return false;
  }
  
  /**
   * "(IJ)V" becomes "(int,long):void" with fArgumentCount 2. The result is false when there is no
   * '(' at the start or no ')' after the parameters.
   */
  public static boolean parseMethodDescriptor(String aMethodDescriptor) {
    fCurrentScanner = new TypeinfoScanner(aMethodDescriptor);
    
    if (fCurrentScanner.getCurrentChar() == '(') {
      fCurrentScanner.nextChar();
      fConversion = "(";
      
      parseParameterDescriptors();

      if (fCurrentScanner.getCurrentChar() == ')') { 
        fConversion = fConversion + "):";
        
        fCurrentScanner.nextChar();
        return parseReturnDescriptor();
      }
    }
    
    return false;
  }

  private static void parseParameterDescriptors() {
    if (parseParameterDescriptor()) {
      fArgumentCount = 1;
      
      // A comma follows every parameter, and the last one is cut off below. "(IJ" grows to
      // "(int,long," and is trimmed to "(int,long".
      fConversion = fConversion + ',';
      
      while (parseParameterDescriptor()) {
        fConversion = fConversion + ',';
        
        fArgumentCount ++;
      }
      
      // This runs only when at least one parameter matched, so "()V" has no comma to remove and
      // gives "():void".
      fConversion = fConversion.substring(0, fConversion.length()-1);
    }
    else {
      fArgumentCount = 0;
    }
  }
  
  private static boolean parseParameterDescriptor() {
    return parseFieldType();
  }

  private static boolean parseReturnDescriptor() {
    return (parseFieldType() || parseVoidDescriptor());
  }
  
  private static boolean parseVoidDescriptor() {
    if (fCurrentScanner.getCurrentChar() == 'V') {
      fCurrentScanner.nextChar();
      fConversion = fConversion + "void";
      return true;
    }
    return false;
  }

// The following methods parse Signature Attribute information
  
  public static boolean parseClassSignature(String aClassSignature) {
    fCurrentScanner = new TypeinfoScanner(aClassSignature);
    fConversion = "";
    
    parseOptionalFormalTypeParameters();
    
    if (parseSuperclassSignature()) {
      parseSuperinterfaceSignatures();
      return true;
    }
    else {
      return false;
    }
  }
  
  private static void parseOptionalFormalTypeParameters() {
    if (fCurrentScanner.getCurrentChar() == '<') {
      fCurrentScanner.nextChar();
      
      fConversion = fConversion + "<";
      
      if (parseNonemptyFormalTypeParameters()) {
        if (fCurrentScanner.getCurrentChar() == '>') {
          fConversion = fConversion + ">";
          fCurrentScanner.nextChar();
        }
      }
    } 
  }

  private static boolean parseNonemptyFormalTypeParameters() {
    if (parseFormalTypeParameter()) {
      // The first parameter's text stays attached to what came before it, such as "<". Every later
      // parameter is built alone and appended after ','. For example,
      // "<K:Ljava/lang/Object;V:Ljava/lang/Object;>" gives
      // "<K:java/lang/Object,V:java/lang/Object>".
      StringBuilder lConversion = new StringBuilder(fConversion);
      fConversion = "";
      
      while (parseFormalTypeParameter()) {
        lConversion.append("," + fConversion);
        fConversion = "";
      }
      
      fConversion = lConversion.toString();
      
      return true;
    }
    else {
      return false;
    }
  }

  private static boolean parseFormalTypeParameter() {
    // The name stops at ':', so "T:Ljava/lang/Object;" yields "T" before the class bound is
    // parsed.
    if (fCurrentScanner.acceptUnqualifiedName()) {
      fConversion = fConversion + fCurrentScanner.getToken();
      
      if (parseClassBound()) {
        parseInterfaceBounds();
        return true;
      }
    }
      
    return false;
  }

  private static boolean parseClassBound() {
    if (fCurrentScanner.getCurrentChar() == ':') {
      fCurrentScanner.nextChar();
      
      fConversion = fConversion + ':';
      // The class bound may be empty, as in "T::Ljava/lang/Runnable;". The bound succeeds even if
      // nothing follows ':', which gives "T: implements java/lang/Runnable" once the interface
      // bounds are added.
      parseOptionalFieldTypeSignature();
      return true;
    }
    return false;
  }
  
  private static void parseInterfaceBounds() {
    // This uses the same save-and-join pattern as the parameter lists: " implements " goes before
    // the first bound and ',' before each later bound. When there are no bounds, the saved text is
    // simply restored.
    StringBuilder lConversion = new StringBuilder(fConversion);
    fConversion = "";
    
    if (parseInterfaceBound()) {
      lConversion.append(" implements " + fConversion);
      fConversion = "";
      
      while (parseInterfaceBound()) {
        lConversion.append("," + fConversion);
        fConversion = "";
      }
    }
      
    fConversion = lConversion.toString();
  }
  
  private static boolean parseInterfaceBound() {
    if (fCurrentScanner.getCurrentChar() == ':') {
      fCurrentScanner.nextChar();      
      return parseFieldTypeSignature();
    }
    return false;
  }
  
  private static void parseOptionalFieldTypeSignature() {
    parseFieldTypeSignature();
  }

  public static boolean parseFieldTypeSignature(String aFieldSignature) {
    fCurrentScanner = new TypeinfoScanner(aFieldSignature);
    fConversion = "";
    
    return parseFieldTypeSignature();
  }
  
  private static boolean parseFieldTypeSignature() {
    return (parseClassTypeSignature() || parseArrayTypeSignature() || parseTypeVariableSignature());
  }

  private static boolean parseSuperclassSignature() {
    return parseClassTypeSignature();
  }

  private static void parseSuperinterfaceSignatures() {
    StringBuilder lConversion = new StringBuilder(fConversion);
    fConversion = "";
    
    if (parseSuperinterfaceSignature()) {
      lConversion.append(" implements " + fConversion);
      fConversion = "";
      
      while (parseSuperinterfaceSignature()) {
        lConversion.append("," + fConversion);
        fConversion = "";
      }
    }
      
    fConversion = lConversion.toString();
  }
  
  private static boolean parseSuperinterfaceSignature() {
    return parseClassTypeSignature();
  }

  /**
   * The 'L' and ';' are not copied. Package specifiers, the simple name with optional type
   * arguments, and any '.'-suffixes are concatenated, so "Ljava/util/List<Ljava/lang/String;>;"
   * gives "java/util/List<java/lang/String>".
   */
  private static boolean parseClassTypeSignature() {
    if (fCurrentScanner.getCurrentChar() == 'L') {
      fCurrentScanner.nextChar();
      
      parsePackageSpecifiers();
      
      if (parseSimpleClassTypeSignature()) {
        parseClassTypeSignatureSuffixes();
        
        if (fCurrentScanner.getCurrentChar() == ';') {
          fCurrentScanner.nextChar();
          return true;
        }
      }
    }
    
    return false;
  }

  private static void parsePackageSpecifiers() {
    while (parsePackageSpecifier()) {}
  }
  
  /**
   * The recursive call consumes every remaining specifier, so the loop in parsePackageSpecifiers
   * ends after one further failing check.
   */
  private static boolean parsePackageSpecifier() {
    if (fCurrentScanner.acceptPackageSpecifier()) {
      fConversion = fConversion + fCurrentScanner.getToken();
      parsePackageSpecifiers();
      return true;
    }
    
    return false;
  }

  private static boolean parseSimpleClassTypeSignature() {
    if (fCurrentScanner.acceptUnqualifiedName()) {
      fConversion = fConversion + fCurrentScanner.getToken();
      parseOptionalTypeArguments();
      return true;
    }
    
    return false;
  }

  private static boolean parseTypeVariableSignature() {
    if (fCurrentScanner.getCurrentChar() == 'T') {
      fCurrentScanner.nextChar();
      
      if (fCurrentScanner.acceptUnqualifiedName()) {
        fConversion = fConversion + fCurrentScanner.getToken();

        if (fCurrentScanner.getCurrentChar() == ';') {
          fCurrentScanner.nextChar();
          return true;
        }
      }
    }
    return false;
  }

  private static void parseOptionalTypeArguments() {
    if (fCurrentScanner.getCurrentChar() == '<') {
      fCurrentScanner.nextChar();
      
      fConversion = fConversion + "<";
      
      if (parseNonemptyTypeArguments()) {
        if (fCurrentScanner.getCurrentChar() == '>') {
          fConversion = fConversion + ">";
          fCurrentScanner.nextChar();
        }
      }
    } 
  }

  private static boolean parseNonemptyTypeArguments() {
    if (parseTypeArgument()) {
      StringBuilder lConversion = new StringBuilder(fConversion);
      fConversion = "";
      
      while (parseTypeArgument()) {
        lConversion.append("," + fConversion);
        fConversion = "";
      }
      
      fConversion = lConversion.toString();

      return true;
    }
    
    return false;
  }

  /**
   * '*' stands alone. '+' or '-' is kept as a prefix of the bound that follows, so
   * "+Ljava/lang/Number;" gives "+java/lang/Number".
   */
  private static boolean parseTypeArgument() {
    if (fCurrentScanner.getCurrentChar() == '*') {
      fConversion = fConversion + '*';
      fCurrentScanner.nextChar();
      return true;
    }
    else if (fCurrentScanner.getCurrentChar() == '+' ||
             fCurrentScanner.getCurrentChar() == '-') {
      fConversion = fConversion + fCurrentScanner.getCurrentChar();
      fCurrentScanner.nextChar();
    }
    
    return parseFieldTypeSignature();
  }

  private static boolean parseArrayTypeSignature() {
    if (fCurrentScanner.getCurrentChar() == '[') {
      fCurrentScanner.nextChar();
      
      // parseTypeSignature also accepts primitives, so "[I" gives "int[]" and "[TT;" gives "T[]".
      if (parseTypeSignature()) {
        fConversion = fConversion + "[]";
        return true;
      }
    }
    
    return false;
  }

  private static boolean parseTypeSignature() {
    return (parseFieldTypeSignature() || parseBaseType());
  }
  
  private static void parseClassTypeSignatureSuffixes() {
    while (parseClassTypeSignatureSuffix()) {}
  }
  
  private static boolean parseClassTypeSignatureSuffix() {
    if (fCurrentScanner.getCurrentChar() == '.') {
      fCurrentScanner.nextChar();
      // A '.' suffix marks a nested class and is rendered as '$', so "Lp/Outer<TT;>.Inner;" gives
      // "p/Outer<T>$Inner".
      fConversion = fConversion + '$';
      return parseSimpleClassTypeSignature();
    }
    return false;
  }

  /**
   * "<T:Ljava/lang/Object;>(TT;I)V^Ljava/io/IOException;" gives "<T:java/lang/Object>(T,int):void
   * throws java/io/IOException". fArgumentCount is not updated on this path.
   */
  public static boolean parseMethodTypeSignature(String aMethodSignature) {
    fCurrentScanner = new TypeinfoScanner(aMethodSignature);
    fConversion = "";
    
    parseOptionalFormalTypeParameters();
    
    if (fCurrentScanner.getCurrentChar() == '(') {
      fConversion = fConversion + '(';
      fCurrentScanner.nextChar();
      
      parseTypeSignatures();
      
      if (fCurrentScanner.getCurrentChar() == ')') {
        fConversion = fConversion + "):";
        fCurrentScanner.nextChar();
        if (parseReturnType()) {
          parseThrowSignatures();
          return true;
        }
      }
    }
    
    return false;
  }
  
  private static void parseTypeSignatures() {
    if (parseTypeSignature()) {
      StringBuilder lConversion = new StringBuilder(fConversion);
      fConversion = "";
    
      while (parseTypeSignature()) {
        lConversion.append("," + fConversion);
        fConversion = "";
      }
      
      fConversion = lConversion.toString();
    }
  }
  
  private static void parseThrowSignatures() {
    StringBuilder lConversion = new StringBuilder(fConversion);
    fConversion = "";
    
    if (parseThrowSignature()) {
      lConversion.append(" throws " + fConversion);
      fConversion = "";
      
      while (parseThrowSignature()) {
        lConversion.append("," + fConversion);
        fConversion = "";
      }
    }
    
    fConversion = lConversion.toString();
  }
  
  private static boolean parseReturnType() {
    return (parseTypeSignature() || parseVoidDescriptor());
  }
  
  /**
   * A '^' must come first, followed by either a class type or a type variable. Without the '^',
   * nothing is consumed and the throws list ends.
   */
  private static boolean parseThrowSignature() {
    if (fCurrentScanner.getCurrentChar() == '^') {
      fCurrentScanner.nextChar();
      return (parseClassTypeSignature() || parseTypeVariableSignature());
    }
    return false;
  }
}
