/*
 * Wraps one measure: a MetricsCollector subclass created by reflection from its class name,
 * together with the command-line option that switches it on. The collector fills in the option's
 * name and description through setOption. The argument chosen on the command line later arrives
 * through setArgumentValue, and setupWriter uses it to decide where the collector writes.
 */
package jct.engine;

import java.lang.reflect.Constructor;

import jct.classfile.ClassFileException;
import jct.util.DataSink;

import org.apache.commons.cli.Option;

public class Measure {

	public Measure(String aMeasureName) {
		super();
		try {
			// The class must be a MetricsCollector subclass with a public no-argument constructor;
			// any failure here, including a missing class, is rethrown as ClassFileException.
			Class<?> lMeasureClass = Class.forName(aMeasureName);
			if (lMeasureClass == null)
				System.out.println("OOPS DOH");
			@SuppressWarnings("unchecked")
			Constructor<MetricsCollector> lCtor = ((Constructor<MetricsCollector>)lMeasureClass.getConstructor());
			fInstance = lCtor.newInstance();
			fOptionName = "";
			fDescription = "";
			fArgumentName = "output file";
			// Optionality and the argument value are assigned after this call, so once
			// construction ends they hold true and an empty string.
			fInstance.setOption(this);
			fIsArgumentOptional = true;
			fArgumentValue = "";
		}catch(Exception e) {
			System.out.println(e);
			e.printStackTrace();
			throw new ClassFileException(e.getMessage());
		}
	}
	
	public String getOptionName() {
		return fOptionName;
	}
	public void setOptionName(String aOptionName) {
		fOptionName = aOptionName;
	}

	public String getArgumentValue() {
		return fArgumentValue;
	}
	public void setArgumentValue(String aArgumentValue) {
		fArgumentValue = aArgumentValue;
	}

	public String getDescription() {
		return fDescription;
	}
	public void setDescription(String aDescription) {
		fDescription = aDescription;
	}

	public boolean isArgumentOptional() {
		return fIsArgumentOptional;
	}
	public void setIsArgumentOptional(boolean aIsArgumentOptional) {
		fIsArgumentOptional = aIsArgumentOptional;
	}

	public MetricsCollector instance() {
		return fInstance;
	}

	public void setWriter(DataSink aWriter) {
		fInstance.setWriter(aWriter);
	}
	
	/**
	 * An empty argument value gives the collector a DataSink built from a null path and an empty
	 * argument; otherwise the given path and argument are used.
	 */
	public void setupWriter(String aOutputPath, String aArgument) {
		if (fArgumentValue.length() == 0)
			fInstance.setupWriter(null, "");
		else
			fInstance.setupWriter(aOutputPath, aArgument);
	}
	
	public void setDataSet(DataSet aDataSet) {
		fInstance.setDataSet(aDataSet);
	}

	/**
	 * Builds a commons-cli option that takes an argument, which may be left out since optionality
	 * defaults to true.
	 */
	public Option getOption() {
		Option Result = new Option(getOptionName(), true, fDescription);
		Result.setArgName(fArgumentName);
		Result.setOptionalArg(fIsArgumentOptional);
		return Result;
	}
	
	private String fOptionName;
	private String fArgumentName;
	private String fDescription;
	private boolean fIsArgumentOptional;
	private String fArgumentValue;
	private MetricsCollector fInstance;
}
