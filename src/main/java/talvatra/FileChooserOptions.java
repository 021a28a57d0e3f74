package talvatra;

import java.io.FileFilter;
import java.io.FilenameFilter;

/** What a file chooser offers: filters (null: all files) and its title (null: none). */
record FileChooserOptions(FilenameFilter nameFilter, FileFilter typeFilter, String title) {
  static FileChooserOptions create(FilenameFilter nameFilter, FileFilter typeFilter, String title) {
    return new FileChooserOptions(nameFilter, typeFilter, title);
  }
}
