/*
 * Runs the metrics tool: each measure listed in measures.ini becomes a command-line option, and
 * the parsed arguments yield a list of tasks and the set of requested measures. Each task in turn
 * builds its data set and runs both extraction passes over it. Static state in ClassItem and
 * TypeDependencyGraph is reset before every task so that one task's data does not carry into the
 * next.
 */
package jct.engine;

import java.io.File;

import jct.util.ClassItem;
import jct.util.TypeDependencyGraph;

public class Main {
	
	public Main() {
		

	}
	/**
	 * Defaults to src/metrics under the working directory. The instance initializer below adds a
	 * trailing separator, so OptionsProcessor can append measures.ini directly, giving
	 * src/metrics/measures.ini.
	 */
	public static String MEASURES_HOME = System.getProperty("JCT_MEASURES_HOME", "src"+File.separator+"metrics");
	
	public void run(String[] args) {
		long lStartTime = System.currentTimeMillis();
		
		CoreCommandLineInterface lCommandLine = new CoreCommandLineInterface();
		OptionsProcessor lOptionsProcessor = new OptionsProcessor();
		Tasks lTasks = new Tasks();
		MetricsExtractor lExtractor = new MetricsExtractor();

		// Measure options are registered before the arguments are parsed, so the parser knows
		// them.
		lOptionsProcessor.setupMeasures(lCommandLine);
		if (!lCommandLine.processArguments(args) || !lOptionsProcessor.processArguments(lCommandLine, lTasks, lExtractor)) {
			lCommandLine.printHelp();
			System.exit(1);
		}
		
		boolean lShowProgress = lCommandLine.hasOption("verbose");
		for (Task lTask : lTasks) {
			long lTaskStartTime = System.currentTimeMillis();
			ClassItem.initStringHeap();
			TypeDependencyGraph.resetShared();
			System.gc();

			lTask.prepareDataSet(lShowProgress);
			lTask.runAnalysis(lExtractor, lShowProgress);
			if (lShowProgress) {
				System.gc();
				long lMemUsed = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
				System.out.println("Memory used in k: " + (lMemUsed / 1024));
				System.out.println("Processing time in s: " + ((System.currentTimeMillis() - lTaskStartTime) / 1000.0));
			}
			// Closes the task's log and clears its data set before the next task starts.
			lTask.reset();
		}
		if (lShowProgress) {
			System.out.println("Metrics extraction completed.");
			System.out.println("Elapsed time: " + ((System.currentTimeMillis() - lStartTime) / 1000.0) + "s");
		}
	}

	public static void main(String[] args) {
		try {
			new Main().run(args);
		}catch(Exception e) {
			System.out.println("ERROR: " + e);
			e.printStackTrace();
		}
	}

	{
		// Runs on every construction of Main; the endsWith check keeps the separator from being
		// added twice.
		if (!MEASURES_HOME.endsWith(File.separator))
			MEASURES_HOME += File.separator;
	}
}
