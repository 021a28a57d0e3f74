/*
 * Holds one persisted flag for the macOS update-plugin link, which defaults to enabled. It is
 * stored under a single boolean key.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

public final class MacUpdatePluginSettings implements Persistable {
   public static boolean isAvailable() {
      // Available only on macOS and only outside a sandbox.
      return OsInfo.isMac() && !OsInfo.isSandboxed();
   }

   private boolean linkEnabled = true;

   public boolean isLinkEnabled() {
      return this.linkEnabled;
   }

   public void setLinkEnabled(boolean linkEnabled) {
      this.linkEnabled = linkEnabled;
   }

   public void save(@NotNull ConfigWriter settings) {
      settings.writeBoolean("macUpdatePluginLink", this.linkEnabled);
   }

   public void load(@NotNull ConfigReader settings) throws ConfigException {
      // The current value is the default, so a missing key keeps true.
      this.linkEnabled = settings.readBoolean("macUpdatePluginLink", this.linkEnabled);
   }
}
