/*
 * Reads the measure list from measures.ini in the measures home directory, one collector class
 * name per line, and turns each line into a Measure whose option is added to the command line.
 * After parsing, processArguments hands the command line to the tasks. It then activates every
 * measure whose option was given, adding it to the extractor together with its argument.
 */
package jct.engine;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;

import jct.classfile.ClassFileException;

public class OptionsProcessor {
	
	/**
	 * Yields lines, skipping blank ones and ';' comments. fLine holds one looked-ahead line,
	 * so repeated hasNext() consumes nothing. next() returns null at the end, and remove() does
	 * nothing.
	 */
	private Iterator<String> getOptionIterator(final BufferedReader aReader) {
		return new Iterator<String>() {
			@Override
			public boolean hasNext() {
				if (fLine != null)
					return true;
				else {
					try {
						do {
							// Only a ';' at the very start of the line or a zero length causes a
							// skip, so a line of spaces, or one like '  ;x', is returned as is.
							fLine = fReader.readLine();
						}while(fLine != null && (fLine.startsWith(";") || fLine.length() == 0));
					}catch(IOException e) {
						throw new ClassFileException(e.getMessage());
					}
					if (fLine != null)
						return true;
					else
						return false;
				}
			}
			
			@Override
			public String next() {
				if (hasNext()) {
					String Result = fLine;
					fLine = null;
					return Result;
				}else
					return null;					
			}
			
			@Override
			public void remove() {
			}
			
			private BufferedReader fReader = aReader;
			private String fLine = null;
		};
	}

	public OptionsProcessor() {
		fMeasures = new ArrayList<Measure>();
		try (DataInputStream lInputStream = new DataInputStream(new FileInputStream(Main.MEASURES_HOME + "measures.ini"))) {
			BufferedReader lReader = new BufferedReader(new InputStreamReader(lInputStream));
			// Lines are not trimmed, so surrounding spaces stay part of the class name. Any
			// failure in reading or loading aborts construction with ClassFileException.
			for(Iterator<String> iter = getOptionIterator(lReader); iter.hasNext();)
				fMeasures.add(new Measure(iter.next()));
		}catch(Exception e) {
			throw new ClassFileException(e.getMessage());
		}
	}

    /**
     * Must run before the command line is parsed, as Main does, so the measure options are known
     * to the parser.
     */
    public void setupMeasures(CoreCommandLineInterface aCommandLine) {
    	for (Measure lMeasure : fMeasures)
    		aCommandLine.addOption(lMeasure.getOption());
    }

	public void activateMeasures(CoreCommandLineInterface aCommandLine, MetricsExtractor aExtractor) {
		try {
			for (Measure lMeasure : fMeasures)
		    	if (aCommandLine.hasOption(lMeasure.getOptionName())) {
		    		// The option's value becomes the measure's argument, which later names its
		    		// output.
		    		lMeasure.setArgumentValue(aCommandLine.getOptionValue(lMeasure.getOptionName()));
		    		aExtractor.add(lMeasure);
		    	}
		} catch(Exception e) {
			throw new ClassFileException(e.getMessage());
		}
	}
	
	public boolean processArguments(CoreCommandLineInterface aCommandLine, Tasks aTasks, MetricsExtractor aExtractor) {
        // A help request, or a task configuration that fails to parse, returns false and activates
        // no measure; Main then prints help.
        if (aCommandLine.hasOption("help") || !aTasks.processCommandLine(aCommandLine))
        	return false;
        activateMeasures(aCommandLine, aExtractor);
        return true;
	}
	
	private ArrayList<Measure> fMeasures;
}
