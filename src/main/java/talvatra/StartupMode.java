/*
 * Fixed set of startup behaviours, each pairing a config name with a display title; ALL lists the
 * three choices for lookup when reading settings.
 */
package talvatra;

import com.syntevo.common.gui.DisplayItem;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class StartupMode extends ConfigEnum implements DisplayItem {

	public static final StartupMode DO_NOTHING = new StartupMode("do-nothing", "Do nothing");
	public static final StartupMode SHOW_WELCOME_DIALOG = new StartupMode("show-welcome-dialog", "Show Welcome dialog");
	public static final StartupMode OPEN_LAST_PROJECT = new StartupMode("open-last-project", "Open last project");

	/**
	 * Read-only list in declaration order, passed to ConfigUtils.readEnum as the allowed values.
	 */
	public static final List ALL = Collections.unmodifiableList(Arrays.asList(new StartupMode[] {
			DO_NOTHING, SHOW_WELCOME_DIALOG, OPEN_LAST_PROJECT
	}));

	private final String title;

	private StartupMode(String configName, String title)
	{
		super(configName);
		this.title = title;
	}

	public String getTitle()
	{
		return title;
	}
}
