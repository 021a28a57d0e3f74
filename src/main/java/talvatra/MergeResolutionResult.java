package talvatra;

import java.util.Set;

/** The resolutions chosen in the preview for the merge, and whether the extended merge is on. */
public record MergeResolutionResult(Set resolutions, MergeSpec spec, boolean extended) {
}
