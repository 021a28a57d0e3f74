/*
 * Fixed English texts for the profile and login dialogs, each returned by its own static getter.
 */
package talvatra;

/** Texts of the profile and login dialogs. */
final class DialogStrings {
  static String getEditProfileTitle() {
    return "Edit Profile";
  }

  static String getLocationLabel() {
    return "Location";
  }

  static String getNameLabel() {
    return "Name";
  }

  static String getVerifyConnectionLabel() {
    return "Verify connection";
  }

  static String getLoginCheckboxLabel() {
    return "Log in with this certificate";
  }
}
