/*
 * Turns the files of a dry merge into unresolved sources and either merges at once or shows them
 * in the merge preview dialog. Both ways end in the same plain merge of the MergeSpec, run through
 * OperationRunner with an SVN client of its own.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNClientManager;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNRevisionRange;

/** Opens the merge preview of a dry merge; accepting the defaults merges into the working copy. */
final class MergePreviewLauncher {
  /** Each merged file is a source; a conflicted one needs a choice. Skipped previews merge at once. */
  static void open(@NotNull FileStateModel model, @NotNull DryMergeResult result, @NotNull String sourceUrl, @NotNull DryMergeOptions options, boolean ignoreConflicts) {
    final SvnContext workingCopy = options.getWorkingCopy();
    final RepositoryUrl wcUrl = new SelectedDirectory(workingCopy.getRoot(), workingCopy).getUrl();
    // This path prefixes every source path below; e.g. "trunk" and the file "src/A.java" give
    // "trunk/src/A.java".
    final SvnPath wcPath = wcUrl.getRelativePath(wcUrl.resolve(SvnPath.of("")));
    final List<UnresolvedSource> items = new ArrayList<>();
    for (FileEntry entry : model.getEntries()) {
      // Only entries with an action become sources; an entry without the unresolved flag is passed
      // as mergeable by default.
      if (entry.getAction() != null) {
        items.add(new UnresolvedSource(entry, SvnPath.of(wcPath.path() + "/" + entry.getFile().getRelativePath()), !entry.hasFlag(DryMergeHandler.UNRESOLVED_FLAG)));
      }
    }
    final PreviewSkipSettings skip = options.skipSettings();
    // allMatch is true on an empty list, so with skipping on, a dry merge that yields no sources
    // also merges at once.
    if (skip.isSkipPreview() && items.stream().allMatch(UnresolvedSource::isDefaultMergeable)) {
      merge(options);
      return;
    }
    final MergeInfo info = new MergeInfo(options.spec());
    final MergePreviewPanel panel = new MergePreviewPanel(items, options.spec(), info, new RepositoryRoot(info.getRepositoryRoot()), skip, LicenseState.UNLICENSED, false);
    final MergePreviewDialog dialog = new MergePreviewDialog(panel, model, items, new OpenDiffAction(options.getUiContext().getWindow(), info, new DiffOpener(workingCopy), panel), options.getUiContext().getWindow());
    if (dialog.open() == 2) {
      merge(options);
    }
  }

  /** The plain SVN merge of the spec into the working copy. */
  private static void merge(@NotNull DryMergeOptions options) {
    final MergeSpec spec = options.spec();
    OperationRunner.run(options.getUiContext(), (monitor, operation) -> {
      final SVNClientManager client = options.getWorkingCopy().createClient();
      client.setEventHandler(operation.createEventHandler(System.out::println, monitor));
      try {
        // SVNKit merges one range, start to end, from the source pegged at the end revision into
        // the working copy root at infinite depth, using ancestry, not forced, not a dry run and
        // not record-only.
        client.getDiffClient().doMerge(spec.sourceUrl().toSvnUrl(), SVNRevision.create(spec.endRevision()),
                                       List.of(new SVNRevisionRange(SVNRevision.create(spec.startRevision()), SVNRevision.create(spec.endRevision()))),
                                       options.getWorkingCopy().getRootDirectory(), Depth.INFINITY.toSvnDepth(), true, false, false, false);
        return null;
      }
      catch (SVNException e) {
        throw new SvnOperationException(e);
      }
      finally {
        // The client is disposed whether the merge succeeds or fails.
        client.dispose();
      }
    }, MergePreviewTexts.title());
  }
}
