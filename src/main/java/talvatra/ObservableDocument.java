package talvatra;

/** A document whose every new content gets a new modification stamp. */
interface ObservableDocument {
  long getModificationStamp();
}
