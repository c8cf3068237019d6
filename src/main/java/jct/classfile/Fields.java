/*
 * Holds a class file's field entries, read as a count followed by that many FieldInfo records,
 * plus a second "populated" array that adds the fields gathered from the class's interfaces. read
 * must run inside JavaClassFile.read, because it takes its owner from a static set there.
 * populateInterfaceFields reads the owner's Interfaces.fields(), so
 * JavaClassFile.populateInterfaceFeatures populates the interfaces before calling it.
 */
package jct.classfile;

import java.util.ArrayList;
import java.util.Iterator;

import jct.engine.DataSet;
import jct.util.EntryIterator;
import jct.util.IterableCreator;

public class Fields implements Iterable<FieldInfo>
{
	private JavaClassFile fOwner;
	private FieldInfo[] fFieldInfoArray;
	private FieldInfo[] fPopulatedFields;
	
	public Fields()
	{
		return;
	}
	
	public int size()
	{
		return fFieldInfoArray.length;
	}
	
	@Override
	public Iterator<FieldInfo> iterator()
	{
		return new EntryIterator<FieldInfo>(fFieldInfoArray);
	}
	
	public FieldInfo at(int aIndex)
	{
		if ((aIndex >= 0) && (aIndex < fFieldInfoArray.length))
			return fFieldInfoArray[aIndex];
		throw new ArrayIndexOutOfBoundsException("illegal index in Fields");
	}
	
	public void read(ByteReader aReader)
	{
		int lCount = aReader.readUnsignedShort();
		int lIndex = 0;
	
		// Owner is captured from the static that JavaClassFile.read sets; populateInterfaceFields
		// later uses it to reach the owner's interfaces.
		fOwner = JavaClassFile.fCurrentClass;
		fFieldInfoArray = new FieldInfo[lCount];
		for (; lIndex < lCount; lIndex++)
		{
			fFieldInfoArray[lIndex] = new FieldInfo();
			fFieldInfoArray[lIndex].read(aReader);
		}
	}	
	
	/**
	 * Returns 0 until populateInterfaceFields has run.
	 */
	public int getNumberOfPopulatedFields()
	{
		if (fPopulatedFields != null)
			return fPopulatedFields.length;
		return 0;
	}
	
	public Iterable<FieldInfo> iteratorForPopulatedFields()
	{
		return new IterableCreator<FieldInfo>(new EntryIterator<FieldInfo>(fPopulatedFields));
	}
	
	public void populateInterfaceFields(DataSet aDataSet)
	{
		int i;
		
		// Computed once; later calls keep the first result.
		if (fPopulatedFields == null)
		{
			ArrayList<FieldInfo> lFields = new ArrayList<FieldInfo>(fFieldInfoArray.length);
			
			for (i = 0; i < fFieldInfoArray.length; i++)
				lFields.add(fFieldInfoArray[i]);
			
			for (FieldInfo lInterfaceField : fOwner.getInterfaces().fields())
			{
				// Own fields go in first, so an interface field that equals one of them (by
				// List.contains, via FieldInfo.equals) is dropped, and later duplicates from other
				// interfaces are dropped too.
				if (!lFields.contains(lInterfaceField))
					lFields.add(lInterfaceField);
			}
			
			fPopulatedFields = lFields.toArray(new FieldInfo[lFields.size()]);
		}
	}	
}
