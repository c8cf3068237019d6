/*
 * Holds a class's interface references as ConstantClass entries resolved from the current constant
 * pool, and, once populated, the merged methods and fields those interfaces expose. Population
 * looks each interface up by canonical name in a DataSet, populates that interface class
 * recursively, then copies its populated methods and fields into local lists while skipping equal
 * entries. The results are cached in two arrays that are written together at the end, so a null
 * method array means "not yet populated". Fields.populateInterfaceFields and
 * Methods.populateAbstractInterfaceMethods read these arrays.
 */
package jct.classfile;

import java.util.ArrayList;
import java.util.Iterator;

import jct.classfile.constants.ConstantClass;
import jct.engine.DataSet;
import jct.util.EntryIterator;
import jct.util.FormatProvider;
import jct.util.IterableCreator;

public class Interfaces implements Iterable<ConstantClass>
{
	private ConstantClass[] fInterfaces;
	private MethodInfo[] fInterfaceMethods;
	private FieldInfo[] fInterfaceFields;
	
	public Interfaces()
	{
		return;
	}
	
	public int size()
	{
		return fInterfaces.length;
	}
	
	@Override
	public Iterator<ConstantClass> iterator()
	{
		return new EntryIterator<ConstantClass>(fInterfaces);
	}
	
	public ConstantClass at(int aIndex)
	{
		if ((aIndex >= 0) && (aIndex < fInterfaces.length))
			return fInterfaces[aIndex];
		throw new ArrayIndexOutOfBoundsException("Illegal index in Interfaces");
	}
	
	public void read(ByteReader aReader)
	{
		int lCount = aReader.readUnsignedShort();
		int lIndex = 0;
		int lCPIndex;
		
		fInterfaces = new ConstantClass[lCount];
		for (; lIndex < lCount; lIndex++)
		{
			lCPIndex = aReader.readUnsignedShort();
			// Each u2 is a constant-pool index and is cast to ConstantClass. This needs
			// JavaClassFile.fCurrentConstantPool, so read only works during JavaClassFile.read.
			fInterfaces[lIndex] = (ConstantClass)JavaClassFile.fCurrentConstantPool.at(lCPIndex);
		}
	}	
	
	/**
	 * Returns 0 before populateInterfaceFeatures has run.
	 */
	public int getNumberOfMethods()
	{
		if (fInterfaceMethods != null)
			return fInterfaceMethods.length;
		return 0;
	}
	
	public Iterable<MethodInfo> methods()
	{
		return new IterableCreator<MethodInfo>(new EntryIterator<MethodInfo>(fInterfaceMethods));
	}	
	
	public int getNumberOfFields()
	{
		if (fInterfaceFields != null)
			return fInterfaceFields.length;
		return 0;
	}
	
	public Iterable<FieldInfo> fields()
	{
		return new IterableCreator<FieldInfo>(new EntryIterator<FieldInfo>(fInterfaceFields));
	}	
	
	public void populateInterfaceFeatures(DataSet aDataSet)
	{
		Iterator<ConstantClass> iter;
		ConstantClass lInterface;
		JavaClassFile lInterfaceClass;
		String lClassname;
		
		// Only the method array is tested, since both arrays are assigned together below.
		if (fInterfaceMethods == null)
		{
			ArrayList<MethodInfo> lMethods = new ArrayList<MethodInfo>();
			ArrayList<FieldInfo> lFields = new ArrayList<FieldInfo>();
			
			iter = this.iterator();
			while(iter.hasNext())
			{
				lInterface = iter.next();
				lClassname = FormatProvider.getCanonicalClassName(lInterface.getValue().getValue());
				lInterfaceClass = aDataSet.lookup(lClassname);
				// An interface missing from the data set is skipped, and none of its members end
				// up in the merged lists.
				if (lInterfaceClass != null)
				{
					// Populating the interface first makes its populated methods and fields
					// include those from its own superinterfaces, so the merge covers the whole
					// interface hierarchy.
					lInterfaceClass.populateInterfaceFeatures(aDataSet);
					
					for (MethodInfo lMethod : lInterfaceClass.getMethods().iteratorForPopulatedMethods())
					{
						if (!lMethods.contains(lMethod))
							lMethods.add(lMethod);
					}
					
					for (FieldInfo lField : lInterfaceClass.getFields().iteratorForPopulatedFields())
					{
						if(!lFields.contains(lField))
							lFields.add(lField);
					}					
				}
			}
		
			fInterfaceMethods = lMethods.toArray(new MethodInfo[lMethods.size()]);
			fInterfaceFields = lFields.toArray(new FieldInfo[lFields.size()]);
		}
	}
}
