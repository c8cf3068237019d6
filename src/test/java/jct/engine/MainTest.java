/*
 * Runs Main end to end over fixture classes placed in a temporary folder, and checks the CSV from
 * the typeMetrics measure, the log files and the output layout for plain, -set and -qc runs. The
 * name given after -typeMetrics or -log gets .csv or .txt and lands below the -output folder. The
 * helper types asserts the header line and returns the first column of each row in file order; row
 * returns the first line for one type.
 */
package jct.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jct.Fixtures;
import jct.classfile.ClassFileException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the program as it joins itself, with the measures of src/metrics/measures.ini.
 */
public class MainTest {
	/**
	 * Must match, field for field, the line that TypeMetricsCollector.flushHeader prints.
	 */
	private static final String HEADER = "Type,InDegree,OutDegree,SystemOutDegree,ForeignOutDegree,InheritanceHeight,DirectChildren,"
			+ "AllChildren,ReferencesOutsideHierarchy,DefinedMethods,InheritedMethods,OverriddenMethods,OverloadedMethods";

	@Rule
	public TemporaryFolder fTemp = new TemporaryFolder();

	private File file(String aName) {
		return new File(fTemp.getRoot(), aName);
	}

	private String path(String aName) {
		return file(aName).getPath();
	}

	/**
	 * Main.run is called in-process, so a failure arrives as an exception in the test, such as the
	 * ClassFileException checked below.
	 */
	private void run(String... aArgs) {
		new Main().run(aArgs);
	}

	/**
	 * The type names of a CSV written by the measure, in file order, after checking its header.
	 */
	private List<String> types(String aCsv) throws IOException {
		List<String> lLines = Fixtures.lines(file(aCsv));
		assertEquals(HEADER, lLines.get(0));
		List<String> Result = new ArrayList<String>();
		for (String lLine : lLines.subList(1, lLines.size()))
			Result.add(lLine.split(",")[0]);
		return Result;
	}

	private String row(String aCsv, String aType) throws IOException {
		// Matching the name plus a comma keeps one type from matching a longer name that starts
		// with it.
		for (String lLine : Fixtures.lines(file(aCsv)))
			if (lLine.startsWith(aType + ","))
				return lLine;
		throw new AssertionError(aType + " not in " + aCsv);
	}

	/**
	 * The three model classes in name order, compared as a list where order matters.
	 */
	private static final List<String> MODEL = Arrays.asList("jct.fixture.model.Base", "jct.fixture.model.Derived", "jct.fixture.model.Named");

	@Test
	public void plainItemsDirectoryJarAndClassFile() throws Exception {
		Fixtures.copy(file("in/classes"), Fixtures.BASE, Fixtures.DERIVED, Fixtures.NAMED);
		Fixtures.jar(file("in/client.jar"), Fixtures.CLIENT);
		Fixtures.copy(file("in/single"), Fixtures.INSTRUCTIONS);
		// Three kinds of input at once: a class folder, a jar, and one class file given by its
		// full path.
		run("-output", path("out"), "-log", "run", "-typeMetrics", "types", path("in/classes"), path("in/client.jar"), path("in/single/" + Fixtures.INSTRUCTIONS));

		List<String> lTypes = types("out/types.csv");
		// The three model classes plus Client and Instructions make 5 rows.
		assertEquals(5, lTypes.size());
		assertTrue(lTypes.containsAll(MODEL));
		assertTrue(lTypes.containsAll(Arrays.asList("jct.fixture.client.Client", "jct.fixture.code.Instructions")));
		// the class from the jar links to the classes from the directory
		assertTrue(row("out/types.csv", "jct.fixture.client.Client").startsWith("jct.fixture.client.Client,0,5,3,2,"));
		// The log is named by -log and holds the completion line.
		assertTrue(Fixtures.lines(file("out/run.txt")).contains("Analysis completed."));
	}

	@Test
	public void withoutFileNameRowsGoToStandardOut() throws Exception {
		Fixtures.copy(file("in"), Fixtures.NAMED);
		PrintStream lOut = System.out;
		ByteArrayOutputStream lBuffer = new ByteArrayOutputStream();
		// System.out is swapped for a buffer and restored in finally, so a failing run does not
		// leave later tests printing into the buffer.
		System.setOut(new PrintStream(lBuffer, true));
		try {
			// -typeMetrics without a file name, with the input given before the option.
			run(path("in"), "-typeMetrics");
		}finally {
			System.setOut(lOut);
		}
		// The header and the single row must be adjacent, separated by the platform line
		// separator.
		assertTrue(lBuffer.toString().contains(HEADER + System.lineSeparator() + "jct.fixture.model.Named,0,1,0,1,1,0,0,0,1,0,0,0"));
	}

