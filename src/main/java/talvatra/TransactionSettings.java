package talvatra;

import java.util.function.Function;

import org.jetbrains.annotations.NotNull;

/** A project's transactions settings: the additionally watched URLs and whether a command that changed the working copy refreshes them. */
public final class TransactionSettings implements Persistable {
  private final WatchedUrls watchedUrls = new WatchedUrls();
  private boolean refreshAfterCommand = true;

  /** Finds the open project's transactions settings in the configuration. */
  public static Function<ApplicationConfiguration, Object> descriptor() {
    return configuration -> configuration.getProject().getSettings().getTransactionSettings();
  }

  public WatchedUrls getWatchedUrls() {
    return watchedUrls;
  }

  public boolean isRefreshAfterCommand() {
    return refreshAfterCommand;
  }

  public void save(@NotNull ConfigWriter writer) {
    writer.writeList("watchedUrls", watchedUrls.getUrls());
    writer.writeBoolean("refreshAfterCommand", refreshAfterCommand);
  }

  public void load(@NotNull ConfigReader reader) {
    final java.util.List<String> urls = new java.util.ArrayList<>();
    reader.readList("watchedUrls", urls);
    watchedUrls.setUrls(urls);
    refreshAfterCommand = reader.readBoolean("refreshAfterCommand", refreshAfterCommand);
  }
}
