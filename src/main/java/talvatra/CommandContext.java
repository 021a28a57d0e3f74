package talvatra;

import org.jetbrains.annotations.NotNull;

/** Where a background command runs: for the program, on a working copy. */
public record CommandContext(@NotNull ActionContext actions, @NotNull SvnContext workingCopy) {
}
