/*
 * A task whose data set is the given sources minus the given excludes, each canonicalized, then
 * narrowed by the package filters. Excludes are registered before any items are added.
 */
package jct.engine;

import java.util.List;

import jct.util.FormatProvider;

public class SingleTask extends Task {
	private List<String> fExcludes;
	private List<String> fSources;
	
	public SingleTask(String aOutputDirName, String aLogName, String aRoot, List<String> aExcludes, List<String> aSources, List<String> aExcludePkgs, List<String> aIncludePkgs) {
		super(aOutputDirName, aLogName, aRoot, aExcludePkgs, aIncludePkgs);
		fExcludes = aExcludes;
		fSources = aSources;
	}
	
	public void setupDataSet() {
		DataSet lDataSet = getDataSet();
		for (String lExclude : fExcludes)
			lDataSet.addExcludes(FormatProvider.getCanonicalFileName(lExclude));
		for (String lSource : fSources)
			lDataSet.addItems(FormatProvider.getCanonicalFileName(lSource));
		lDataSet.refine(getExcludePkgs(), getIncludePkgs());
	}
	
	/**
	 * For sources a and b and no excludes, this prints 'Analyzing item(s) a,b excluding -'. An
	 * empty source list prints nothing before ' excluding '.
	 */
	public void printTaskHeader(boolean aShowProgress) {
		if (aShowProgress) {
			StringBuilder sb = new StringBuilder();
			int     i;
			sb.append("Analyzing item(s) ");
			if (fSources.size() != 0) {
				for (i = 0; i < fSources.size(); i++) {
					sb.append(fSources.get(i));
					if (i < fSources.size() - 1)
						sb.append(",");
				}
			}
			sb.append(" excluding ");
			if (fExcludes.size() != 0) {
				for (i = 0; i < fExcludes.size(); i++) {
					sb.append(fExcludes.get(i));
					if (i < fExcludes.size() - 1)
						sb.append(",");
				}				
			}else
				sb.append("-");
			System.out.println(sb);
		}
	}
}
