package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** An element of a Document: its name, attributes, text and child elements. */
public abstract class NamedElement {
    private final String name;
    private final List children = new ArrayList();
    private final StringBuilder text = new StringBuilder();

    protected NamedElement(String aName) {
        name = aName;
    }

    public final String getName() {
        return name;
    }

    public final void addChild(NamedElement aChild) {
        children.add(aChild);
    }

    public final Iterator children() {
        return children.iterator();
    }

    public final void appendText(String aText) {
        text.append(aText);
    }

    public final String getText() {
        return text.toString();
    }

    /** The attributes in the order they are written. */
    public abstract List getAttributeNames();

    public abstract void setAttribute(String aName, String aValue);

    public abstract String getAttribute(String aName);
}
