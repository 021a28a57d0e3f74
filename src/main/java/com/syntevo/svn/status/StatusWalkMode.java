package com.syntevo.svn.status;

/** Which entries a status walk reports: DEFAULT reports every versioned entry, no ignored ones. */
public enum StatusWalkMode {
  DEFAULT
}
