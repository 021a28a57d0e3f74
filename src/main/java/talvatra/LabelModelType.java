package talvatra;

/** The kinds of label model; DEFAULT shows a label as it is. */
enum LabelModelType {
  DEFAULT
}
