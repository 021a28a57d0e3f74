package talvatra;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/** What a file table page gives back: the files selected in its table when it closed, and its options. */
public final class FileTableResult {
  private final List<WcFile> selectedFiles;
  private final FileTableOptions options;

  FileTableResult(@NotNull List<WcFile> selectedFiles, @NotNull FileTableOptions options) {
    this.selectedFiles = selectedFiles;
    this.options = options;
  }

  public List<WcFile> getSelectedFiles() {
    return selectedFiles;
  }

  public FileTableOptions getOptions() {
    return options;
  }
}
