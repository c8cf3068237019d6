/*
 * Builds a DataSet from a class folder and a jar that both contain Base, then checks name
 * ordering, lookup, the log entry for the repeated class, and refine. Each test gets a fresh set
 * from the @Before method.
 */
package jct.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import jct.Fixtures;
import jct.classfile.JavaClassFile;
import jct.util.ClassItem;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DataSetTest {
	@Rule
	public TemporaryFolder fTemp = new TemporaryFolder();

	private DataSet fDataSet;
	private File fLog;

	@Before
	public void fillFromDirectoryAndJar() throws Exception {
		// The folder holds Base, Derived and Named, and the jar holds Client and a second Base.
		File lDirectory = Fixtures.copy(fTemp.newFolder("classes"), Fixtures.BASE, Fixtures.DERIVED, Fixtures.NAMED);
		File lJar = Fixtures.jar(new File(fTemp.getRoot(), "lib/client.jar"), Fixtures.CLIENT, Fixtures.BASE);
		fLog = new File(fTemp.getRoot(), "log.txt");

		// The string heap is reset before any DataSet is built, as TypeNodeTest does too.
		ClassItem.initStringHeap();
		fDataSet = new DataSet(null);
		fDataSet.openLog(fLog.getPath());
		fDataSet.addItems(lDirectory.getPath());
		fDataSet.addItems(lJar.getPath());
		// fetch runs after all items are added; Base arrives twice, so one copy is logged as
		// skipped.
		fDataSet.fetch();
	}

	private List<String> names() {
		List<String> Result = new ArrayList<String>();
		for (ClassItem lItem : fDataSet.keys())
			Result.add(lItem.toString());
		return Result;
	}

	@Test
	public void itemsFromDirectoryAndJarAreReadInNameOrder() throws Exception {
		// The keys come out sorted by class name whatever their source, so Client from the jar
		// comes first.
		assertEquals(Arrays.asList("jct.fixture.client.Client", "jct.fixture.model.Base", "jct.fixture.model.Derived", "jct.fixture.model.Named"), names());
		for (JavaClassFile lClass : fDataSet.values())
			assertEquals(lClass, fDataSet.lookup(lClass.getThisClassName()));
		// The log is closed before it is read, so its lines are on disk.
		fDataSet.closeLog();
		assertTrue(Fixtures.lines(fLog).contains("jct/fixture/model/Base.class skipped"));
	}

	@Test
	public void refineExcludesThenIncludesPackages() {
		// The first list excludes single classes and the second keeps only the listed packages;
		// jct.fixture.other matches nothing. Client falls out because its package is not listed,
		// and Derived is excluded, which leaves Base and Named.
		fDataSet.refine(Arrays.asList("jct.fixture.model.Derived"), Arrays.asList("jct.fixture.model", "jct.fixture.other"));
		assertEquals(Arrays.asList("jct.fixture.model.Base", "jct.fixture.model.Named"), names());
		// Empty lists leave the two remaining classes in place.
		fDataSet.refine(Collections.<String>emptyList(), Collections.<String>emptyList());
		assertEquals(2, fDataSet.size());
	}
}
