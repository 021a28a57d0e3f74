package talvatra;

/** Whether the extended merge is licensed; the program knows no licence and hands in UNLICENSED. */
public enum LicenseState {
  UNLICENSED, LICENSED
}
