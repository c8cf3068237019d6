package jct.engine;

/**
 * BasicWriter represents an abstract external output representation.
 * <p/>
 * Facilities to indent the output are provided. Subclasses have to provide a valid writer.
 */
abstract public class BasicWriter extends MetricsCollector {
	
	/* indentation level */
	protected int fIndent;
	
	/* initialization method */
	protected void setup() {
		fIndent=0;
	}
	
	/**
	 * The level never drops below zero, so extra decrements are absorbed.
	 */
	protected void incrementIndent() {
		fIndent++;
	}
	
	protected void decrementIndent() {
		if(fIndent!=0)
			fIndent--;
	}
	
	/**
	 * Each level prints two spaces. printHalfIndent prints one space, which is half a level.
	 */
	protected void printIndent() {
		for(int i=0;i<fIndent;i++)
			getWriter().print("  ");
	}
	
	protected void printHalfIndent() {
		getWriter().print(" ");
	}
	
	protected void indentln(String aString) {
		printIndent();
		getWriter().println(aString);
	}
	
	protected void indent(String aString) {
		printIndent();
		getWriter().print(aString);
	}
	
	protected void reset() {
		fIndent=0;
	}

}
