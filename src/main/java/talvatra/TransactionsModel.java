/*
 * Loads the latest log entries of Subversion URLs and keeps them per URL in insertion order. The
 * refresh taking a mode collects the project root's URL and then the open project's watched URLs,
 * clears the map and hands them to the other refresh. That one opens a repository session per URL,
 * reads up to ten entries from the newest revision down, and stores each list under its URL.
 * getTransactions returns a fresh map.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNLogEntry;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.io.SVNRepositoryFactory;

/** The transactions of the open project: the latest revisions of its own URL and of the watched URLs. */
public final class TransactionsModel {
  private static final Log LOG = LogFactory.getLog("talvatra.transactions");
  /**
   * At most this many log entries are read per URL.
   */
  private static final int LATEST = 10;

  private final SettingsStore store;
  private final SvnContext project;
  private final Map<String, List<SVNLogEntry>> transactions = new LinkedHashMap<>();

  public TransactionsModel(@NotNull SettingsStore store, @NotNull SvnContext project) {
    this.store = store;
    this.project = project;
  }

  /** Null without an open project, whose settings hold the watched URLs. */
  public SettingsStore getSettingsStore() {
    return store.getConfiguration().getProject() != null ? store : null;
  }

  /** Reloads the project's URL and the watched ones; failures are reported when asked, else logged. */
  public void refresh(@NotNull RefreshMode mode, boolean reportErrors) {
    final List<String> urls = new ArrayList<>();
    urls.add(new SelectedDirectory(project.getFile(project.getRootDirectory()), project).getUrl().toString());
    urls.addAll(((TransactionSettings) TransactionSettings.descriptor().apply(store.getConfiguration())).getWatchedUrls().getUrls());
    // Clearing first means a URL that is no longer watched, or now fails, shows no old entries.
    transactions.clear();
    refresh(urls, reportErrors);
  }

  /** Reloads the transactions of the URLs. */
  public void refresh(@NotNull Collection<String> urls, boolean reportErrors) {
    final List<String> failures = new ArrayList<>();
    for (String url : urls) {
      final List<SVNLogEntry> entries = new ArrayList<>();
      try {
        final SVNRepository repository = SVNRepositoryFactory.create(SVNURL.parseURIEncoded(url));
        repository.setAuthenticationManager(AuthenticationManager.create());
        try {
          // The path "" is the URL itself; reading from the latest revision down to 0 gives newest
          // first, so with latest revision 120 and every revision touching the URL the entries are
          // r120 to r111.
          repository.log(new String[] {""}, repository.getLatestRevision(), 0, false, false, LATEST, entries::add);
        }
        finally {
          // The session is closed even when the log call fails.
          repository.closeSession();
        }
      }
      catch (SVNException e) {
        // Failures are gathered so the remaining URLs still load before one ConfigException lists
        // them all.
        if (reportErrors) {
          failures.add("The transactions of " + url + " could not be loaded: " + e.getErrorMessage().getFullMessage());
        }
        LOG.warn("Transactions of " + url + ": " + e.getMessage());
        // A failed URL keeps any entries the map already held for it.
        continue;
      }
      // Putting an existing URL again replaces its list but keeps its first place in the map.
      transactions.put(url, entries);
      LOG.info("Transactions of " + url + ": " + entries.stream().map(entry -> "r" + entry.getRevision()).toList());
    }
    if (!failures.isEmpty()) {
      throw new ConfigException(String.join("\n", failures));
    }
  }

  /** The latest revisions per URL, latest first. */
  public Map<String, List<SVNLogEntry>> getTransactions() {
    return new LinkedHashMap<>(transactions);
  }
}
