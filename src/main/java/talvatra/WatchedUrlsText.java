/*
 * Holds the fixed English texts for the watched-URLs configuration and the transactions view
 * options. Most methods return the raw string, while the two localized methods pass their text
 * through Texts.localize.
 */
package talvatra;

public final class WatchedUrlsText
{
	public static String refreshText()
	{
		return "Refresh";
	}

	public static String displayText()
	{
		return "Display";
	}

	public static String localizedConfigureTitle()
	{
		// Uses the raw title as the localization key, so the dialog's unlocalized title and this
		// localized one come from the same source string.
		return Texts.localize( configureWatchedUrlsText() );
	}

	public static String configureWatchedUrlsText()
	{
		return "Configure Watched URLs";
	}

	public static String configureWatchedUrlsHint()
	{
		return "Configure what repository URLs should be watched.";
	}

	public static String localizedSettingsText()
	{
		return Texts.localize( "Settings" );
	}

	public static String viewSettingsHint()
	{
		return "Change the view settings.";
	}

	public static String refreshAfterLoadingText()
	{
		return "Refresh after loading project";
	}

	public static String refreshAfterCommandText()
	{
		return "Refresh after a command changed the working copy";
	}

	public static String periodicRefreshText()
	{
		return "Repeatedly refresh transactions (using interval specified in the Preferences)";
	}

	public static String additionalUrlsHelp()
	{
		return "Beside the automatically watched repository of the project root you can specify " +
			"additional repository URLs to watch. For example, it could be useful to watch " +
			"repository URLs of externals.";
	}

	public static String showBranchesText()
	{
		return "Show Branches and Tags";
	}

	public static String showBranchesHint()
	{
		return "Show also transactions from branches and from tag creation.";
	}

	public static String showAdditionalUrlsText()
	{
		return "Show Additional Watched URLs";
	}

	public static String showAdditionalUrlsHint()
	{
		return "Show also transactions from additionally watched repository URLs.";
	}
}
