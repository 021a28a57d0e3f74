package com.syntevo.openapi.talvatra.settings.gui;

import com.syntevo.openapi.gui.dialog.DialogValidationFailedException;
import com.syntevo.openapi.talvatra.settings.SettingsProvider;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/** A plug-in's page of the settings dialog. */
public interface ISettingsPage {
  String getTitle();

  Control createComponent(Composite parent);

  void setSettings(SettingsProvider settings);

  /** Writes the page's input to the settings; invalid input throws. */
  void getSettings(SettingsProvider settings) throws DialogValidationFailedException;
}
