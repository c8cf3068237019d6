/*
 * Models one type of an analysed system as a graph node: a class or interface with its name,
 * package, methods, interfaces, a supertype that is either another TypeNode or an outside
 * ClassItem, direct subtypes, and dependency links in and out. setupCounts must run before any
 * link or subtype method, because those lists start out null. setSuperType joins a child to its
 * parent and derives the inheritance height. computeMethodStatistics walks the TypeNode supertype
 * chain to count defined, overloaded, inherited and overridden methods. All nodes share a static
 * id counter and one static cached node.
 */
package jct.util;

import java.util.ArrayList;
import java.util.Iterator;

import jct.classfile.Interfaces;
import jct.classfile.MethodInfo;
import jct.classfile.Methods;

public class TypeNode implements Comparable<TypeNode>
	{
		/**
		 * Compared against fType in computeMethodStatistics. The single-argument constructor gives
		 * type 0, which matches neither constant, so such a node counts all its methods as defined
		 * and takes the superclass branch for inheritance.
		 */
		public static final int CLASS= 1;
		public static final int INTERFACE= 2;

		private int fId;
		/**
		 * Shared by all instances and starts at 0, so the first node gets id 0 unless resetIds has
		 * run.
		 */
		private static int fNodeIds;
		private int fType;
		private ClassItem fTypeName;
		private int fInheritanceHeight;
		/**
		 * Holds a ClassItem when the supertype lies outside the system, or a TypeNode when it lies
		 * inside; null until setSuperType is called.
		 */
		private Object fSuperTypeName;
		private String fPackageName;
		private Methods fMethods;
		private Interfaces fInterfaces;
		private ArrayList<TypeNode> fOutgoingLinksWithinSystem;
		private ArrayList<ClassItem> fOutgoingLinksOutsideSystem;
		private ArrayList<TypeNode> fIncomingLinks;
		private ArrayList<TypeNode> fDirectSubTypes;
		private boolean fVisited= false;
		
		/**
		 * Restarts numbering at 1 and drops any pending cached node, so the next build gets fresh
		 * ids and a fresh cached instance.
		 */
		public static void resetIds()
			{
				fNodeIds= 1;
				fChachedNode= null;
			}

		private static TypeNode fChachedNode= null;
		
		/**
		 * Hands back the one shared node, building it on the first call (which uses up an id) and
		 * only renaming it afterwards, so every earlier holder sees the new name. The node is
		 * built without setupCounts.
		 */
		public static TypeNode getChachedNode(ClassItem aTypeName)
			{
				if (fChachedNode == null)
					fChachedNode= new TypeNode(aTypeName);
				else
					fChachedNode.setName(aTypeName);
				return fChachedNode;
			}
		
		/**
		 * Returns the pending node, or null if there is none, and clears the slot so the next
		 * getChachedNode builds a new node with a new id.
		 */
		public static TypeNode consumeChachedNode()
			{
				TypeNode Result= fChachedNode;
				fChachedNode= null;
				return Result;
			}
		
		public TypeNode(ClassItem aTypeName)
			{
				this(0, aTypeName, false);
			}

		public TypeNode(int aType, ClassItem aTypeName)
			{
				this(aType, aTypeName, false);
			}

		/**
		 * Every call takes the next id, even for a node that is later discarded; without
		 * aCreateCounts the link and subtype lists stay null.
		 */
		public TypeNode(int aType, ClassItem aTypeName, boolean aCreateCounts)
			{
				super();
				fId= fNodeIds++;
				fType= aType;
				fTypeName= aTypeName;
				if (aCreateCounts)
					setupCounts();
			}

		public int getId()
			{
				return fId;
			}
		
		public Object getSuperType()
			{
				return fSuperTypeName;
			}

		public ClassItem getSuperTypeAsClassItem()
			{
				if (fSuperTypeName instanceof ClassItem)
					return (ClassItem) fSuperTypeName;
				return null;
			}

		/**
		 * A ClassItem supertype gives height 1. A TypeNode parent registers this node as its
		 * subtype, which needs the parent's lists set up, and lends height parent+1 only when the
		 * parent's height is positive; for example, parent 1 gives child 2 and grandchild 3.
		 * Parents therefore need their supertype set before their children do.
		 */
		public void setSuperType(Object aSuperType)
			{
				fSuperTypeName= aSuperType;
				if (aSuperType instanceof ClassItem)
					fInheritanceHeight= 1;
				else
					{
						((TypeNode) aSuperType).addSubType(this);
						int lHeight= ((TypeNode) aSuperType).getInheritanceHeight();
						if (lHeight > 0)
							fInheritanceHeight= lHeight + 1;
					}
			}

		public String getPackageName()
			{
				return fPackageName;
			}

		public int getType()
			{
				return fType;
			}

		public void setType(int aType)
			{
				fType= aType;
			}

		public void setPackageName(String aPackageName)
			{
				// Stored in canonical form because computeInheritedAndOverridden compares package
				// names with equals.
				fPackageName= FormatProvider.getCanonicalClassName(aPackageName);
			}
		
		public void setMethods(Methods aMethods)
			{
				fMethods= aMethods;
			}

		public void setInterfaces(Interfaces aInterfaces)
			{
				fInterfaces= aInterfaces;
			}

		public Interfaces getInterfaces()
			{
				return fInterfaces;
				
			}
		
		public int getInheritanceHeight()
			{
				return fInheritanceHeight;
			}
		
		public void setInheritanceHeight(int aHeight)
			{
				fInheritanceHeight= aHeight;
			}
	
		public ClassItem getName()
			{
				return fTypeName;
			}

		public void setName(ClassItem aTypeName)
			{
				fTypeName= aTypeName;
			}

		public void setupCounts()
			{
				fOutgoingLinksWithinSystem= new ArrayList< TypeNode >();
				fOutgoingLinksOutsideSystem= new ArrayList< ClassItem >();
				fIncomingLinks= new ArrayList< TypeNode >();
				fDirectSubTypes= new ArrayList< TypeNode >();
			}

		/**
		 * The contains check keeps the list free of duplicates at a linear cost per add.
		 */
		public void addSubType(TypeNode aSubType)
			{
				if (!fDirectSubTypes.contains(aSubType))
					fDirectSubTypes.add(aSubType);
			}

		public int getNumberOfDirectChildren()
			{
				return fDirectSubTypes.size();
			}
		
		public Iterable< TypeNode > subtypes()
			{
				return new IterableCreator< TypeNode >(fDirectSubTypes.iterator());
			}
		
		/**
		 * Yields this type's methods, then each TypeNode ancestor's, stopping at the first
		 * ClassItem supertype, passing over ancestors with nothing visible. Every level is filtered
		 * by this node's package, not the ancestor's. next returns null once the current iterator
		 * is exhausted.
		 */
		private class MethodTraversal implements Iterator< MethodInfo >
			{
				/**
				 * The current package-visible iterator; it is set to null once the walk ends, so
				 * next then returns null.
				 */
				private Iterator< MethodInfo > fIterator;
				/**
				 * The next ancestor whose methods will be scanned once the current iterator runs
				 * dry.
				 */
				private Object fSuperType;

				public MethodTraversal()
					{
						fIterator= fMethods.getPackageVisibleIterator(fPackageName);
						fSuperType= fSuperTypeName;
					}
				
				public boolean hasNext()
					{
						// Loops so that ancestors with no visible methods are skipped rather than
						// ending the walk early.
						while (!fIterator.hasNext())
							if (fSuperType instanceof ClassItem)
								{
									fIterator= null;
									return false;
								}
							else
								{
									fIterator= ((TypeNode) fSuperType).fMethods.getPackageVisibleIterator(fPackageName);
									fSuperType= ((TypeNode) fSuperType).fSuperTypeName;
								}
						return true;
					}

				public MethodInfo next()
					{
						if ((fIterator != null) && (fIterator.hasNext()))
							return fIterator.next();
						return null;
					}

				/**
				 * Does nothing, so removal through methods() has no effect.
				 */
				public void remove()
					{
					}
				
			}
		
		public Iterable< MethodInfo > methods()
			{
				return new IterableCreator< MethodInfo >(new MethodTraversal());
			}
		
		/**
		 * Adds up all descendants recursively; if A has children B and C, and B has child D, the
		 * result is 2 + (1 + 0) + 0 = 3.
		 */
		public int getNumberOfAllChildren()
			{
				int Result= fDirectSubTypes.size();

				for (TypeNode tn : subtypes())
					Result+= tn.getNumberOfAllChildren();
				
				return Result;
			}

		/**
		 * Removes each descendant from aInSet, recursing first so whole subtrees are removed.
		 */
		private void getReferencesOutsideHierarchy(ArrayList< TypeNode > aInSet)
			{
				for (TypeNode tn : subtypes())
					{
						tn.getReferencesOutsideHierarchy(aInSet);
						aInSet.remove(tn);
					}
			}
		
		/**
		 * Starts from a copy of the incoming links and removes every descendant, leaving the
		 * referrers outside this node's subtree. The node itself is not removed.
		 */
		public int getNumberOfReferencesOutsideHierarchy()
			{
				ArrayList< TypeNode > lResult= new ArrayList< TypeNode >(fIncomingLinks);

				getReferencesOutsideHierarchy(lResult);
				
				return lResult.size();
			}

		public boolean isLeaf()
			{
				if (fDirectSubTypes.size() == 0)
					return true;
				return false;
			}
	
		public void addOutgoingSystemLink(TypeNode aOutgoingLink)
			{
				if (!fOutgoingLinksWithinSystem.contains(aOutgoingLink))
					fOutgoingLinksWithinSystem.add(aOutgoingLink);
			}
		
		public Iterable< TypeNode > outgoing()
			{
				return new IterableCreator< TypeNode >(fOutgoingLinksWithinSystem.iterator());
			}
		
		public int getSystemOutDegree()
			{
				return fOutgoingLinksWithinSystem.size();
			}

		public void addOutgoingForeignLink(ClassItem aOutgoingLink)
			{
				if (!fOutgoingLinksOutsideSystem.contains(aOutgoingLink))
					fOutgoingLinksOutsideSystem.add(aOutgoingLink);
			}
		
		public Iterable< ClassItem > foreign()
			{
				return new IterableCreator< ClassItem >(fOutgoingLinksOutsideSystem.iterator());
			}
		
		public int getForeignOutDegree()
			{
				return fOutgoingLinksOutsideSystem.size();
			}

		public int getOutDegree()
			{
				return getSystemOutDegree() + getForeignOutDegree();
			}
		
		public void addIncomingLink(TypeNode aIncommingLink)
			{
				if (!fIncomingLinks.contains(aIncommingLink))
					fIncomingLinks.add(aIncommingLink);
			}

		public Iterable< TypeNode > incoming()
			{
				return new IterableCreator< TypeNode >(fIncomingLinks.iterator());
			}
		
		public int getInDegree()
			{
				return fIncomingLinks.size();
			}
	
		public int compareTo(TypeNode aOtherNode)
			{
				return fTypeName.compareTo(aOtherNode.fTypeName);
			}
	
		public String toString()
			{
				return fTypeName.toString();
			}
	
		private int fNoOfInherited;
		private int fNoOverloaded;
		private int fNoOfOverridden;
		private int fNoOfDefined;
	
		public int getNoOfInherited()
			{
				return fNoOfInherited;
			}
	
		public int getNoOverloaded()
			{
				return fNoOverloaded;
			}
	
		public int getNoOfOverridden()
			{
				return fNoOfOverridden;
			}
	
		public int getNoOfDefined()
			{
				return fNoOfDefined;
			}
	
		public void computeMethodStatistics()
			{
				ArrayList< MethodInfo > lInheritedMethods= new ArrayList< MethodInfo >();
				ArrayList< MethodInfo > lOverriddenMethods= new ArrayList< MethodInfo >();
				ArrayList< MethodInfo > lDeltaMethods= new ArrayList< MethodInfo >();
	
				// Classes count only populated, non-synthetic methods of type METHOD; every other
				// type takes all its methods.
				if (fType == CLASS)
					{
						for (MethodInfo mi : fMethods.iteratorForPopulatedMethods())
							if (!mi.isSynthetic() && (mi.getMethodType() == MethodInfo.MethodType.METHOD))
								lDeltaMethods.add(mi);
					}
				else
					for (MethodInfo mi : fMethods)
						lDeltaMethods.add(mi);
				
				fNoOfDefined= lDeltaMethods.size();
				this.computeOverloaded(lDeltaMethods);
				// handling of interfaces
				if (fType == INTERFACE)
					{
						fNoOfInherited= 0;
						// Interfaces count inherited methods from their interfaces that are not
						// among their own, and never count overridden ones.
						for (MethodInfo lInterfaceMethod : fInterfaces.methods())
							if (!lDeltaMethods.contains(lInterfaceMethod))
								fNoOfInherited++;
						fNoOfOverridden= 0;
					}
				else
					{
						// Only a TypeNode supertype is walked; a ClassItem or null supertype
						// leaves both counts at zero.
						if (fSuperTypeName instanceof TypeNode)
							{
								((TypeNode) fSuperTypeName).computeInheritedAndOverridden(lInheritedMethods, lOverriddenMethods, lDeltaMethods, fPackageName);
								fNoOfInherited= lInheritedMethods.size();
								fNoOfOverridden= lOverriddenMethods.size();
							}
						else
							{
								fNoOfInherited= 0;
								fNoOfOverridden= 0;
							}
					}
			}
	
		/**
		 * Climbs from this ancestor up the TypeNode chain. A super method equal to one of the
		 * subclass's own methods is counted once as overridden. Otherwise it is counted as
		 * inherited when it is public or protected, or package-private with this ancestor's
		 * package equal to aTargetPackage. Private methods are never counted, and a method seen at
		 * several levels is added only once.
		 */
		private void computeInheritedAndOverridden(ArrayList< MethodInfo > aInheritedMethods, ArrayList< MethodInfo > aOverriddenMethods, ArrayList< MethodInfo > aDeltaMethods, String aTargetPackage)
			{
				boolean lSamePackage= fPackageName.equals(aTargetPackage);
				for (MethodInfo lSuperMethod : fMethods.iteratorForPopulatedMethods())
					if (!lSuperMethod.isSynthetic() && (lSuperMethod.getMethodType() == MethodInfo.MethodType.METHOD))
						if (aDeltaMethods.contains(lSuperMethod))
							{
								if (!aOverriddenMethods.contains(lSuperMethod))
									aOverriddenMethods.add(lSuperMethod);
							}
						else if (!aInheritedMethods.contains(lSuperMethod) &&
							   (lSuperMethod.isPublic() || lSuperMethod.isProtected() || (lSuperMethod.isPackage() && lSamePackage)))
							aInheritedMethods.add(lSuperMethod);
	
				if (fSuperTypeName instanceof TypeNode)
					((TypeNode) fSuperTypeName).computeInheritedAndOverridden(aInheritedMethods, aOverriddenMethods, aDeltaMethods, aTargetPackage);
			}
		
		/**
		 * Counts distinct names that occur more than once; foo(int), foo(String) and bar() give 1.
		 */
		private void computeOverloaded(ArrayList< MethodInfo > aDeltaMethods)
			{
				SortedEnumeration< String > lMethodOccurrences= new SortedEnumeration< String >();
	
				for (MethodInfo lMethod : aDeltaMethods)
					lMethodOccurrences.insert(lMethod.getName().getValue());
	
				fNoOverloaded= 0;
				for (String lMethodName : lMethodOccurrences.keys())
					if (lMethodOccurrences.getCount(lMethodName) > 1)
						fNoOverloaded++;
			}

		private int fDataHolderLevel;

		/**
		 * Built on the first getConnections call and kept after that, so links added later do not
		 * appear in it.
		 */
		private RedBlackTree< TypeNode > fConnections;
		
		/**
		 * Combines incoming links and outgoing in-system links; foreign links are left out.
		 */
		public RedBlackTree< TypeNode > getConnections()
			{
				if (fConnections == null)
					{
						fConnections= new RedBlackTree< TypeNode >();
					
						for (TypeNode lNode : fIncomingLinks)
							fConnections.insert(lNode);
						
						for (TypeNode lNode : fOutgoingLinksWithinSystem)
							fConnections.insert(lNode);
					}
				
				return fConnections;
			}
		
		public int getDataHolderLevel()
			{
				return fDataHolderLevel;
			}

		public void setDataHolderLevel(int aLevel)
			{
				fDataHolderLevel= aLevel;
			}

		public boolean isVisited()
			{
				return fVisited;
			}
	
		public void setVisited(boolean aFlag)
			{
				fVisited= aFlag;
			}

		/**
		 * Unlike getConnections, this builds a new tree on every call, so it reflects the current
		 * incoming links.
		 */
		public RedBlackTree< TypeNode > getIncomingLinks()
			{
				RedBlackTree< TypeNode > lIncomingLinks= new RedBlackTree<TypeNode>();
				
				for (TypeNode lNode: fIncomingLinks)
					lIncomingLinks.insert(lNode);
				return lIncomingLinks;
			}
	}
