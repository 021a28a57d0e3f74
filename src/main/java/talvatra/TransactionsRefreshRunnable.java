package talvatra;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

/** Reloads the transactions of the changed working-copy roots' URLs on the UI thread. */
final class TransactionsRefreshRunnable implements Runnable {
  private final TransactionUpdateListener listener;
  private final Set<String> urls;

  TransactionsRefreshRunnable(@NotNull TransactionUpdateListener listener, @NotNull Set<String> urls) {
    this.listener = listener;
    this.urls = urls;
  }

  public void run() {
    listener.source.refresh(urls, false);
  }
}
