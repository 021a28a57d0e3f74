/*
 * Runs a repository diff through SVNKit for a DiffSpec, writes the output to a temporary file and
 * opens that file in a TextEditor. Each call creates its own client from the SvnContext and
 * disposes it in the finally block. SVNKit and I/O failures are rethrown as a ConfigException
 * carrying the cause's message.
 */
package talvatra;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNClientManager;
import org.tmatesoft.svn.core.wc.SVNRevision;

/** Opens the changes a diff spec names in a text window. */
public final class DiffOpener {
  private final SvnContext context;

  public DiffOpener(@NotNull SvnContext context) {
    this.context = context;
  }

  /** Unified: the diff text; otherwise only the names of the changed paths. The window is titled after the preview's selected source. */
  public TextEditor open(@NotNull DiffSpec spec, boolean unified, @NotNull MergePreviewPart preview, @NotNull ShellProvider window) {
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    final SVNClientManager client = context.createClient();
    try {
      // The target's revision pegs the URL, so from and to are looked up along the history the URL
      // had at that revision.
      final SVNRevision peg = SVNRevision.create(spec.target().revision());
      if (unified) {
        client.getDiffClient().doDiff(spec.target().url().toSvnUrl(), peg, SVNRevision.create(spec.from().revision()), SVNRevision.create(spec.to().revision()),
                                      Depth.INFINITY.toSvnDepth(), false, out);
      }
      else {
        // Summary mode compares the target URL with itself between from and to, writing one line
        // per changed entry: the modification type, a space, then the path.
        client.getDiffClient().doDiffStatus(spec.target().url().toSvnUrl(), SVNRevision.create(spec.from().revision()), spec.target().url().toSvnUrl(),
                                            SVNRevision.create(spec.to().revision()), Depth.INFINITY.toSvnDepth(), false,
                                            status -> out.writeBytes((status.getModificationType() + " " + status.getPath() + "\n").getBytes()));
      }
      final UnresolvedSource item = preview.getSelectedItem();
      // The file name prefix is the selected item's path with slashes replaced by underscores, so
      // trunk/src/A.java gives trunk_src_A.java, followed by random digits and .diff. With nothing
      // selected, the prefix is merge.
      final File file = Files.createTempFile(item != null ? item.getPrimaryAction().getPath().path().replace('/', '_') : "merge", ".diff").toFile();
      // The file is deleted when the JVM exits, not when this method returns, so the editor can
      // still read it.
      file.deleteOnExit();
      Files.write(file.toPath(), out.toByteArray());
      return new TextEditor(file, window);
    }
    catch (SVNException | IOException e) {
      throw new ConfigException("The diff could not be opened: " + e.getMessage());
    }
    finally {
      client.dispose();
    }
  }
}
