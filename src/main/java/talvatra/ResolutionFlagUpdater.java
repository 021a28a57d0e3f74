/*
 * Keeps the per-file flags of a file-state model in line with each unresolved source's resolution.
 * The constructor attaches one shared listener to every item and applies each item's flags at
 * once, without refreshing the table. applyAll re-applies every item and then refreshes the table.
 * Only file-based items are supported.
 */
package talvatra;

import java.util.Iterator;
import java.util.List;

final class ResolutionFlagUpdater {
	private final FileTable resultSink;
	private final List items;
	private final FileStateModel session;

	public ResolutionFlagUpdater(FileStateModel session, List items, FileTable resultSink) {
		this.session = session;
		this.items = items;
		this.resultSink = resultSink;
		ResolutionFlagListener listener = new ResolutionFlagListener(this, resultSink, session);
		Iterator itemIterator = items.iterator();

		while(itemIterator.hasNext()) {
			UnresolvedSource item = (UnresolvedSource)itemIterator.next();
			item.addChangeListener(listener);
			this.applyItem(item);
		}

	}

	public void applyAll() {
		Iterator itemIterator = this.items.iterator();

		while(itemIterator.hasNext()) {
			UnresolvedSource item = (UnresolvedSource)itemIterator.next();
			this.applyItem(item);
		}

		this.resultSink.refresh(this.session);
	}

	/**
	 * Items that are not file-based throw UnexpectedStateException.
	 */
	final void applyItem(UnresolvedSource item) {
		if (item.isFileBased()) {
			this.updateFlags(item);
		} else {
			throw new UnexpectedStateException();
		}

	}

	/**
	 * Sets four flags on each file of the item, comparing paths by identity. The last two split a
	 * merge-target resolution by mode: a plain merge-to sets the merge-target flag, while keep or
	 * reverse sets the special one.
	 */
	private void updateFlags(UnresolvedSource item) {
		Iterator fileIterator = item.getFiles().iterator();

		while(fileIterator.hasNext()) {
			FileEntry file = (FileEntry)fileIterator.next();
			SvnPath resolvedSource = item.getResolution();
			file.setFlag(DryMergeHandler.UNRESOLVED_FLAG, item.getResolution() == null);
			file.setFlag(item.getDirectSourceFlag(), item.getDirectSource() != null && resolvedSource == item.getDirectSource());
			file.setFlag(item.getMergeTargetFlag(), item.getMergeTarget() != null && resolvedSource == item.getMergeTarget() && item.getResolutionMode() == null);
			file.setFlag(item.getSpecialMergeFlag(), item.getMergeTarget() != null && resolvedSource == item.getMergeTarget() && item.getResolutionMode() != null);
		}

	}
}
