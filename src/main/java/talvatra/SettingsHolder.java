package talvatra;

/** Holds the settings of the control panel page. */
interface SettingsHolder {
  MenuStructure getControlPanel();
}
