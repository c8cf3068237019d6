/*
 * Builds a fixed set of Apache Commons CLI options, parses the program arguments against them with
 * a GnuParser, and then answers queries about the parsed result. processArguments must succeed
 * before any getter or hasOption is called, because those read fCommandLine, which stays null
 * until a parse succeeds. Options can be added or removed before parsing to change what is
 * accepted.
 */
package jct.engine;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.GnuParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

public class CoreCommandLineInterface {

	/**
	 * Replaced by a new Options object whenever removeOption drops an option.
	 */
	private Options fOptions=new Options();
	private CommandLine fCommandLine;

	public CoreCommandLineInterface() {

		Option lOption=new Option("exclude", true,"exclude from analysis");
		lOption.setArgName("class|jar|directory");
		addOption(lOption);

		lOption=new Option("source", true,"host for classes");
		lOption.setArgName("jar|directory");
		addOption(lOption);

		lOption=new Option("item", true,"name of file to search in specified in \"-source\" location");
		lOption.setArgName("class");
		addOption(lOption);
		
		lOption=new Option("set", false,"perform an analysis on all system in \"-directory\" location");
		addOption(lOption);
		
		lOption=new Option("output", true,"output directory");
		lOption.setArgName("path");
		addOption(lOption);

		lOption=new Option("includePackage", true,"package to be included to the DataSet");
		lOption.setArgName("package name in \"sample.sample....\" format");
		addOption(lOption);

		lOption=new Option("excludePackage", true,"package to be excluded from the data set");
		lOption.setArgName("package name in \"sample.sample....\" format");
		addOption(lOption);

		lOption=new Option("verbose", false,"verbose mode");
		addOption(lOption);

		lOption=new Option("log", true,"generate a log");
		lOption.setArgName("path");
		addOption(lOption);

		lOption=new Option("root", true,"system root");
		lOption.setArgName("path");
		addOption(lOption);
		
		lOption=new Option("qc", false,
				"perform an analysis on all system in \"-directory\" location where QualitasCorpus systems are located");
		addOption(lOption);
		
		addOption(new Option("help", false,"help"));
	}

	/**
	 * On bad input it prints the parser message and returns false, and fCommandLine keeps its
	 * previous value (null on the first call).
	 */
	public boolean processArguments(String[] aArgs) {

		CommandLineParser lParser=new GnuParser();

		try {
			fCommandLine=lParser.parse(fOptions, aArgs);
			return true;
		}
		catch(ParseException e) {
			System.out.println("Error, invalid command line arguments: "+e.getMessage());
			return false;
		}
	}

	public void addOption(Option aOption) {
		fOptions.addOption(aOption);
	}

	/**
	 * Matches on the short name from getOpt. It rebuilds the set by copying every other option
	 * into a fresh Options, then returns the removed Option. It returns null when the name is
	 * unknown.
	 */
	public Option removeOption(String aOptionName) {

		if(fOptions.hasOption(aOptionName)){

			Option Result=fOptions.getOption(aOptionName);
			Options lNewOptions=new Options();

			for(Object lOption:fOptions.getOptions()) {
				if(((Option)lOption).getOpt().equals(aOptionName)) {
					continue;
				}

				lNewOptions.addOption((Option)lOption);
			}

			fOptions=lNewOptions;
			return Result;
		}

		return null;
	}

	public void printHelp() {
		HelpFormatter lFormatter=new HelpFormatter();
		lFormatter.printHelp("jCT <options> <input-items>", fOptions);
	}
	
	public String getOptionValue(String aOptionName) {
		String Result=fCommandLine.getOptionValue(aOptionName);
		// An absent option yields an empty string instead of null, so callers can test the length.
		return Result==null? "":Result;
	}
	
	public String[] getOptionValuesAsArray(String aOptionName) {
		
		// Values are read from the keys of a Properties table, so repeated values collapse and
		// their order need not follow the command line; for example, "-exclude a -exclude b
		// -exclude a" yields two entries.
		Set<Object> lKeys=fCommandLine.getOptionProperties(aOptionName).keySet();		
		String[] Result=new String[lKeys.size()];
		
		int lIndex=0;
		for(Object lObj:lKeys){
			Result[lIndex++]=(String)lObj;
		}
		
		return Result;
	}

	public List<String> getOptionValues(String aOptionName) {
		
		// Same key-based collection as the array form, with the same loss of duplicates and
		// ordering.
		Set<Object> lKeys=fCommandLine.getOptionProperties(aOptionName).keySet();		
		ArrayList<String> Result=new ArrayList<String>();
		
		for(Object lObj:lKeys){
			Result.add((String)lObj);
		}
		
		return Result;
	}

	public Properties getOptionKeyValuePairs(String aOptionName) {
		return fCommandLine.getOptionProperties(aOptionName);
	}
	
	public String[] getArgumentsAsArray() {
		return fCommandLine.getArgs();
	}

	public List<String> getArguments() {
		
		// Copies the leftover positional arguments, those not consumed by any option, into a new
		// modifiable list.
		ArrayList<String> Result=new ArrayList<String>();
		
		for(String lObj:getArgumentsAsArray()){
			Result.add(lObj);
		}		
		return Result;
	}

	public boolean hasOption(String aOptionName) {
		return fCommandLine.hasOption(aOptionName);
	}
}
