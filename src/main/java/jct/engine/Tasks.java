package jct.engine;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jct.util.Pair;

/**
 * Builds a list of tasks from command line arguments.
 */
public class Tasks implements Iterable<Task>
{
   /**
    * Filled only by processCommandLine. Each call appends, so tasks from earlier calls stay in the
    * list.
    */
   private ArrayList<Task> fTasks;

   /**
    * Get an iterator to the built list of tasks
    */
   public Iterator<Task> iterator()
   {
      // Iteration order is the order in which processCommandLine added the tasks.
      return fTasks.iterator();
   }

   /**
    * Returns a list of all subdirectories within a given directory.<br>
    * If the aSelection collection is not <b>null</b>, only subdirectories which are 
    * included by the selection list are returned.
    * @param aDirectory is the parent directory
    * @param aSelection is the list of subdirectories to select or <b>null</b> to select all.
    * @return a list of all matching subdirectories as a list of (name,File) pairs.
    */
   private ArrayList<Pair<String, File>> computeSystems(String aDirectory, List<String> aSelection)
   {
      ArrayList<Pair<String, File>> Result = new ArrayList<Pair<String, File>>();
      File lDirectory = new File(aDirectory);
      if (lDirectory.isDirectory())
      {
         // File.listFiles gives no guaranteed order, so the system and task order can differ
         // between platforms and runs.
         for (File lSystemDirectory : lDirectory.listFiles())
         {
            if (lSystemDirectory.isDirectory())
            {
               // A null selection takes every subdirectory. Otherwise only names that match
               // exactly are kept.
               if (aSelection == null || aSelection.contains(lSystemDirectory.getName()))
               {
                  Result.add(new Pair<String, File>(lSystemDirectory.getName(), lSystemDirectory));
               }
            }
         }
         return Result;
      }
      return Result;
   }

   /**
    * Processes a command line and builds the list of tasks
    * @param aCommandLine is the command line to process
    * @return true if command line was successfully evaluated
    */
   public boolean processCommandLine(CoreCommandLineInterface aCommandLine)
   {
      // The output name gets a trailing separator, so later string concatenation yields a path.
      // For example "out" becomes "out/" on Unix. An empty name stays empty and leaves file names
      // relative.
      String lOutputDirName = "";
      if (aCommandLine.hasOption("output"))
      {
         lOutputDirName = aCommandLine.getOptionValue("output");
         if (!lOutputDirName.endsWith(File.separator))
            lOutputDirName += File.separator;
      }

      String lLogName = "";
      if (aCommandLine.hasOption("log"))
      {
         lLogName = aCommandLine.getOptionValue("log");
      }

      // included / excluded packages given on the command line are handed on to each task
      List<String> lIncludePkgs = aCommandLine.getOptionValues("includePackage");
      List<String> lExcludePkgs = aCommandLine.getOptionValues("excludePackage");

      // check for multiple systems input
      if (aCommandLine.hasOption("set"))
      {
         ArrayList<Pair<String, File>> lSystems = new ArrayList<Pair<String, File>>();
         List<String> lExcludes = aCommandLine.getOptionValues("exclude");

         for (String lItem : aCommandLine.getArguments())
            lSystems.addAll(this.computeSystems(lItem, null));

         // In the set and qc modes the log name is a directory. It gets a trailing separator and
         // is not placed under the output directory.
         if (lLogName.length() != 0 && !lLogName.endsWith(File.separator))
            lLogName += File.separator;

         for (Pair<String, File> lSystem : lSystems)
            fTasks.add(new BulkTask(lOutputDirName, lLogName, lExcludes, lSystem.first(), lSystem.second(), lExcludePkgs, lIncludePkgs));

         return true;
      }

      // quality control: each (optionally selected) subdirectory of the arguments is a system
      if (aCommandLine.hasOption("qc"))
      {
         ArrayList<Pair<String, File>> lSystems = new ArrayList<Pair<String, File>>();
         List<String> lSelectedItems = null;
         if (aCommandLine.hasOption("item"))
            lSelectedItems = aCommandLine.getOptionValues("item");

         // Only subdirectories named by "item" become systems. Without "item", all subdirectories
         // are taken.
         for (String lItem : aCommandLine.getArguments())
            lSystems.addAll(this.computeSystems(lItem, lSelectedItems));

         if (lLogName.length() != 0 && !lLogName.endsWith(File.separator))
            lLogName += File.separator;

         for (Pair<String, File> lSystem : lSystems)
            fTasks.add(new QCTask(lOutputDirName, lLogName, lSystem.first(), lSystem.second(), lExcludePkgs, lIncludePkgs));

         return true;
      }

      // In single and source mode the log is one file inside the output directory. For example,
      // output "out/" and log "run" give "out/run.txt".
      if (lLogName.length() != 0)
      {
         // prepend the output directory to the log name
         lLogName = lOutputDirName + lLogName;
         if (!lLogName.endsWith(".txt"))
            lLogName += ".txt";
      }
      String lRoot = null;
      if (aCommandLine.hasOption("root"))
      {
         // A root given as a path becomes a package prefix with a trailing dot. For example
         // "com/foo" gives "com.foo." on Unix.
         lRoot = aCommandLine.getOptionValue("root").replace(File.separatorChar, '.');
         if (lRoot.length() != 0 && !lRoot.endsWith("."))
            lRoot += ".";
      }

      // check for single task source input (dir/jar file)
      if (aCommandLine.hasOption("source"))
      {
         // "source" without "item" adds no task and falls through to return false.
         if (aCommandLine.hasOption("item"))
         {
            List<String> lSources = aCommandLine.getOptionValues("source");
            List<String> lItems = aCommandLine.getOptionValues("item");
            fTasks.add(new SourceTask(lOutputDirName, lLogName, lRoot, lSources, lItems, lExcludePkgs, lIncludePkgs));
            return true;
         }
      }
      else
      {
         List<String> lExcludes = aCommandLine.getOptionValues("exclude");
         List<String> lSources = aCommandLine.getArguments();
         // With no plain arguments, no task is built and the command line counts as not evaluated.
         if (lSources.size() != 0)
         {
            fTasks.add(new SingleTask(lOutputDirName, lLogName, lRoot, lExcludes, lSources, lExcludePkgs, lIncludePkgs));
            return true;
         }
      }
      return false;
   }

   /**
    * Constructor
    */
   public Tasks()
   {
      fTasks = new ArrayList<Task>();
   }
}
