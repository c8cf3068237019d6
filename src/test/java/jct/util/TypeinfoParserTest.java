/*
 * Checks the static TypeinfoParser, whose result is read afterwards through getConversion, and a
 * TypeinfoScanner on a bare class name.
 */
package jct.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TypeinfoParserTest {
	@Test
	public void methodSignatureListsItsThrownTypes() {
		// Each thrown type follows a ^, and a type variable may be thrown, as ^TT; shows.
		assertTrue(TypeinfoParser.parseMethodTypeSignature("<T:Ljava/lang/Object;>(TT;)V^Ljava/io/IOException;^TT;"));
		// L and ; are dropped, V becomes void, and the thrown types are joined by commas after
		// "throws".
		assertEquals("<T:java/lang/Object>(T):void throws java/io/IOException,T", TypeinfoParser.getConversion());
	}

	@Test
	public void arrayClassInfoGivesItsElementType() {
		TypeinfoParser.parseArrayClassInfo("[[I");
		assertEquals("int", TypeinfoParser.getConversion());
		TypeinfoParser.parseArrayClassInfo("[Ljava/lang/String;");
		assertEquals("java/lang/String", TypeinfoParser.getConversion());
	}

	@Test
	public void aNameMayRunToTheEndOfTheInput() {
		TypeinfoScanner lScanner = new TypeinfoScanner("java/lang/String");
		assertTrue(lScanner.acceptClassname());
		assertEquals("java/lang/String", lScanner.getToken());
		// The name has used up all the input, so no further name can be accepted.
		assertFalse(lScanner.acceptUnqualifiedName());
	}
}
