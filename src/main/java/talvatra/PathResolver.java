package talvatra;

import java.io.File;

import org.jetbrains.annotations.NotNull;

/** Turns stored paths with variables into files and files back into such paths. */
public interface PathResolver {
  @NotNull
  File resolve(@NotNull String path);

  @NotNull
  String toVariablePath(@NotNull File file);
}
