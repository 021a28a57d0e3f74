/*
 * Shows six checkboxes, one each for the id, date, revision, author, url and head keywords, under
 * a wrapped description, and maps them to a single KeywordSubstitution value in
 * WorkingCopySettings. loadSettings sets each checkbox from the matching flag of the stored value;
 * saveSettings always replaces the whole value with one built by KeywordSubstitution.create from
 * the six checkbox states. createControl must run before loadSettings or saveSettings, because the
 * checkbox fields stay null until it creates them.
 */
package talvatra;

import com.syntevo.q.gui.WidgetFactory;
import com.syntevo.common.gui.GuiUtils;
import com.syntevo.common.gui.Labels;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.jetbrains.annotations.NotNull;

final class KeywordPage implements OptionsPage {
  private CheckBox idKeywordEditor;
  private CheckBox dateKeywordEditor;
  private CheckBox revisionKeywordEditor;
  private CheckBox authorKeywordEditor;
  private CheckBox urlKeywordEditor;
  private CheckBox headKeywordEditor;

  public KeywordPage() {
  }

  public String getTitle() {
    return SettingsTexts.keywordsTitle();
  }

  public Control createControl(@NotNull Composite parent) {
    final Composite composite = WidgetFactory.createComposite(parent);

    idKeywordEditor = new CheckBox(KeywordTexts.idLabel(), composite);
    dateKeywordEditor = new CheckBox(KeywordTexts.dateLabel(), composite);
    revisionKeywordEditor = new CheckBox(KeywordTexts.revisionLabel(), composite);
    authorKeywordEditor = new CheckBox(KeywordTexts.authorLabel(), composite);
    urlKeywordEditor = new CheckBox(KeywordTexts.urlLabel(), composite);
    headKeywordEditor = new CheckBox(KeywordTexts.headLabel(), composite);

    // Every checkbox is added to the same registry before assign, so assign sees all six buttons
    // at once.
    ButtonRegistry builder = ButtonRegistry.create();
    idKeywordEditor.addTo(builder);
    dateKeywordEditor.addTo(builder);
    revisionKeywordEditor.addTo(builder);
    authorKeywordEditor.addTo(builder);
    urlKeywordEditor.addTo(builder);
    headKeywordEditor.addTo(builder);

    builder.assign();

    // One fill column and thirteen rows: seven preferred rows alternating with six gap rows,
    // giving the even indices 0 to 12 used below.
    GridLayoutBuilder layout = new GridLayoutBuilder(composite);
    layout.addFillColumn();

    layout.addPreferredRow();
    layout.addGapRow();
    layout.addPreferredRow();
    layout.addGapRow();
    layout.addPreferredRow();
    layout.addGapRow();
    layout.addPreferredRow();
    layout.addGapRow();
    layout.addPreferredRow();
    layout.addGapRow();
    layout.addPreferredRow();
    layout.addGapRow();
    layout.addPreferredRow();

    // Row 0 holds the description; the checkboxes follow on rows 2, 4, 6, 8, 10 and 12 in the same
    // order as they were created.
    layout.add(Labels.createWrappedLabel(SettingsTexts.keywordsDescription(),
                            GuiUtils.getStyles().getDescriptionStyle(), 400,
                            composite), 0, 0);
    layout.add(idKeywordEditor.getControl(), 2, 0, true, true, true, false);
    layout.add(dateKeywordEditor.getControl(), 4, 0, true, true, true, false);
    layout.add(revisionKeywordEditor.getControl(), 6, 0, true, true, true, false);
    layout.add(authorKeywordEditor.getControl(), 8, 0, true, true, true, false);
    layout.add(urlKeywordEditor.getControl(), 10, 0, true, true, true, false);
    layout.add(headKeywordEditor.getControl(), 12, 0, true, true, true, false);

    return composite;
  }

  public void loadSettings(WorkingCopySettings ctx) {
    // getKeywordSubstitution returns KeywordSubstitution.DEFAULT when nothing is stored, so
    // options is not null here.
    KeywordSubstitution options = ctx.getKeywordSubstitution();

    idKeywordEditor.setSelected(options.isId());
    dateKeywordEditor.setSelected(options.isDate());
    revisionKeywordEditor.setSelected(options.isRevision());
    authorKeywordEditor.setSelected(options.isAuthor());
    urlKeywordEditor.setSelected(options.isUrl());
    headKeywordEditor.setSelected(options.isHead());
  }

  public void saveSettings(WorkingCopySettings ctx) {

    // The arguments follow create's parameter order of id, date, revision, author, url, head;
    // swapping two would store each flag under the other keyword.
    ctx.setKeywordSubstitution(KeywordSubstitution.create(idKeywordEditor.isSelected(),
                                                      dateKeywordEditor.isSelected(),
                                                      revisionKeywordEditor.isSelected(),
                                                      authorKeywordEditor.isSelected(),
                                                      urlKeywordEditor.isSelected(),
                                                      headKeywordEditor.isSelected()));
  }
}
