/*
 * Builds a graph of type nodes from the class files of a DataSet, keeping each node once in a
 * red-black tree and linking each class that has non-synthetic code to its super type and to the
 * classes named in its constant pool, then assigns inheritance heights. Nodes are created on first
 * lookup, so a referenced class can get its node before its own addNode call. fDataSet is set by
 * populate and read by the super type and reference lookups. getTG makes a shared instance lazily,
 * and resetShared drops it and resets TypeNode ids.
 */
package jct.util;

import java.util.Stack;

import jct.classfile.JavaClassFile;
import jct.classfile.constants.ConstantClass;
import jct.engine.DataSet;

public class TypeDependencyGraph
{
  public static TypeDependencyGraph getTG()
  {
    if (fTG == null)
    {
      fTG = new TypeDependencyGraph();
    }
    return fTG;
  }

  public static void populateShared(DataSet aDataSet)
  {
    getTG().populate(aDataSet);
  }

  public static void resetShared()
  {
    fTG = null;
    TypeNode.resetIds();
  }

  private RedBlackTree<TypeNode> fTree = new RedBlackTree<TypeNode>();
  private DataSet fDataSet;
  private static TypeDependencyGraph fTG;

  // lookup a type - either as parent from class file or as super type from another node
  public TypeNode lookup(JavaClassFile aClassFile)
  {
    return lookup(aClassFile, null);
  }

  private TypeNode lookup(JavaClassFile aClassFile, ClassItem aClassItem)
  {
    if (aClassItem == null)
    {
      aClassItem = new ClassItem(aClassFile.getThisClassName());
    }
    // The cached node from TypeNode serves as the search key; on a miss that same node is
    // consumed, filled from the class file and inserted.
    TypeNode Result = fTree.lookupKey(TypeNode.getChachedNode(aClassItem));
    if (Result == null)
    {
      Result = TypeNode.consumeChachedNode();
      Result.setupCounts();
      Result.setPackageName(aClassFile.getPackageName());
      Result.setMethods(aClassFile.getMethods());
      Result.setInterfaces(aClassFile.getInterfaces());
      Result.setType(aClassFile.isInterface() ? TypeNode.INTERFACE : TypeNode.CLASS);
      fTree.insert(Result);
    }
    return Result;
  }

  public Iterable<TypeNode> nodes()
  {
    return fTree.keys();
  }

  /**
   * Returns a TypeNode when the super class is in the data set, otherwise just its ClassItem; a
   * null super class is named "-".
   */
  private Object lookupSuperType(ConstantClass aSuperClass)
  {
    String lClassName;
    if (aSuperClass != null)
    {
      lClassName = FormatProvider.getCanonicalClassName(aSuperClass.getValue().getValue());
    }
    else
    {
      lClassName = "-";
    }
    ClassItem lClassItem = new ClassItem(lClassName);
    JavaClassFile lSuperClass = fDataSet.lookup(lClassItem);
    if (lSuperClass == null)
    {
      return lClassItem;
    }
    return lookup(lSuperClass, lClassItem);
  }

  private void addNode(JavaClassFile aClassFile)
  {
    TypeNode lClassNode = lookup(aClassFile);

    // super type
    lClassNode.setSuperType(lookupSuperType(aClassFile.getSuperClass()));

    // other outgoing links
    for (ConstantClass cc: aClassFile.getConstantPool().classes())
    {
      // The constant pool name goes through the parser's array conversion before lookup.
      TypeinfoParser.parseArrayClassInfo(cc.getValue().getValue());
      String lClassName = FormatProvider.getCanonicalClassName(TypeinfoParser.getConversion());

      ClassItem lClassItem = new ClassItem(lClassName);
      JavaClassFile lReferencedClass = fDataSet.lookup(lClassItem);

      if (lReferencedClass == null)
      {
        lClassNode.addOutgoingForeignLink(lClassItem);
      }
      else
      {
        if (lReferencedClass.containsNonSyntheticCode())
        {
          // Self-references are skipped, and referenced classes lacking non-synthetic code get no
          // link at all.
          if (aClassFile != lReferencedClass)
          {
            TypeNode lReferencedNode = lookup(lReferencedClass, lClassItem);
            lClassNode.addOutgoingSystemLink(lReferencedNode);
            lReferencedNode.addIncomingLink(lClassNode);
          }
        }
      }
    }
  }

  public void populate(DataSet aDataSet)
  {
    fDataSet = aDataSet;
    for (JavaClassFile jcf: aDataSet.values())
    {
      if (jcf.containsNonSyntheticCode())
      {
        addNode(jcf);
      }
    }
    computeInheritanceHeights();
  }

  public void computeInheritanceStaticstics()
  {
    for (TypeNode lNode: nodes())
    {
      lNode.computeMethodStatistics();
    }
  }

  public void computeInheritanceHeights()
  {
    for (TypeNode tn: nodes())
    {
      // A nonzero height means the node was already set while climbing from a subclass.
      if (tn.getInheritanceHeight() == 0)
      {
        Stack<TypeNode> lStack = new Stack<TypeNode>();
        lStack.push(tn);
        TypeNode lSuperType = (TypeNode)tn.getSuperType();
        // loop through all super types till a super type with inheritance height > 0 is found
        while (lSuperType.getInheritanceHeight() <= 0)
        {
          lStack.push(lSuperType);
          lSuperType = (TypeNode)lSuperType.getSuperType();
        }
        // after loop termination lSuperType is the type with a known inheritance height
        int lHeight = lSuperType.getInheritanceHeight();
        // The stack pops the topmost super type first, so with a known height of 2 and a stack of
        // C then B, B gets 3 and C gets 4.
        while (!lStack.isEmpty())
        {
          lStack.peek().setInheritanceHeight(++lHeight);
          lStack.pop();
        }
      }
    }
  }

  public TypeDependencyGraph()
  {
    ;
  }
}
