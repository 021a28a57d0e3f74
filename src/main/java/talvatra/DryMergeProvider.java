/*
 * Supplies the working copy, the source URL and the dry-merge run that DryMergeCommand drives.
 */
package talvatra;

public interface DryMergeProvider {
	SvnContext getWorkingCopy();

	DryMergeResult runDryMerge(SvnSession context, MergeEventSink sink, ProgressMonitor progressAgent, ProgressMonitor progressSink);

	String getSourceUrl();
}
