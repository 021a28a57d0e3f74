package talvatra;

import org.jetbrains.annotations.NotNull;

/** The resolutions an xMerge result is made of. */
public final class ResolutionFactory {
  /** An action merged from the source to the target, possibly combined or reversed; a null source is the default merge. */
  public record Resolution(MergeAction action, SvnPath source, MergeRevision target, boolean combined, boolean reverse) {
  }

  public static Resolution create(@NotNull MergeAction action) {
    return new Resolution(action, null, null, false, false);
  }

  public static Resolution createResolved(@NotNull MergeAction action, @NotNull SvnPath source) {
    return new Resolution(action, source, null, false, false);
  }

  public static Resolution createPrimary(@NotNull MergeAction action, @NotNull SvnPath source, MergeRevision target, boolean combined, boolean reverse) {
    return new Resolution(action, source, target, combined, reverse);
  }
}
