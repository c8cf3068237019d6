package jct.engine;

import java.io.File;
import java.util.List;

import jct.util.FormatProvider;

/**
 * BulkTask provides a generic implementation of a task performed on multiple systems.
 * The default behaviour is to collect data in a user-specified directory generating
 * a file with the same name of the system. If no directory is specified, data are collected
 * in the local directory.
 *
 */
public class BulkTask extends Task {

	private String fSystemName;
	private List<String> fExcludes;
	private File fSystemDirectory;

	public BulkTask(
		String aOutputPath,
		String aLogName,
		List<String> aExcludes,
		String aSystemName,
		File aSystemDirectory,
		List<String> aExcludePkgs,
		List<String> aIncludePkgs) {

		// The log file is output path, log name and system name joined with no separator added.
		// For example "out/" + "logs/" + "ant" gives "out/logs/ant.txt". An empty log name gives
		// an empty log path.
		super(
			aOutputPath,
			aLogName.length()!= 0 ? aOutputPath+aLogName+aSystemName+".txt" : "",
			null,
			aExcludePkgs,
			aIncludePkgs);
		fSystemName=aSystemName;
		fExcludes=aExcludes;
		fSystemDirectory=aSystemDirectory;

		if(aLogName.length()!=0)
			createOutputDirectory(getOutputPath()+aLogName);
	}

	public void setupDataSet() {

		DataSet lDataSet=getDataSet();
 		// Excludes are registered before the system directory is added, so the traversal already
 		// skips them. Package refinement then runs on the collected items only.
 		String lExcludePath=fSystemDirectory.getPath();

 		if(!lExcludePath.endsWith(File.separator))
 			lExcludePath+=File.separator;

 		for(String lExclude:fExcludes)
 			lDataSet.addExcludes(lExcludePath+FormatProvider.getCanonicalFileName(lExclude));

		lDataSet.addItems(FormatProvider.getCanonicalFileName(fSystemDirectory.getPath()));
		lDataSet.refine(getExcludePkgs(),getIncludePkgs());
	}

	/* allow the measure to extend the output path with a system-dependent path */
	public void attachOutput(Measure aMeasure,String aOutputPath, String aArgument) {

		/* extend the output path */
		aOutputPath+=aArgument;

		/* end with file separator */
		if(!aOutputPath.endsWith(File.separator))
			aOutputPath+=File.separator;

		// The directory has to exist before the base task attaches the output under the system
		// name.
		createOutputDirectory(aOutputPath);		
		super.attachOutput(aMeasure,aOutputPath,fSystemName);		
	}

	public void printTaskHeader(boolean aShowProgress) {
		if(aShowProgress)
			System.out.println("Analyzing system "+fSystemName);
	}
}
