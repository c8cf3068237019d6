/*
 * A task for one system directory described by a .properties file inside it. setupQC reads that
 * file to find the source packages, the excludes, the root of the compiled classes, and the name
 * and version. The name and version form the output name, for example foo-1.2 for qcname=foo and
 * version=1.2. setupDataSet then opens the log under that name, collects class files below the
 * binary root minus the excludes, and keeps only those in the source packages that also pass the
 * package filters.
 */
package jct.engine;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

import jct.classfile.ClassFileException;
import jct.util.FormatProvider;

public class QCTask extends Task {
	private String fSystemName;
	private File fSystemDirectory;
	private List<String> fExcludes;
	private String fBinaryRoot;
	private String fOutputName;
	
	 public QCTask(String aOutputDirName, String aLogName, String aSystemName, File aSystemDirectory, List<String> aExcludePkgs, List<String> aIncludePkgs) {
		// The root is null; items are added in setupDataSet from canonical paths built on the
		// system directory.
		super(aOutputDirName, aLogName, null, aExcludePkgs, aIncludePkgs);
		fSystemName = aSystemName;
		fSystemDirectory = aSystemDirectory;
		fExcludes = new ArrayList<String>();
		// An empty binary root means the classes lie directly in the system directory.
		fBinaryRoot = "";
	 }

	 /**
	  * Keys match by prefix, so "excludeX=..." also counts as "exclude". The value is the text
	  * between the first and second '=': "version=1=2" gives "1". A key with nothing after '=', or
	  * with no '=', throws, because split drops trailing empty strings; only "exclude=" keeps its
	  * empty value and is skipped.
	  */
	 private void setupQC(ArrayList<String> aQCIncludes, String aFileName) {
			try (BufferedReader lReader = new BufferedReader(new FileReader(aFileName))) {
				String lLine = "";
				String lVersion = "";
				String lSystemName = "";
				while((lLine = lReader.readLine()) != null) {
					if (lLine.startsWith("sourcepackages")) {
						// Values are split on single spaces, so doubled spaces add empty package
						// names.
						String[] lPackages = lLine.split("=")[1].trim().split(" ");
						for (String lPackage : lPackages) {
							aQCIncludes.add(lPackage);
						}
					}
					if (lLine.startsWith("exclude")) {
						String lArgument = lLine.split("=", -1)[1].trim();
						// An empty or whitespace-only value adds no exclude.
						if (lArgument.length() != 0) {
							String[] lItems = lArgument.split(" ");
							for (String lItem : lItems)
								fExcludes.add(lItem);
						}
					}
					if (lLine.startsWith("binaryroot")) {
						fBinaryRoot = lLine.split("=")[1].trim();
						if (!fBinaryRoot.endsWith(File.separator))
							fBinaryRoot += File.separator;
					}
					if (lLine.startsWith("version")) {
						lVersion = lLine.split("=")[1].trim();
					}
					if (lLine.startsWith("qcname")) {
						lSystemName = lLine.split("=")[1].trim();
					}
				}
				// If the qcname or version line is absent, that part stays empty; with neither
				// line present the name is just '-'.
				fOutputName = lSystemName + "-" + lVersion;
			} catch (Exception e) {
				throw new ClassFileException(e.getMessage());
			}
	 }

	
	/**
	 * Task.prepareDataSet calls this before setupDataSet, but the log file's name needs
	 * fOutputName, which exists only after setupQC has run.
	 */
	public void openLog() {
		// do nothing; the log is opened in setupDataSet
	}
	
	public void setupDataSet() {
		DataSet lDataSet = getDataSet();
		String lSystemPath = fSystemDirectory.getPath();
		ArrayList<String> lQCIncludes = new ArrayList<String>();
		if (!lSystemPath.endsWith(File.separator))
			lSystemPath += File.separator;
		// This step must come first, because the log name, the binary root and the excludes used
		// below all come from this file.
		setupQC(lQCIncludes, lSystemPath + ".properties");
		String lLogName = getLogName();
		if (lLogName.length() != 0) {
			createOutputDirectory(getOutputPath() + lLogName);
			// The log directory is the output path followed by the log name, and the file inside
			// it is named after the system, for example foo-1.2.txt.
			lDataSet.openLog(getOutputPath() + lLogName + fOutputName + ".txt");
		}else
			lDataSet.openLog("");
		// Excludes from the properties file are resolved relative to the binary root.
		lSystemPath += fBinaryRoot;
		for (String lExclude : fExcludes)
			lDataSet.addExcludes(FormatProvider.getCanonicalFileName(lSystemPath + lExclude));
		lDataSet.addItems(FormatProvider.getCanonicalFileName(lSystemPath));
		// The QC package list narrows the items first, then the command-line package filters
		// apply.
		lDataSet.refineQCBasedItems(lQCIncludes);
		lDataSet.refine(getExcludePkgs(), getIncludePkgs());
	}
	
	
	/**
	 * Each measure writes into its own subdirectory named by its argument, with the system's
	 * output name as the file argument. For example, output path out/ and argument loc give
	 * directory out/loc/ and argument foo-1.2.
	 */
	public void attachOutput(Measure aMeasure, String aOutputPath, String aArgument) {
		aOutputPath += aArgument;
		if (!aOutputPath.endsWith(File.separator))
			aOutputPath += File.separator;
		createOutputDirectory(aOutputPath);
		super.attachOutput(aMeasure, aOutputPath, fOutputName);
	}
	
	public void printTaskHeader(boolean aShowProgress) {
		if (aShowProgress)
			System.out.println("Analyzing system " + fSystemName);
	}
}
