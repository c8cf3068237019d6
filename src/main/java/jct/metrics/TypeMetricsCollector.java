package jct.metrics;

import jct.classfile.JavaClassFile;
import jct.engine.Measure;
import jct.engine.MetricsCollector;
import jct.util.TypeDependencyGraph;
import jct.util.TypeNode;

/**
 * Writes one CSV line per class with the type metrics of its node in the shared type dependency
 * graph.
 */
public class TypeMetricsCollector extends MetricsCollector {

	public void setOption(Measure aMeasure) {
		aMeasure.setOptionName("typeMetrics");
		aMeasure.setDescription("type dependency and inheritance metrics per class");
	}

	/**
	 * Nothing to prepare: Task.runAnalysis builds the shared graph after the measures are set up.
	 */
	protected void setup() {
	}

	protected void flushHeader() {
		getWriter().println("Type,InDegree,OutDegree,SystemOutDegree,ForeignOutDegree,InheritanceHeight,DirectChildren,AllChildren,"
				+ "ReferencesOutsideHierarchy,DefinedMethods,InheritedMethods,OverriddenMethods,OverloadedMethods");
	}

	protected void extractDataPass1(JavaClassFile aClassFile) {
		TypeNode lNode = TypeDependencyGraph.getTG().lookup(aClassFile);
		lNode.computeMethodStatistics();
		getWriter().println(lNode.getName() + "," + lNode.getInDegree() + "," + lNode.getOutDegree() + ","
				+ lNode.getSystemOutDegree() + "," + lNode.getForeignOutDegree() + "," + lNode.getInheritanceHeight() + ","
				+ lNode.getNumberOfDirectChildren() + "," + lNode.getNumberOfAllChildren() + ","
				+ lNode.getNumberOfReferencesOutsideHierarchy() + "," + lNode.getNoOfDefined() + ","
				+ lNode.getNoOfInherited() + "," + lNode.getNoOfOverridden() + "," + lNode.getNoOverloaded());
	}
}
