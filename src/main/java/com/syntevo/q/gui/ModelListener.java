package com.syntevo.q.gui;

import talvatra.StatusListModel;

/** Told when the enabled items or the selected item of a status list change. */
public interface ModelListener {
  void onModelChanged(StatusListModel model);
}
