/*
 * Base class of a unit of work: it owns a DataSet plus the output and log settings, and subclasses
 * choose which class files enter the data set. Main calls prepareDataSet, then runAnalysis, then
 * reset, once per task. prepareDataSet prints the header, opens the log, and fills and fetches the
 * data set. runAnalysis connects the measures to the data set and runs pass 1 over every class
 * before pass 2.
 */
package jct.engine;

import java.io.File;
import java.util.List;

import jct.classfile.ClassFileException;
import jct.classfile.JavaClassFile;
import jct.util.TypeDependencyGraph;

public abstract class Task {
	private String fOutputPath;
	private String fLogName;
	private DataSet fDataSet;
	private List<String> fExcludePkgs;
	private List<String> fIncludePkgs;
	private String fRoot;
	
	public String getRoot() {
		return fRoot;
	}
	
	public String getLogName() {
		return fLogName;
	}

	public void setLogName(String aLogName) {
		fLogName = aLogName;
	}

	public List<String> getExcludePkgs() {
		return fExcludePkgs;
	}
	
	public List<String> getIncludePkgs() {
		return fIncludePkgs;
	}
	
	public Task(String aOutputDirName, String aLogName, String aRoot, List<String> aExcludePkgs, List<String> aIncludePkgs) {
		fOutputPath = aOutputDirName;
		fLogName = aLogName;
		fDataSet = new DataSet(aRoot);
		fExcludePkgs = aExcludePkgs;
		fIncludePkgs = aIncludePkgs;
		fRoot = aRoot;
	}
	
	public String getOutputPath() {
		return fOutputPath;
	}

	public DataSet getDataSet() {
		return fDataSet;
	}

	/**
	 * After this the data set is null, so the methods that use it must not be called again.
	 */
	public void finish() {
		if (fDataSet != null)
			fDataSet.closeLog();
		fDataSet = null;
	}
	
	public void createOutputDirectory(String aOutputPath) {
		// An empty path is skipped, and an existing directory is left as is.
		if (aOutputPath.length() != 0) {
			// create directory if not existent
			File lDirectory = new File(aOutputPath);
			if (!lDirectory.exists())
				if (!lDirectory.mkdirs())
					throw new ClassFileException("Unable to create output directory: " + aOutputPath);
		}
	}

	public abstract void setupDataSet();
	public abstract void printTaskHeader(boolean aShowProgress);
	
	/**
	 * By default the measure's own argument decides its writer; subclasses can change the path and
	 * argument passed on.
	 */
	public void attachOutput(Measure aMeasure, String aOutputPath, String aArgument) {
		aMeasure.setupWriter(aOutputPath, aArgument);
	}
	
	public void setupMeasures(Iterable<Measure> aMeasures) {
		try {
			for (Measure lMeasure : aMeasures) {
				String lArgumentValue = lMeasure.getArgumentValue();
				// Setting the data set also runs the collector's setup, before its writer is
				// attached.
				lMeasure.setDataSet(getDataSet());
				attachOutput(lMeasure, getOutputPath(), lArgumentValue);
			}
		}catch(Exception e) {
			throw new ClassFileException(e.getMessage());
		}
	}

	public void openLog() {
		fDataSet.openLog(fLogName);
	}
	
	public void prepareDataSet(boolean aShowProgress) {
		printTaskHeader(aShowProgress);
		createOutputDirectory(fOutputPath);
		
		openLog();
		
		setupDataSet();
		if (aShowProgress)
			System.out.println("Data set contains " + fDataSet.size() + " item(s).");
		
		// Fetching is skipped for an empty data set, and runAnalysis then does nothing either.
		if (fDataSet.size() > 0) {
			if (aShowProgress)
				System.out.print("Fetching data ");
			fDataSet.fetch(aShowProgress);
			if (aShowProgress)
				System.out.println(" done");
		}
	}
	
	public void runAnalysis(MetricsExtractor aExtractor, boolean aShowProgress) {
		
		if (fDataSet.size() > 0) {
			// The same extractor serves every task, so each task attaches its data set and new
			// writers to all measures again.
			setupMeasures(aExtractor);
			if (aShowProgress)
				System.out.println("Processing data ");

			// Prints one dot per tenth of the classes; for example, 25 classes give lMod 2. With
			// fewer than ten classes lMod is 0 and no dots print, which also avoids a modulo by
			// zero. lCount is not reset between passes, so counting continues through pass 2.
			int lMod = fDataSet.size() / 10;
			int lCount = 0;
			
			// Interface features and the shared dependency graph are built over the whole data set
			// before any measure sees a class.
			for (JavaClassFile jf : fDataSet.values())
				jf.populateInterfaceFeatures(fDataSet);
			TypeDependencyGraph.populateShared(fDataSet);
			if (aShowProgress)
				System.out.print("Pass 1 ");
			
			for (JavaClassFile jf : fDataSet.values()) {
				aExtractor.extractMeasuresPass1(jf);
				if (aShowProgress && lMod != 0) {
					lCount++;
					if (lCount % lMod == 0) {
						System.out.print('.');
						System.out.flush();
					}
				}
			}
			if (aShowProgress)
				System.out.println(" done");
			
			if (aShowProgress)
				System.out.print("Pass 2 ");
			for (JavaClassFile jf : fDataSet.values()) {
				aExtractor.extractMeasuresPass2(jf);
				if (aShowProgress && lMod != 0) {
					lCount++;
					if (lCount % lMod == 0) {
						System.out.print('.');
						System.out.flush();
					}
				}
			}
			if (aShowProgress)
				System.out.println(" done");

			// Flushes and closes every measure's writer once both passes are done.
			aExtractor.close();
		}
	}
	
	public void reset() {
		fDataSet.closeLog();
		fDataSet.reset();		
	}

}
