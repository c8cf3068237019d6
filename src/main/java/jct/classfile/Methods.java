/*
 * Holds a class's method entries, plus a populated array: the class's own methods followed by
 * interface methods that neither the class nor any superclass in the DataSet implements.
 * PackageMethodIterator walks that populated array and yields only the methods visible from a
 * given package. lock and unlock pass through to the Code attribute of each method that has one.
 * populateAbstractInterfaceMethods needs the owner's Interfaces populated first, which
 * JavaClassFile.populateInterfaceFeatures takes care of.
 */
package jct.classfile;

import java.util.ArrayList;
import java.util.Iterator;

import jct.classfile.attributes.CodeAttribute;
import jct.engine.DataSet;
import jct.util.EntryIterator;
import jct.util.IterableCreator;

public class Methods implements Iterable<MethodInfo>
{
	/**
	 * Look-ahead iterator: hasNext finds the next visible method and holds it in fCurrentItem, and
	 * next hands it out and clears it. next returns only what hasNext has buffered, so calling
	 * next twice without hasNext in between gives null.
	 */
	private class PackageMethodIterator implements Iterator<MethodInfo>
	{
		private boolean fSamePackage;
		private MethodInfo fCurrentItem;
		private Iterator<MethodInfo> fIterator;
		
		public PackageMethodIterator(String aTargetPackage)
		{
			// Compares slash-form package names from getPackageName.
			fSamePackage = (fOwner.getPackageName().equals(aTargetPackage));
			fCurrentItem = null;
			fIterator = iteratorForPopulatedMethods().iterator();
			
			// Primes the buffer so the first next works even without an explicit hasNext.
			hasNext();
		}
		
		@Override
		public boolean hasNext()
		{
			MethodInfo lEntry;
			
			if (fCurrentItem == null)
			{
				while(fIterator.hasNext())
				{
					lEntry = fIterator.next();
					// Public and protected methods always pass, package-private ones only from the
					// same package, and private ones never.
					if (lEntry.isPublic() || lEntry.isProtected() || (lEntry.isPackage() && fSamePackage))
					{
						fCurrentItem = lEntry;
						break;
					}
				}
			}
			
			if (fCurrentItem != null)
				return true;
			return false;
		}

		@Override
		public MethodInfo next()
		{
			MethodInfo Result;
			
			if (fCurrentItem != null)
			{
				Result = fCurrentItem;
				fCurrentItem = null;
				return Result;
			}
			else
			{
				return null;
			}
		}

		@Override
		public void remove()
		{
			// not implemented
			
			return;
		}
	}
	
	private JavaClassFile fOwner;
	private MethodInfo[] fMethodInfoArray;
	private MethodInfo[] fPopulatedMethods;
	
	public Methods()
	{
		return;
	}
	
	public int size()
	{
		return fMethodInfoArray.length;
	}
	
	public Iterator<MethodInfo> getPackageVisibleIterator(String aTargetPackage)
	{
		return new PackageMethodIterator(aTargetPackage);
	}
	
	@Override
	public Iterator<MethodInfo> iterator()
	{
		return new EntryIterator<MethodInfo>(fMethodInfoArray);
	}
	
	public MethodInfo at(int aIndex)
	{
		if ((aIndex >= 0) && (aIndex < fMethodInfoArray.length))
			return fMethodInfoArray[aIndex];
		throw new ArrayIndexOutOfBoundsException("illegal index in Methods");
	}
	
	public void read(ByteReader aReader)
	{
		int lCount = aReader.readUnsignedShort();
		int lIndex = 0;
	
		fOwner = JavaClassFile.fCurrentClass;
		fMethodInfoArray = new MethodInfo[lCount];
		for(; lIndex < lCount; lIndex++)
		{
			fMethodInfoArray[lIndex] = new MethodInfo();
			fMethodInfoArray[lIndex].read(aReader);
		}
	}
	
	public void lock()
	{
		CodeAttribute lCode;
		MethodInfo mi;

		for (Iterator<MethodInfo> iter = this.iterator(); iter.hasNext();)
		{
			mi = iter.next();
			// Abstract and native methods have no Code attribute, so getCodeAttribute would give
			// null for them.
			if (!mi.isAbstractOrNative())
			{
				lCode = mi.getCodeAttribute();
				lCode.lock();
			}
		}
	}

	public void unlock()
	{
		CodeAttribute lCode;

		for (Iterator<MethodInfo> iter = this.iterator(); iter.hasNext();)
		{
			MethodInfo mi = iter.next();
			if (!mi.isAbstractOrNative())
			{
				lCode = mi.getCodeAttribute();
				lCode.unlock();
			}
		}
	}
	
	public int getNumberOfPopulatedMethods()
	{
		if (fPopulatedMethods != null)
			return fPopulatedMethods.length;
		return 0;
	}
	
	public Iterable<MethodInfo> iteratorForPopulatedMethods()
	{
		return new IterableCreator<MethodInfo>(new EntryIterator<MethodInfo>(fPopulatedMethods));
	}
	
	public void populateAbstractInterfaceMethods(DataSet aDataSet)
	{
		int i;
		ArrayList<MethodInfo> lInterfaceMethods;
		JavaClassFile lSuperClass;
		
		// Computed once; later calls keep the first result.
		if (fPopulatedMethods == null)
		{
			ArrayList<MethodInfo> lMethods = new ArrayList<MethodInfo>(fMethodInfoArray.length);
			
			for (i = 0; i < fMethodInfoArray.length; i++)
				lMethods.add(fMethodInfoArray[i]);
			
			lInterfaceMethods = new ArrayList<MethodInfo>();
			for (MethodInfo lInterfaceMethod : fOwner.getInterfaces().methods())
			{
				// Interface methods equal to a method the class declares are left out, because the
				// class supplies them.
				if (!lMethods.contains(lInterfaceMethod))
					lInterfaceMethods.add(lInterfaceMethod);
			}	
			
			// Only classes check superclasses for implementations; for an interface every merged
			// method is kept.
			if (!fOwner.isInterface())
			{
				lSuperClass = aDataSet.lookup(fOwner.getSuperClassName());
				if (lSuperClass != null)
					lSuperClass.getMethods().removeImplementedMethods(lInterfaceMethods, aDataSet);
			}	
			
			// Unimplemented interface methods are appended after the class's own methods. For
			// example, if class C implements I.m() and superclass B declares a concrete public m()
			// with the same descriptor, m is removed and C's populated array holds only its own
			// methods.
			for(Iterator<MethodInfo> miter = lInterfaceMethods.iterator(); miter.hasNext();)
				lMethods.add(miter.next());
		
			fPopulatedMethods = lMethods.toArray(new MethodInfo[lMethods.size()]);
		}
	}
	
	/**
	 * Walks up the superclass chain. At each level it removes interface methods matched by a
	 * method there that is neither abstract nor synthetic. It stops early once the list is empty,
	 * or when the next superclass is not found in the DataSet.
	 */
	private void removeImplementedMethods(ArrayList<MethodInfo> aInterfaceMethods, DataSet aDataSet)
	{
		JavaClassFile lSuperClass;
		
		if (aInterfaceMethods.size() > 0)
		{
			for (MethodInfo lSuperMethod : fOwner.getMethods())
			{
				if (!lSuperMethod.isAbstract() && !lSuperMethod.isSynthetic())
					aInterfaceMethods.remove(lSuperMethod);
			}
			
			lSuperClass = aDataSet.lookup(fOwner.getSuperClassName());
			if (lSuperClass != null)
				lSuperClass.getMethods().removeImplementedMethods(aInterfaceMethods, aDataSet);
		}
	}
}
