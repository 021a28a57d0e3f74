package talvatra;

/** An edit of the document. */
record ModelChangeEvent(TextDocument document) {
}
