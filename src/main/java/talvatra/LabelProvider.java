package talvatra;

/**
 * Supplies the names written for a Persistable item: its reference id, id and type name.
 */
public interface LabelProvider {

    public String getReferenceId(Persistable item);

    public String getId(Persistable item);

    public String getTypeName(Persistable item);

}
