package talvatra;

/**
 * Supplies the display strings for a Persistable item: its label, description and help text.
 */
public interface LabelProvider {

    public String getLabel(Persistable item);

    public String getDescription(Persistable item);

    public String getHelpText(Persistable item);

}
