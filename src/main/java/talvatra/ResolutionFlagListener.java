/*
 * Reacts to a change on an unresolved source by re-applying its file flags through the updater. It
 * then refreshes the file table from the shared model so the new flags show.
 */
package talvatra;

import com.syntevo.common.gui.ItemChangeListener;

class ResolutionFlagListener implements ItemChangeListener {
	final FileTable sink;
	final FileStateModel session;
	final ResolutionFlagUpdater owner;

	ResolutionFlagListener(ResolutionFlagUpdater owner, FileTable sink, FileStateModel session) {
		this.owner = owner;
		this.sink = sink;
		this.session = session;
	}

	public void onItemChanged(UnresolvedSource item) {
		this.owner.applyItem(item);
		this.sink.refresh(this.session);
	}

	/**
	 * Generic entry point; the item is cast, so it must be an UnresolvedSource.
	 */
	public void itemChanged(Object item) {
		this.onItemChanged((UnresolvedSource)item);
	}
}
