package talvatra;

/** Turns an entry's label into the text a view shows. */
interface LabelModel {
  String toText(String label);
}
