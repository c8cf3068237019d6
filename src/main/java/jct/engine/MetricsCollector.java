/*
 * Base class for a measure's per-class data extraction. The data set must be given through
 * setDataSet, which also calls setup, and a writer through setWriter or setupWriter, before the
 * passes run. invokePass1 is called for every class before any invokePass2, and close ends the
 * output.
 */
package jct.engine;

import jct.classfile.JavaClassFile;
import jct.util.DataSink;

public abstract class MetricsCollector {
	public abstract void setOption(Measure aMeasure);
	protected abstract void setup();
	protected boolean mustProcessClass(JavaClassFile aClassFile, int aPass) {
		// Classes without non-synthetic code are skipped in both passes but logged only in pass 1,
		// so each one is reported once.
		if (!aClassFile.containsNonSyntheticCode()) {
			if (aPass == 1)
				fDataSet.getLogWriter().println("Item '" + aClassFile.getThisClassName() + "' excluded in " + getClass().getName());
			return false;
		}else
			return true;
	}
	
	protected abstract void flushHeader();
	public void invokePass1(JavaClassFile aClassFile) {
		// The header is written before the first class. For standard output the flag stays set, so
		// the header is written again before every class.
		if (fHeader) {
			flushHeader();
			if (!fWriter.isStdOut())
				fHeader = false;
		}
		if (mustProcessClass(aClassFile, 1))
			extractDataPass1(aClassFile);
	}
	
	protected abstract void extractDataPass1(JavaClassFile aClassFile);
	
	public void invokePass2(JavaClassFile aClassFile) {
		if (mustProcessClass(aClassFile, 2))
			extractDataPass2(aClassFile);
	}
	
	protected void extractDataPass2(JavaClassFile aClassFile) {
	}

	public void setWriter(DataSink aWriter) {
		fWriter = aWriter;
		fHeader = true;
	}
	
	public void setupWriter(String aOutputPath, String aArgument) {
		setWriter(new DataSink(aOutputPath, aArgument));
	}

	public DataSink getWriter() {
		return fWriter;
	}
	
	public void close() {
		fWriter.close();
	}
	
	public void setDataSet(DataSet aDataSet) {
		fDataSet = aDataSet;
		setup();
	}
	
	public DataSet getDataSet() {
		return fDataSet;
	}
	
	public void flushData() {
		// default implementation empty
	}
	
	private DataSink fWriter;
	private boolean fHeader = true;
	private DataSet fDataSet;
}
