/*
 * Builds the editor for WatchedUrls: a wrapped help text, a labeled multi-line field and a line
 * naming the highlighted URLs as not reachable. load writes the list into the field one URL per
 * line and save parses the field back, so createControl must run before either of them.
 */
package talvatra;

import java.util.Arrays;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.jetbrains.annotations.NotNull;

/** Edits the watched URLs, one per line; the highlighted ones are named below the list. */
final class WatchedUrlsPanel {
  private final Set highlightedUrls;
  private Label label;
  private Text text;

  WatchedUrlsPanel(@NotNull SvnContext context, @NotNull Set highlightedUrls, @NotNull ShellProvider window) {
    this.highlightedUrls = highlightedUrls;
  }

  Control createControl(@NotNull Composite parent) {
    final Composite composite = new Composite(parent, SWT.NONE);
    final Label help = new Label(composite, SWT.WRAP);
    help.setText(WatchedUrlsText.additionalUrlsHelp());
    // Giving the wrapped help label a preferred size computed at width 660 fixes the height its
    // text needs at that width.
    com.syntevo.q.gui.SizeHints.setPreferredSize(help, help.computeSize(660, SWT.DEFAULT));
    label = new Label(composite, SWT.NONE);
    label.setText("&Watched URLs (one per line):");
    text = new Text(composite, SWT.MULTI | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
    final Label highlighted = new Label(composite, SWT.WRAP);
    // An empty highlighted set leaves this label blank rather than showing the prefix alone.
    highlighted.setText(highlightedUrls.isEmpty() ? "" : "Not reachable: " + String.join(", ", highlightedUrls));
    final GridLayoutBuilder layout = new GridLayoutBuilder(composite);
    layout.fillColumn();
    layout.addRow();
    layout.addGapRow();
    layout.addRow();
    layout.addSmallGap();
    layout.addMinimumRow(120);
    layout.fillRow();
    layout.addRow();
    // The row numbers passed to place count the gap rows added above, so inserting a row shifts
    // every later index.
    layout.place(help, 0, 0);
    layout.place(label, 2, 0);
    layout.place(text, 4, 0, 2, 1);
    layout.place(highlighted, 6, 0);
    return composite;
  }

  void addTo(@NotNull ButtonRegistry group) {
    group.add(label);
  }

  void load(@NotNull WatchedUrls urls) {
    text.setText(String.join("\n", urls.getUrls()));
  }

  /** The non-empty lines, trimmed. */
  void save(@NotNull WatchedUrls urls) {
    // Splitting on \R accepts LF, CR LF and CR alike; for example the lines "a", " b " and "" save
    // as [a, b].
    urls.setUrls(Arrays.stream(text.getText().split("\\R")).map(String::trim).filter(line -> !line.isEmpty()).toList());
  }
}