	@Test
	public void sourceWithItemsTakesOnlyThoseFromDirectoriesAndJars() throws Exception {
		Fixtures.copy(file("src"), Fixtures.BASE, Fixtures.DERIVED, Fixtures.NAMED);
		Fixtures.jar(file("src/lib/client.jar"), Fixtures.CLIENT);
		// -source names the root, and each -item is a path relative to it that is matched inside
		// its folders and jars; Client is found in lib/client.jar.
		run("-output", path("out"), "-typeMetrics", "types", "-source", path("src"), "-item", Fixtures.DERIVED, "-item", Fixtures.CLIENT);

		List<String> lTypes = types("out/types.csv");
		assertEquals(2, lTypes.size());
		assertTrue(lTypes.containsAll(Arrays.asList("jct.fixture.client.Client", "jct.fixture.model.Derived")));
	}

	@Test
	public void sourceJarWithItemTakesOnlyThatEntry() throws Exception {
		Fixtures.jar(file("in/all.jar"), Fixtures.CLIENT, Fixtures.BASE, Fixtures.DERIVED);
		// The jar holds three classes, but only the entry named by -item is analysed.
		run("-output", path("out"), "-typeMetrics", "types", "-source", path("in/all.jar"), "-item", Fixtures.DERIVED);

		assertEquals(Arrays.asList("jct.fixture.model.Derived"), types("out/types.csv"));
	}

	@Test
	public void setAnalysesEverySubdirectoryAsASystem() throws Exception {
		Fixtures.copy(file("systems/alpha"), Fixtures.BASE, Fixtures.DERIVED, Fixtures.NAMED);
		Fixtures.jar(file("systems/beta/all.jar"), Fixtures.CLIENT, Fixtures.BASE, Fixtures.DERIVED, Fixtures.NAMED);
		// -set treats each subdirectory of the given folder as its own system, writing one CSV and
		// one log named after it into folders named by -typeMetrics and -log.
		run("-set", "-output", path("out"), "-log", "logs", "-typeMetrics", "types", path("systems"));

		assertEquals(MODEL, types("out/types/alpha.csv"));
		// beta's jar holds four classes, so it gets four rows.
		assertEquals(4, types("out/types/beta.csv").size());
		assertTrue(file("out/logs/alpha.txt").isFile());
		assertTrue(file("out/logs/beta.txt").isFile());
	}

	/**
	 * System "one" keeps the package jct.fixture.model of its bin folder and has an empty exclude;
	 * system "two" keeps jct.fixture and excludes a jar and a folder of its lib folder.
	 */
	private void qcSystems() throws IOException {
		Fixtures.copy(file("qc/one/bin"), Fixtures.BASE, Fixtures.DERIVED, Fixtures.NAMED, Fixtures.CLIENT);
		// Each .properties file names the system and version, the class folder below the system,
		// the packages to keep and the paths to exclude.
		write("qc/one/.properties", "qcname=one\nversion=1.0\nbinaryroot=bin\nsourcepackages=jct.fixture.model\nexclude=\n");
		Fixtures.copy(file("qc/two/lib"), Fixtures.BASE, Fixtures.DERIVED, Fixtures.NAMED, Fixtures.CLIENT);
		Fixtures.jar(file("qc/two/lib/extra.jar"), Fixtures.INSTRUCTIONS);
		write("qc/two/.properties", "qcname=two\nversion=2\nbinaryroot=lib\nsourcepackages=jct.fixture\nexclude=extra.jar jct/fixture/model\n");
	}

	private void write(String aName, String aText) throws IOException {
		FileWriter lWriter = new FileWriter(file(aName));
		lWriter.write(aText);
		lWriter.close();
	}

	@Test
	public void qcReadsEachSystemFromItsProperties() throws Exception {
		qcSystems();
		// Outputs are named qcname-version, so system one writes one-1.0.csv.
		run("-qc", "-output", path("out"), "-log", "logs", "-typeMetrics", "types", path("qc"));

		// one keeps only jct.fixture.model, so Client in its bin folder is left out.
		assertEquals(MODEL, types("out/types/one-1.0.csv"));
		// two keeps jct.fixture but excludes extra.jar and the model folder, which leaves Client
		// alone.
		assertEquals(Arrays.asList("jct.fixture.client.Client"), types("out/types/two-2.csv"));
		// The excluded jar is logged with its full path as ignored.
		assertTrue(Fixtures.lines(file("out/logs/two-2.txt")).contains(path("qc/two/lib/extra.jar") + " ignored"));
	}

	@Test
	public void qcWithItemAnalysesOnlyThatSystem() throws Exception {
		qcSystems();
		// With -qc, -item selects a system by its qcname.
		run("-qc", "-item", "two", "-output", path("out"), "-typeMetrics", "types", path("qc"));

		assertTrue(file("out/types/two-2.csv").isFile());
		assertFalse(file("out/types/one-1.0.csv").exists());
	}

