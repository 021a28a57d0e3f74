package talvatra;

import org.jetbrains.annotations.NotNull;

public final class MacUpdatePluginSettings implements PersistentSettings {
   /**
    * Offered only on macOS outside a sandbox.
    */
   public static boolean isAvailable() {
      return OsInfo.isMac() && !OsInfo.isSandboxed();
   }

   private boolean linkEnabled = true;

   public boolean isLinkEnabled() {
      return this.linkEnabled;
   }

   public void setLinkEnabled(boolean linkEnabled) {
      this.linkEnabled = linkEnabled;
   }

   public void save(@NotNull SettingsWriter settings) {
      settings.putBoolean("macUpdatePluginLink", this.linkEnabled);
   }

   public void load(@NotNull SettingsReader settings) throws SettingsException {
      // The current value is the fallback, so a missing key keeps the default true.
      this.linkEnabled = settings.getBoolean("macUpdatePluginLink", this.linkEnabled);
   }
}
