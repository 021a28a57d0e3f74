/*
 * Creates plain composites, tab folders with tabs on top, and tab pages; each page is a composite
 * parented to the folder and set as its tab's control, so selecting the tab shows it.
 */
package com.syntevo.common.gui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

public final class WidgetFactory {
  public static Composite createComposite(Composite parent) {
    return new Composite(parent, SWT.NONE);
  }

  public static TabFolder createTabFolder(Composite parent) {
    return new TabFolder(parent, SWT.TOP);
  }

  /** A tab with the given title; its page is the returned composite, which fills it. */
  public static Composite createTab(TabFolder folder, String title) {
    // The new tab is appended after the folder's existing tabs.
    final TabItem item = new TabItem(folder, SWT.NONE);
    item.setText(title);
    final Composite page = new Composite(folder, SWT.NONE);
    page.setLayout(new FillLayout());
    item.setControl(page);
    return page;
  }
}
