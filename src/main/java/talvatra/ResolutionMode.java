package talvatra;

/** How a source merged to another target treats the secondary source: kept beside it, or merged reversed. */
public enum ResolutionMode {
  MERGE_KEEP, MERGE_REVERSE
}
