package com.syntevo.openapi.talvatra.settings.gui;

/** Contributes a page to the settings dialog, under the page or group with the id getInsertLocation. */
public interface ISettingsPageFactory {
  ISettingsPage createSettingsPage();

  String getId();

  String getInsertLocation();
}
