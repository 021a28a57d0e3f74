package talvatra;

/** What profile editors are made with: the program's directories, location defaults and client options. */
final class ProfileEnvironment {
  private final AppInfo applicationHome = AppInfo.fromSystem();
  private final LocationDefaults locationDefaults = new LocationDefaults();
  private final ClientOptions options = new ClientOptions();

  AppInfo getApplicationHome() {
    return applicationHome;
  }

  LocationDefaults getLocationDefaults() {
    return locationDefaults;
  }

  ClientOptions getOptions() {
    return options;
  }
}
