/*
 * Builds a type graph from Derived and a nested class whose only method is a private constructor,
 * makes that class Derived's supertype, and checks the names that TypeNode.methods yields. The set
 * must be filled and given its interface features before the graph is populated from it.
 */
package jct.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jct.Fixtures;
import jct.classfile.JavaClassFile;
import jct.classfile.MethodInfo;
import jct.engine.DataSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TypeNodeTest {
	@Rule
	public TemporaryFolder fTemp = new TemporaryFolder();

	/**
	 * Its only method is a private constructor, so no other class sees any of its methods.
	 */
	private static class Hidden {
		private Hidden() {
		}
	}

	@Test
	public void methodsPassOverAnAncestorWithNothingVisible() throws Exception {
		ClassItem.initStringHeap();
		DataSet lDataSet = new DataSet(null);
		lDataSet.openLog(new File(fTemp.getRoot(), "log.txt").getPath());
		// The nested class file is copied from target/test-classes, where this test class is
		// compiled as well.
		lDataSet.addItems(Fixtures.copy(fTemp.newFolder("in"), Fixtures.DERIVED, "jct/util/TypeNodeTest$Hidden.class").getPath());
		lDataSet.fetch();
		for (JavaClassFile lClass : lDataSet.values())
			lClass.populateInterfaceFeatures(lDataSet);
		TypeDependencyGraph lGraph = new TypeDependencyGraph();
		lGraph.populate(lDataSet);
		TypeNode lDerived = lGraph.lookup(lDataSet.lookup("jct/fixture/model/Derived"));
		// The supertype is set by hand, so the ancestor chain passes through Hidden.
		lDerived.setSuperType(lGraph.lookup(lDataSet.lookup("jct/util/TypeNodeTest$Hidden")));

		List<String> lNames = new ArrayList<String>();
		for (MethodInfo lMethod : lDerived.methods())
			lNames.add(lMethod.toString());
		// Only names are compared, exactly three in this order, so methods sharing a name show up
		// as repeats.
		assertEquals(Arrays.asList("<init>", "size", "size"), lNames);
	}
}
