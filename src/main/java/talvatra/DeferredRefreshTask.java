/*
 * Starts a ContentPage at most once. Unless the page is already started or its view is disposed,
 * it sets started, calls start, then refreshes the view.
 */
package talvatra;

class DeferredRefreshTask implements Runnable {
    final ContentPage owner;

    DeferredRefreshTask(final ContentPage owner) {
        this.owner = owner;
    }

    public void run() {
        if (!this.owner.started) {
            if (!this.owner.contentView.isDisposed()) {
                this.owner.started = true;
                this.owner.start();
                this.owner.contentView.refresh();
            }
        }
    }
}
