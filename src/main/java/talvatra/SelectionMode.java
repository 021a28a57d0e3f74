package talvatra;

/** How a pane's selection runs: within lines, or over whole lines. */
public enum SelectionMode {
  CHARACTERS, LINES
}
