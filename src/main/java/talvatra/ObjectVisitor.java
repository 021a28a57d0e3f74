package talvatra;

/** Reads or writes the values of the object it visits. */
public interface ObjectVisitor {
    void visit(Persistable object);
}
