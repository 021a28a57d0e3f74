/*
 * Texts of the go-to-line dialog; the & in the label marks its SWT mnemonic.
 */
package talvatra;

final class DialogTexts {
  static String getGotoLineTitle() {
    return "Go to Line";
  }

  static String getGotoLineLabel() {
    return "&Line number:";
  }
}
