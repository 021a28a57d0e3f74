package talvatra;

import java.io.File;

import org.jetbrains.annotations.NotNull;

public final class SettingsPathResolver
        implements PathResolver {

    private final PathVariables variables;
    private final String installationPath;
    private final String settingsPath;

    public SettingsPathResolver (final AppInfo info) {
        this.installationPath = info.getInstallationDirectory().getAbsolutePath();
        this.settingsPath = info.getSettingsDirectory().getAbsolutePath();
        this.variables = PathVariables.create();
        // These definitions are what toVariablePath uses to turn absolute paths back into variable
        // form.
        this.variables.define("${talvatra.installation}", this.installationPath);
        this.variables.define("${talvatra.settings}", this.settingsPath);
    }

    // Expands a leading installation, settings or home variable, or "~/", into an absolute path.
    @NotNull
    public File resolve (@NotNull String path) {
        // Prefixes are checked in this order and only the first match is replaced.
        // "${talvatra.home}" also maps to the settings directory. For example,
        // "/${talvatra.home}/a" drops 17 characters and becomes settingsPath + "/a".
        if (path.startsWith("${talvatra.installation}"))
            path = this.installationPath + path.substring("${talvatra.installation}".length());
        else if (path.startsWith("${talvatra.settings}"))
            path = this.settingsPath + path.substring("${talvatra.settings}".length());
        else if (this.variables.getNames().contains("~") && path.startsWith("~/"))
            path = SystemInfo.USER_HOME + path.substring(1);
        else if (path.startsWith("${talvatra.home}"))
            path = this.settingsPath + path.substring("${talvatra.home}".length());
        else if (path.startsWith("/${talvatra.home}"))
            path = this.settingsPath + path.substring("${talvatra.home}".length() + 1);
        // Paths with no known prefix pass through unchanged, so relative paths stay relative.
        return new File(path);
    }

    @NotNull
    public String toVariablePath (@NotNull final File file) {
        return this.variables.replaceWithVariables(file.getAbsolutePath());
    }
}
