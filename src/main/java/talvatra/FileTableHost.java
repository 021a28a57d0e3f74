package talvatra;

/** The window that offers a file table page: how deep the page's table lists the working copy. */
public interface FileTableHost {
  Depth getTableMode();
}
