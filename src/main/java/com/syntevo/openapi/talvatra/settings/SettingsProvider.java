package com.syntevo.openapi.talvatra.settings;

/** The settings a plug-in keeps, as texts under keys of its own. */
public interface SettingsProvider {
  String get(String key, String defaultValue);

  void put(String key, String value);
}
