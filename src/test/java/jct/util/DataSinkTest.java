/*
 * Checks that a DataSink pointed at a file by setWriter writes its lines into that file.
 */
package jct.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Arrays;

import jct.Fixtures;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DataSinkTest {
	@Rule
	public TemporaryFolder fTemp = new TemporaryFolder();

	@Test
	public void closeWritesAFileThatReplacedStandardOut() throws Exception {
		File lFile = fTemp.newFile("out.csv");
		DataSink lSink = new DataSink();
		lSink.setWriter(lFile);
		lSink.println("a,b");
		lSink.close();
		// The file is read only after close.
		assertEquals(Arrays.asList("a,b"), Fixtures.lines(lFile));
	}
}
