/*
 * Static English texts for the update check: menu labels, descriptions, a title, dialog messages
 * and a warning about latest builds.
 */
package talvatra;

import java.text.DateFormat;
import java.util.Date;

public class UpdateCheckTexts
{
  public static String getCheckForVersionLabel()
  {
    // Menu labels are derived from the names through TextUtil.toMenuLabel, so changing a name also
    // changes its label.
    return TextUtil.toMenuLabel(getCheckForVersionName());
  }

  public static String getCheckForVersionDescription()
  {
    return "Check whether a new program version is available.";
  }

  public static String getCheckForBuildLabel()
  {
    return TextUtil.toMenuLabel(getCheckForBuildName());
  }

  public static String getCheckForBuildDescription()
  {
    return "Check whether a new build for debug purposes is available.";
  }

  public static String getCheckForVersionName()
  {
    return "Check for New Version";
  }

  public static String getCheckForBuildName()
  {
    return "Check for Latest Build";
  }

  public static String getCheckForVersionTitle()
  {
    return "Check for New Version";
  }

  public static String getLastCheckMessage(Date date, DateFormat format) {
    // The date is formatted with the caller's DateFormat, so the caller decides its style and
    // locale, and the sentence ends with a period right after the formatted date.
    return "The last check was performed on " + format.format(date) + ".";
  }

  public static String getAutoDownloadLabel()
  {
    return "Automatically download program updates";
  }

  public static String getConfirmBuildDownloadMessage()
  {
    return "Are you sure to download the latest build?";
  }

  public static String getLatestBuildWarning()
  {
    return "Only use the latest build if requested by the support team.";
  }

  public static String getGetLatestBuildLabel()
  {
    return "Get Latest Build";
  }
}
