package talvatra;

/** How much of the transactions a refresh reloads: FULL reloads every watched URL. */
public enum RefreshMode {
  FULL
}
