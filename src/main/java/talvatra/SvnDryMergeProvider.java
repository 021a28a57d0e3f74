/*
 * Tries a merge on a throwaway copy of the working copy, so its conflicts can be reported without
 * changing the working copy. getWorkingCopy copies the working copy's tree into a new temporary
 * directory on its first call. runDryMerge merges the spec's source URL and revision range into
 * that copy with an SVNKit client. It passes each event to the session, the sink and the progress
 * status, and collects conflicts as errors. Afterwards the client is disposed and the copied tree
 * is deleted, also when the merge fails.
 */
package talvatra;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNCancelException;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.ISVNEventHandler;
import org.tmatesoft.svn.core.wc.SVNClientManager;
import org.tmatesoft.svn.core.wc.SVNEvent;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNRevisionRange;
import org.tmatesoft.svn.core.wc.SVNStatusType;

/** Merges the spec with SVNKit into a temporary copy of the working copy, which is removed afterwards. */
final class SvnDryMergeProvider implements DryMergeProvider {
  private final SvnContext workingCopy;
  private final MergeSpec spec;
  private SvnContext copy;

  SvnDryMergeProvider(@NotNull SvnContext workingCopy, @NotNull MergeSpec spec) {
    this.workingCopy = workingCopy;
    this.spec = spec;
  }

  /** The temporary copy, made at the first call. */
  public SvnContext getWorkingCopy() {
    if (copy == null) {
      try {
        final Path target = Files.createTempDirectory("dry-merge-copy");
        final Path source = workingCopy.getRootDirectory().toPath();
        // Files.walk lists a directory before its contents, so each directory is created (copied
        // empty) before its files are copied into it. The source root itself is skipped because
        // the target directory already exists.
        try (Stream<Path> files = Files.walk(source)) {
          for (Path file : (Iterable<Path>) files::iterator) {
            if (!file.equals(source)) {
              Files.copy(file, target.resolve(source.relativize(file)));
            }
          }
        }
        copy = new SvnContext(target.toFile());
      }
      catch (IOException e) {
        throw new SvnOperationException(e);
      }
    }
    return copy;
  }

  public String getSourceUrl() {
    return spec.sourceUrl().toString();
  }

  /** Each event goes to the session's modification handlers and the sink; conflicts are the result's errors. */
  public DryMergeResult runDryMerge(@NotNull SvnSession session, @NotNull MergeEventSink sink, @NotNull ProgressMonitor progressAgent, @NotNull ProgressMonitor progressSink) {
    final List<String> errors = new ArrayList<>();
    // Calling getWorkingCopy here creates the copy before the merge below uses the copy field
    // directly.
    final SVNClientManager client = getWorkingCopy().createClient();
    client.setEventHandler(new ISVNEventHandler() {
      public void handleEvent(SVNEvent event, double progress) throws SVNException {
        session.modified(event);
        sink.handleEvent(event);
        if (event.getFile() != null) {
          progressSink.setStatus(event.getAction() + " " + event.getFile().getName());
        }
        // A file with conflicted contents and a tree conflict both count; each adds one error line
        // with the path relative to the copy's root.
        if (event.getContentsStatus() == SVNStatusType.CONFLICTED || event.getAction() == org.tmatesoft.svn.core.wc.SVNEventAction.TREE_CONFLICT) {
          errors.add("Conflict in " + getWorkingCopy().getFile(event.getFile()).getRelativePath());
        }
      }

      // The client polls this. SVNCancelException is an SVNException, so a cancel surfaces as the
      // SvnOperationException thrown below.
      public void checkCancelled() throws SVNCancelException {
        if (progressAgent.isCancelled()) {
          throw new SVNCancelException();
        }
      }
    });
    try {
      // Merges the source's revisions from the start to the end revision, taken at the end
      // revision, into the root of the copy at full depth, so the original working copy is not the
      // target.
      client.getDiffClient().doMerge(spec.sourceUrl().toSvnUrl(), SVNRevision.create(spec.endRevision()),
                                     List.of(new SVNRevisionRange(SVNRevision.create(spec.startRevision()), SVNRevision.create(spec.endRevision()))),
                                     copy.getRootDirectory(), Depth.INFINITY.toSvnDepth(), true, false, false, false);
      // The result holds every conflict the handler saw; an empty list means no conflict was
      // reported.
      return new DryMergeResult(errors);
    }
    catch (SVNException e) {
      throw new SvnOperationException(e);
    }
    finally {
      client.dispose();
      try (Stream<Path> files = Files.walk(copy.getRootDirectory().toPath())) {
        // Reverse order puts each path before its parent, e.g. a/b/c, a/b, a, so each directory is
        // already empty when it is deleted.
        files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
      }
      catch (IOException e) {
        // A failed removal is only logged, so the merge's result or exception still reaches the
        // caller.
        SvnUtil.LOG.warn("The copy " + copy.getRootDirectory() + " could not be removed", e);
      }
    }
  }
}
