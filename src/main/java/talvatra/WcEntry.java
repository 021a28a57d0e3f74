package talvatra;

/** A versioned file or directory of the working copy. */
public record WcEntry(WcFile wcFile) {
  public WcFile getWcFile() {
    return wcFile;
  }
}
