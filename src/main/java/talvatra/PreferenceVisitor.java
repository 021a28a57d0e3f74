/*
 * Receiver for preference values, which call setStretching or setId from their applyTo.
 */
package talvatra;

interface PreferenceVisitor {
  void setStretching(boolean flag);

  void setId(MenuAction actionId);
}
