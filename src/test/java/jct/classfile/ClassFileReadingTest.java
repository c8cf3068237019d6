/*
 * Reads the Instructions fixture once and checks how its methods decode: instruction text, a
 * tableswitch, a StackMapTable frame and symbolic references. read opens a ByteReader on a file
 * below Fixtures.CLASSES, lets a new JavaClassFile read it, then closes the reader. method finds a
 * method by name, and instructions turns that method's IL stream into strings.
 */
package jct.classfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jct.Fixtures;
import jct.classfile.attributes.StackMapTableAttribute;
import jct.classfile.il.ILInstruction;
import jct.classfile.stackframes.frametypes.AppendFrame;
import jct.classfile.stackframes.verificationtypeinfo.ObjectVariableInfo;

import org.junit.BeforeClass;
import org.junit.Test;

public class ClassFileReadingTest {
	/**
	 * Set once in readFixture and only read by the tests.
	 */
	private static JavaClassFile fClass;

	@BeforeClass
	public static void readFixture() {
		fClass = read(Fixtures.INSTRUCTIONS);
	}

	private static JavaClassFile read(String aClassFile) {
		ByteReader lReader = new ByteReader();
		lReader.open(new File(Fixtures.CLASSES, aClassFile).getPath());
		JavaClassFile Result = new JavaClassFile();
		Result.read(lReader);
		lReader.close();
		return Result;
	}

	/**
	 * A linear search where the first method with the name wins; a missing name fails the test
	 * with an AssertionError.
	 */
	private static MethodInfo method(String aName) {
		for (MethodInfo lMethod : fClass.getMethods())
			if (lMethod.getName().toString().equals(aName))
				return lMethod;
		throw new AssertionError("no method " + aName);
	}

	private static List<String> instructions(String aMethod) {
		List<String> Result = new ArrayList<String>();
		for (ILInstruction lInstruction : method(aMethod).getCodeAttribute().getILStream())
			Result.add(lInstruction.toString());
		return Result;
	}

	@Test
	public void newarrayNamesItsElementType() {
		// An instruction without an argument still ends in a space, as "iload_1 " shows.
		assertEquals("[iload_1 , newarray int, areturn ]", instructions("makeArray").toString());
	}

	@Test
	public void tableswitchShowsItsTargets() {
		List<String> lCode = instructions("choose");
		assertEquals("tableswitch L0025, L0000, L0002, (L001C, L001F, L0022)", lCode.get(1));
		// the instructions after the padded table are decoded at their own offsets
		assertEquals("bipush 10", lCode.get(2));
		assertEquals("ireturn ", lCode.get(lCode.size() - 1));
	}

	@Test
	public void stackMapFrameHoldsVerificationTypes() {
		// The frame table is looked up by name among the attributes of the Code attribute, not the
		// method's own attributes.
		StackMapTableAttribute lTable = (StackMapTableAttribute)method("sum").getCodeAttribute().getAttributes().at("StackMapTable");
		AppendFrame lFrame = (AppendFrame)lTable.at(0);
		// An Object entry holds a constant pool index, which here must resolve to the int array
		// class [I.
		int lArrayClass = ((ObjectVariableInfo)lFrame.at(0)).getClassIndex();
		assertEquals("[I", fClass.getConstantPool().at(lArrayClass).toString());
		assertEquals("Integer", lFrame.at(1).toString());
		assertEquals("Integer", lFrame.at(2).toString());
		// iinc shows its local variable index and then its increment.
		assertTrue(instructions("sum").contains("iinc 4, 1"));
	}

	@Test
	public void referencesShowTheirDescriptors() {
		assertTrue(instructions("sum").contains("getfield jct.fixture.code.Instructions::fTotal : long"));
		// A call reference shows the owner class, the method name and the signature as parameter
		// and return types.
		assertTrue(instructions("copy").contains("invokevirtual jct.fixture.code.Instructions::makeArray (int):int[]"));
	}

	@Test
	public void methodKeepsItsHostClassWhenAnotherClassIsRead() {
		// The returned file is discarded; reading it only must leave the methods read earlier with
		// their own host class.
		read(Fixtures.BASE);
		assertEquals("jct.fixture.code.Instructions", method("choose").getHostClassAsString());
	}
}
