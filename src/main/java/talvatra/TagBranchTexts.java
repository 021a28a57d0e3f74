/*
 * Returns fixed English strings, one per dialog text, and only the checkbox label and the proposed
 * commit message depend on their arguments.
 */
package talvatra;

/** The texts of the Add Tag and Add Branch dialogs. */
final class TagBranchTexts {
  static String tagTitle() {
    return "Add Tag";
  }

  static String branchTitle() {
    return "Add Branch";
  }

  static String targetUrlLabel() {
    return "Target URL:";
  }

  static String urlPanelLabel() {
    return "Where the target lies";
  }

  static String sourceLabel() {
    return "Source:";
  }

  static String workingCopyOptionLabel() {
    return "Working copy";
  }

  static String revisionOptionLabel() {
    return "Repository revision";
  }

  static String revisionLabel() {
    return "Revision:";
  }

  /**
   * The branch flag picks the noun, so the label names the kind of target the dialog creates.
   */
  static String checkboxLabel(boolean branch) {
    return branch ? "Overwrite an existing branch" : "Overwrite an existing tag";
  }

  static String checkboxTooltip() {
    return "Deletes the existing target in its own commit before the copy.";
  }

  static String checkboxHelp() {
    return "Without it, an existing target stops the copy.";
  }

  /** The message proposed for the target URL. */
  static String defaultCommitMessage(RepositoryUrl url, boolean branch) {
    // Without a URL nothing is proposed; for a URL whose getName() gives x and branch true, the
    // message reads Branch 'x' created.
    return url == null ? "" : (branch ? "Branch '" : "Tag '") + url.getName() + "' created.";
  }
}
