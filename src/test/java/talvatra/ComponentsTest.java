package talvatra;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.widgets.*;
import org.junit.jupiter.api.Test;
import org.tmatesoft.svn.core.SVNURL;

import com.syntevo.q.gui.MenuBuilder;
import com.syntevo.q.gui.ModelListener;

class ComponentsTest {
  /**
   * JUnit creates a new instance for each test method by default, so each test gets its own shell
   * on the one shared default display.
   */
  final Display display = Display.getDefault();
  final Shell shell = new Shell(display);

  /**
   * Dispatches queued display events until done answers true or five seconds pass. When
   * readAndDispatch finds nothing queued it returns false, and onSpinWait keeps the loop busy
   * instead of blocking, so the deadline is still checked. A timeout returns silently, which
   * leaves the assertion after the call to report the failure.
   */
  void spin(BooleanSupplier done) {
    long end = System.currentTimeMillis() + 5000;
    while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
      if (!display.readAndDispatch()) Thread.onSpinWait();
    }
  }

  @Test
  void branchSelectionKeepsHistoryAndPinnedBranchesSortApart() throws Exception {
    SVNURL url = SVNURL.parseURIEncoded("file:///repo");
    RepositoryRoot root = new RepositoryRoot(new RepositoryUrl(url, url));
    // The last two constructor flags are (false, true) for trunk and (true, false) for b and A;
    // the sort at the end of the test depends on that difference.
    BranchRef trunk = new BranchRef(root, null, "trunk", "", null, false, true);
    BranchRef b = new BranchRef(root, null, "b", "", null, true, false), a = new BranchRef(root, null, "A", "", null, true, false);
    // After a revision is set, getName appends it after an @, so "A" reads "A@42".
    a.setRevision(42L);
    assertEquals("A@42", a.getName());
    BranchSelectionModel model = new BranchSelectionModel(new BranchProvider() {
      public BranchItem getMainBranch() { return trunk; }
      public Set getBranches() { return Set.of(trunk, a, b); }
    });
    List<ChangeSource> events = new ArrayList<>();
    // Every change event is recorded, so the count below checks that each select call fires
    // exactly one event.
    model.addListener(events::add);
    model.select(BranchSelection.of(b));
    model.select(BranchSelection.of(trunk));
    model.select(BranchSelection.of(b));
    // After selecting b, then trunk, then b again, the visible set holds both b and trunk; trunk
    // is also what the provider returns as main branch.
    assertEquals(Set.of(b, trunk), model.getVisibleBranches());
    model.select(AllBranches.instance);
    // After the four selections the history holds just one entry, the selection of b, although b
    // was picked twice.
    assertEquals(List.of(BranchSelection.of(b)), model.getHistory());
    assertEquals(4, events.size());

    List<BranchRef> rows = new ArrayList<>(List.of(a, trunk, b));
    BranchComparator column = new BranchComparator();
    // The comparator takes a third boolean argument, passed as true here. From A@42, trunk, b it
    // yields b, trunk, A@42, which is neither case-sensitive name order (A@42, b, trunk) nor
    // case-insensitive order.
    rows.sort((x, y) -> column.compare(x, y, true));
    assertEquals(List.of(b, trunk, a), rows);
  }

  @Test
  void dateTimeEditorRoundTripsAndRefillsDays() {
    // Months in the GregorianCalendar constructor below are zero-based, so the date is 14 February
    // 2023, 15:07:09.
    DateTimeEditor editor = new DateTimeEditor("M/d/yy h:mm a");
    editor.createControl(new SizeGroup(), shell);
    int[] changes = {0};
    editor.addListener(source -> changes[0]++);
    Date date = new GregorianCalendar(2023, Calendar.FEBRUARY, 14, 15, 7, 9).getTime();
    editor.setDate(date, false);
    // Dividing by 1000 compares whole seconds: the nine seconds must survive the round trip
    // although the pattern shows none, while milliseconds are not compared.
    assertEquals(date.getTime() / 1000, editor.getDate().getTime() / 1000);
    assertEquals(1, changes[0]);
    EditorGroup row = editor.createDateRow();
    Combo month = (Combo) row.getFirst().getControl(), day = (Combo) row.getSecond().getControl();
    // The day combo holds 28 entries because February 2023 is not in a leap year.
    assertEquals(28, day.getItemCount());
    // The month combo's indices match the zero-based Calendar constants. SWT sends no Selection
    // event for a programmatic select, so the event is fired by hand; the refill from 28 to
    // April's 30 days follows from it.
    month.select(Calendar.APRIL);
    month.notifyListeners(SWT.Selection, new Event());
    assertEquals(30, day.getItemCount());
    assertEquals(2, changes[0]);
  }

  @Test
  void deferredTasksRunOnceInTheUiThread() {
    List<Object> calls = new ArrayList<>();
    ContentPage page = new ContentPage(new ContentView() {
      public Control createControl(boolean focusable, Composite parent) { return new Label(parent, SWT.NONE); }
      public boolean isDisposed() { return false; }
      public void refresh() { calls.add("refresh"); }
    }) {
      protected void start() { calls.add("start"); }
    };
    page.createControl(shell);
    // createControl runs neither start nor refresh at once; both happen only once the display
    // queue is pumped.
    assertEquals(List.of(), calls);
    spin(() -> calls.size() == 2);
    // Running one more refresh task by hand adds nothing, so the list still holds the single start
    // and the single refresh.
    new DeferredRefreshTask(page).run();
    assertEquals(List.of("start", "refresh"), calls);

    calls.clear();
    boolean[] busy = {false};
    OperationResult done = parent -> {};
    new AsyncOperation(new ActionContext() {
      public ShellProvider getWindow() { return null; }
      public boolean isBusy() { return busy[0]; }
      public void setBusy(boolean b) { busy[0] = b; }
      public SvnContext getSvnContext() { return null; }
      public SelectedDirectory getSelection() { return null; }
      public void register(ContextAction action) {}
    }).start("Op", (monitor, context) -> done, new ProgressMonitor() {
      public void setStatus(String status) {}
      public void setProgress(long d, long total) {}
      public boolean isCancelled() { return false; }
    }, result -> { calls.add(result); calls.add(busy[0]); });
    // start sets the context busy before it returns, while the operation itself is still pending.
    assertTrue(busy[0]);
    spin(() -> !calls.isEmpty());
    // The callback receives the very object the operation returned and sees busy already false, so
    // busy is cleared before the result is delivered.
    assertEquals(List.of(done, false), calls);
  }

  @Test
  void toggleAndCallbackActionsRunWithTheirTab() {
    MenuBuilder builder = new MenuBuilder(false, shell);
    boolean[] locked = {false}, option = {true};
    int[] calls = {0};
    MenuPane pane = new MenuPane() {
      public boolean isLocked() { return locked[0]; }
      public void addAction(MenuAction action) { builder.add(action); }
    };
    // The toggle action is not kept in a variable; its constructor hands it to the pane's
    // addAction, which adds it to the builder ahead of the callback item.
    new ToggleAction(new ContentPane() {
      public boolean isOptionEnabled() { return option[0]; }
      public void setOptionEnabled(boolean enabled) { option[0] = enabled; }
    }, pane);
    CallbackAction callback = new CallbackAction(pane, () -> calls[0]++);
    callback.setText("Run");
    builder.add(callback);
    Menu menu = builder.build();
    // A Show event makes the items take their state from the actions: the first is a check item
    // whose selection mirrors the option, which is true.
    menu.notifyListeners(SWT.Show, new Event());
    MenuItem[] items = menu.getItems();
    assertTrue((items[0].getStyle() & SWT.CHECK) != 0 && items[0].getSelection());
    // Setting the selection does not notify listeners, so a Selection event follows; the toggle
    // writes the unchecked state back through setOptionEnabled.
    items[0].setSelection(false);
    items[0].notifyListeners(SWT.Selection, new Event());
    assertFalse(option[0]);
    items[1].notifyListeners(SWT.Selection, new Event());
    assertEquals(1, calls[0]);
    locked[0] = true;
    // Once the pane is locked, showing the menu again disables both items.
    menu.notifyListeners(SWT.Show, new Event());
    assertFalse(items[0].getEnabled() || items[1].getEnabled());
  }

  @Test
  void statusListGreysDisabledItemsAndMarksTheSelected() {
    StatusItem one = () -> "One", two = () -> "Two & more";
    ModelListener[] listener = {null};
    StatusItem[] selected = {one};
    boolean[] twoEnabled = {true};
    StatusListModel model = new StatusListModel() {
      public List getItems() { return List.of(one, two); }
      public boolean isEnabled(StatusItem item) { return item != two || twoEnabled[0]; }
      public StatusItem getSelectedItem() { return selected[0]; }
      public void addListener(ModelListener l) { listener[0] = l; }
    };
    // The item labels start at child index 1, in the order the model returns them.
    Control[] children = new StatusListComposite(null, model, shell).getChildren();
    CLabel first = (CLabel) children[1], second = (CLabel) children[2];
    // The ampersand is doubled so that the label shows it literally instead of treating it as a
    // mnemonic marker.
    assertEquals("Two && more", second.getText());
    assertSame(CommonImages.getSelectedImage(), first.getImage());
    twoEnabled[0] = false;
    selected[0] = two;
    // Calling the captured listener makes the composite re-read the model: two turns disabled and
    // the selected image moves from one to two.
    listener[0].onModelChanged(model);
    assertFalse(second.getEnabled());
    assertSame(CommonImages.getSelectedImage(), second.getImage());
    assertSame(CommonImages.getUnselectedImage(), first.getImage());
  }

  @Test
  void delegatingDialogTellsItsHost() {
    List<String> told = new ArrayList<>();
    DelegatingDialog dialog = new DelegatingDialog(new DialogHost() {
      public void showMessage(String message, boolean valid) { told.add(message + " " + valid); }
      public void onChangesApplied() { told.add("applied"); }
    }, shell);
    // apply returns true and reports onChangesApplied when the runnable completes. A
    // ValidationException instead sends its message with valid false to showMessage and returns
    // false, without reporting applied.
    assertTrue(dialog.apply(() -> {}));
    assertFalse(dialog.apply(() -> { throw new ValidationException("bad"); }));
    assertEquals(List.of("applied", "bad false"), told);
  }
}
