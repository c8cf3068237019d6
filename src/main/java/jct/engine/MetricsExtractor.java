/*
 * Holds the activated measures in the order they were added and runs each one's collector on a
 * class, keeping the class locked for the duration, in pass 1 or pass 2. close flushes every
 * collector's pending data before closing any writer.
 */
package jct.engine;

import java.util.ArrayList;
import java.util.Iterator;

import jct.classfile.JavaClassFile;

public class MetricsExtractor implements Iterable<Measure> {
	public MetricsExtractor() {
		super();
		fMetricsList = new ArrayList<Measure>();
	}

	@Override
	public Iterator<Measure> iterator() {
		return fMetricsList.iterator();
	}

	public void add(Measure aFilter) {
		fMetricsList.add(aFilter);
	}
	
	public void remove(Measure aFilter) {
		fMetricsList.remove(aFilter);
	}
	
	public void close() {
		flushData();
		for (Measure lFilter : fMetricsList)
			lFilter.instance().close();
	}
	
	public void flushData() {
		for (Measure lFilter : fMetricsList)
			lFilter.instance().flushData();
	}
	
	public void extractMeasuresPass1(JavaClassFile aClassFile) {
		aClassFile.lock();
		for (Measure lFilter : fMetricsList) {
			lFilter.instance().invokePass1(aClassFile);
		}
		aClassFile.unlock();
	}
	
	public void extractMeasuresPass2(JavaClassFile aClassFile) {
		aClassFile.lock();
		for (Measure lFilter : fMetricsList) {
			lFilter.instance().invokePass2(aClassFile);
		}
		aClassFile.unlock();
	}
	
	private ArrayList<Measure> fMetricsList;
}