	@Test
	public void excludeTakesClassNamesJarsAndDirectories() throws Exception {
		Fixtures.copy(file("in"), Fixtures.BASE, Fixtures.DERIVED, Fixtures.NAMED, Fixtures.CLIENT);
		Fixtures.jar(file("in/lib/code.jar"), Fixtures.INSTRUCTIONS);
		// -exclude takes a class name in slash form without .class, a jar path and a folder path.
		run("-output", path("out"), "-typeMetrics", "types", "-exclude", "jct/fixture/model/Named", "-exclude", path("in/lib/code.jar"),
				"-exclude", path("in/jct/fixture/client"), path("in"));

		assertEquals(Arrays.asList("jct.fixture.model.Base", "jct.fixture.model.Derived"), types("out/types.csv"));
	}

	@Test
	public void packagesAreIncludedThenExcluded() throws Exception {
		Fixtures.copy(file("in"), Fixtures.BASE, Fixtures.DERIVED, Fixtures.NAMED, Fixtures.CLIENT, Fixtures.INSTRUCTIONS);
		// jct.fixture.client is both included and excluded, and the run drops it.
		run("-output", path("out"), "-typeMetrics", "types", "-includePackage", "jct.fixture.model", "-includePackage", "jct.fixture.client",
				"-excludePackage", "jct.fixture.client", path("in"));

		assertEquals(MODEL, types("out/types.csv"));
	}

	@Test
	public void rootPrefixesNamesOfItemsBelowThePackageRoot() throws Exception {
		Fixtures.copy(file("in"), Fixtures.BASE, Fixtures.DERIVED, Fixtures.NAMED);
		run("-output", path("out"), "-typeMetrics", "plain", path("in/jct/fixture"));
		// The input is the fixture folder itself; -root supplies the package path that lies above
		// it.
		run("-output", path("out"), "-typeMetrics", "rooted", "-root", "jct/fixture", path("in/jct/fixture"));

		// only with the root does Derived find its superclass Base in the data set
		assertEquals("1", row("out/plain.csv", "jct.fixture.model.Derived").split(",")[5]);
		// Index 5 is InheritanceHeight: 1 without the root, and 2 once Derived finds Base.
		assertEquals("2", row("out/rooted.csv", "jct.fixture.model.Derived").split(",")[5]);
	}

	@Test
	public void typeMetricsOfTheFixtureHierarchy() throws Exception {
		Fixtures.copy(file("in"), Fixtures.BASE, Fixtures.DERIVED, Fixtures.NAMED, Fixtures.CLIENT);
		run("-output", path("out"), "-typeMetrics", "types", path("in"));

		// The whole file, header first and then one row per class in name order. Derived, for
		// example, has height 2 and defines 2 methods, inherits 2, overrides 1 and overloads 1,
		// while Base counts 1 direct and 1 total child.
		assertEquals(Arrays.asList(HEADER,
				"jct.fixture.client.Client,0,5,3,2,1,0,0,0,1,0,0,0",
				"jct.fixture.model.Base,2,2,1,1,1,1,1,1,3,0,0,0",
				"jct.fixture.model.Derived,1,1,1,0,2,0,0,1,2,2,1,1",
				"jct.fixture.model.Named,2,1,0,1,1,0,0,2,1,0,0,0"), Fixtures.lines(file("out/types.csv")));
	}

	@Test
	public void anOutputFileThatCannotBeMadeIsReported() throws Exception {
		Fixtures.copy(file("in"), Fixtures.NAMED);
		try {
			// The folder missing below out is not created, so the output file cannot be opened.
			run("-output", path("out"), "-typeMetrics", "missing/types", path("in"));
			fail();
		}catch(ClassFileException e) {
			assertTrue(e.getMessage().startsWith("Unable to create an output file: "));
		}
	}

	/**
	 * The checks Main.run makes before it prints the usage and exits.
	 */
	private boolean accepts(String... aArgs) {
		new Main(); // completes MEASURES_HOME, as on every start
		CoreCommandLineInterface lCommandLine = new CoreCommandLineInterface();
		OptionsProcessor lOptionsProcessor = new OptionsProcessor();
		lOptionsProcessor.setupMeasures(lCommandLine);
		// Both parsers must accept; if either rejects, Main.run prints the usage and exits.
		return lCommandLine.processArguments(aArgs) && lOptionsProcessor.processArguments(lCommandLine, new Tasks(), new MetricsExtractor());
	}

	@Test
	public void usageIsShownForBadCommandLines() {
		assertTrue(accepts("-typeMetrics", "types", "in"));
		assertFalse(accepts("-unknown", "in"));
		// -help is rejected even with an input given.
		assertFalse(accepts("-help", "in"));
		assertFalse(accepts("-source", "in"));
		// "types" is taken as the output name, which leaves no input item.
		assertFalse(accepts("-typeMetrics", "types"));
	}
}
