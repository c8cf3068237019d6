package jct.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

import jct.classfile.ClassFileException;

/**
 * Provides access to CSV output of CSV data.<br>
 * The class serves as a wrapper for PrintWriter with some constructors to allow
 * output to different destinations which can be chosen dynamically.
 * The possible destinations are the following:
 * <ul>
 * <li>Filenames as Strings or File objects
 * <li>OutputStreams with a specified charset or the char set default (e.g. StdOut)
 * <li>Writer objects like FileWriter, CharArrayWriter, PipedWriter or StringWriter
 * </ul>
 */
public class DataSink
{
   /** shows whether we have to close the writer on call of close() */
   private boolean fIsOut;

   /** the writer used */
   private PrintWriter fWriter;

   /**
    * Open or reopen this DataSink towards a Writer
    * @param aOut is the writer to use
    */
   public void setWriter(Writer aOut)
   {
      // The Writer overloads leave fIsOut as it was; the File and file name overloads clear it,
      // so close() closes the file. The previous writer is replaced, not closed.
      fWriter = new PrintWriter(aOut);
   }

   /**
    * Open or reopen this DataSink towards an OutputStream
    * @param aOut
    */
   public void setWriter(OutputStream aOut)
   {
      // This is an identity check. Only the System.out object itself counts as standard out. Any
      // other stream is closed by close().
      fIsOut = (aOut == System.out);
      fWriter = new PrintWriter(aOut);
   }

   /**
    * Open or reopen this DataSink towards a file (automatic character set)
    * @param aFile
    * @throws FileNotFoundException
    */
   public void setWriter(File aFile) throws FileNotFoundException
   {
      // PrintWriter(File) creates or truncates the file and uses the platform default charset.
      fWriter = new PrintWriter(aFile);
      fIsOut = false;
   }

   /**
    * Open or reopen this DataSink towards a writer 
    * @param aOut 
    * @param aAutoFlush 
    */
   public void setWriter(Writer aOut, boolean aAutoFlush)
   {
      fWriter = new PrintWriter(aOut, aAutoFlush);
   }

   /**
    * Open or reopen this DataSink towards an OutputStream 
    * @param aOut
    * @param aAutoFlush 
    */
   public void setWriter(OutputStream aOut, boolean aAutoFlush)
   {
      // With autoflush, PrintWriter flushes on println only, not on print.
      fWriter = new PrintWriter(aOut, aAutoFlush);
      fIsOut = (aOut == System.out);
   }

   /**
    * Open or reopen this DataSink towards a file (specified character set)
    * @param aFileName
    * @param csn is the name of supported charset
    * @throws FileNotFoundException
    * @throws UnsupportedEncodingException 
    */
   public void setWriter(String aFileName, String csn) throws FileNotFoundException, UnsupportedEncodingException
   {
      // Creates or truncates the file. An unknown charset name raises
      // UnsupportedEncodingException.
      fWriter = new PrintWriter(aFileName, csn);
      fIsOut = false;
   }

   /**
    * Open or reopen this DataSink towards a file (specified character set)
    * @param aFile
    * @param csn is the name of supported charset
    * @throws FileNotFoundException
    * @throws UnsupportedEncodingException
    */
   public void setWriter(File aFile, String csn) throws FileNotFoundException, UnsupportedEncodingException
   {
      fWriter = new PrintWriter(aFile, csn);
      fIsOut = false;
   }

   /**
    * Create a new destination on a file (automatic character set)
    * @param aFile is the file to use
    */
   public DataSink(File aFile)
   {
      // Wraps FileNotFoundException in the unchecked ClassFileException, so the constructor needs
      // no throws clause.
      try
      {
         this.setWriter(aFile);
      }
      catch (FileNotFoundException e)
      {
         throw new ClassFileException(e.getMessage());
      }
   }

   /**
    * Create a new writer towards standard out (System.out)
    */
   public DataSink()
   {
      // Autoflush makes each println visible at once. fIsOut is set, so close() leaves System.out
      // open.
      this.setWriter(System.out, true);
   }

   /**
    * Create a new destination towards a file with path and filename
    * @param aOutputPath is the output path (location), or null for standard out
    * @param aArgumentValue is the filename of the output file
    * @param aExtension is a file extension (e.g. is used by DataSink(String,String) for writing .csv files)
    */
   public DataSink(String aOutputPath, String aArgumentValue, String aExtension)
   {
      try
      {
         // A null path sends output to standard out, and the file name and extension are ignored.
         if (aOutputPath == null)
         {
            this.setWriter(System.out, true);
         }
         else
         {
            // The extension is added only when missing, so "report" becomes "report.csv". The path
            // is concatenated as-is, so it must end with a separator, as in "out/report.csv".
            if (!aArgumentValue.endsWith(aExtension))
               aArgumentValue = aArgumentValue + aExtension;
            this.setWriter(new File(aOutputPath + aArgumentValue));
         }
      }
      catch (IOException e)
      {
         throw new ClassFileException("Unable to create an output file: " + e.getMessage());
      }
   }
   
   /**
    * Create a new destination on a csv file with path and filename
    * @param aOutputPath is the output path (location)
    * @param aArgumentValue is the filename of the csv file (.csv is appended if missing)
    */
   public DataSink(String aOutputPath, String aArgumentValue)
   {
      this(aOutputPath,aArgumentValue,".csv");
   }
   
   /**
    * Indicates whether the current writer used by this data sink is set to std out
    * @return true if the data sink is writing to standard out
    */
   public boolean isStdOut()
   {
      return fIsOut;
   }
   
   /**
    * Close the data sink unless it writes to standard out.
    */
   public void close()
   {
      // System.out is left open so that other code can keep printing to it.
      if (!fIsOut)
         fWriter.close();
   }

   /**
    * Print a String
    * @param s is the string to print
    */
   public void print(String s)
   {
      this.fWriter.print(s);
   }

   /**
    * Print a string with auto linefeed
    * @param s is the string to print
    */
   public void println(String s)
   {
      this.fWriter.println(s);
   }
   
   /**
    * Print a linefeed
    */
   public void println()
   {
      this.fWriter.println();
   }
   
   /**
    * Print a StringBuilder with auto linefeed
    * @param s is the string to print
    */
   public void println(StringBuilder s)
   {
      this.fWriter.println(s);
   }
   
   /**
    * Print a StringBuffer with auto linefeed
    * @param s is the string to print
    */
   public void println(StringBuffer s)
   {
      this.fWriter.println(s);
   }
   
   /**
    * Print an integer
    * @param i is the int value to print
    */
   public void print(int i)
   {
      this.fWriter.print(i);
   }
   
   /**
    * Print an integer and automatically append linefeed
    * @param i is the int value to print and append linefeed
    */
   public void println(int i)
   {
      this.fWriter.println(i);
   }
   
   /**
    * Print a double value
    * @param i is the double value to print
    */
   public void print(double i)
   {
      // PrintWriter uses Double.toString, so 0.5 prints as "0.5" and 0.00001 prints as "1.0E-5".
      this.fWriter.print(i);
   }
}
