package talvatra;

/** A stored value of a menu or toolbar entry that hands itself to a visitor. */
interface PreferenceValue extends Persistable {
  void applyTo(PreferenceVisitor visitor);
}
