/*
 * Re-evaluates the owning diff action's state whenever the file table's rows change, and rejects a
 * null row collection with IllegalArgumentException.
 */
package talvatra;

import java.util.Collection;

class OpenDiffRowsListener implements RowsChangeListener {
	final OpenDiffAction owner;

	OpenDiffRowsListener(OpenDiffAction owner) {
		this.owner = owner;
	}

	public void rowsChanged(Collection rows) {
		if (rows == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		} else {
			this.owner.updateState();
		}
	}
}
