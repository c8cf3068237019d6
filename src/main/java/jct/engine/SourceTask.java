/*
 * A task that adds the items found by pairing every source with every item, each canonicalized,
 * and then applies the package filters.
 */
package jct.engine;

import java.util.List;

import jct.util.FormatProvider;

public class SourceTask extends Task {
	private List<String> fSources;
	private List<String> fItems;
	
	public SourceTask(String aOutputDirName, String aLogName, String aRoot, List<String> aSources, List<String> aItems, List<String> aExcludePkgs, List<String> aIncludePkgs) {
		super(aOutputDirName, aLogName, aRoot, aExcludePkgs, aIncludePkgs);
		fSources = aSources;
		fItems = aItems;
	}
	
	public void setupDataSet() {
		DataSet lDataSet = getDataSet();
		for (String lSource : fSources) {
			lSource = FormatProvider.getCanonicalFileName(lSource);
			for (String lItem : fItems) {
				lItem = FormatProvider.getCanonicalFileName(lItem);
				// This trace line prints for every pair, whether or not progress is shown.
				System.out.println(lSource + " - " + lItem);
				lDataSet.addSourceBasedItems(lSource, lItem);
			}
		}
		lDataSet.refine(getExcludePkgs(), getIncludePkgs());
	}
	
	/**
	 * Items [x] and sources [s1,s2] give 'Analyzing item(s) x from s1,s2'. An empty item list
	 * prints '-', and an empty source list drops the ' from ' part entirely.
	 */
	public void printTaskHeader(boolean aShowProgress) {
		if (aShowProgress) {
			StringBuilder sb = new StringBuilder();
			sb.append("Analyzing item(s) ");
			if (fItems.size() != 0) {
				for (int i = 0; i < fItems.size(); i++) {
					sb.append(fItems.get(i));
					if (i < fItems.size() - 1)
						sb.append(",");
				}
			}else
				sb.append("-");
			if (fSources.size() != 0) {
				sb.append(" from ");
				for (int i = 0; i < fSources.size(); i++) {
					sb.append(fSources.get(i));
					if (i < fSources.size() - 1)
						sb.append(",");
				}				
			}
			System.out.println(sb);
		}
	}
}
