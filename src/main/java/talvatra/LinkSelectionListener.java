/*
 * Forwards the text of a selected link in the details area to the owner's linkHandler; default
 * selection does nothing.
 */
package talvatra;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class LinkSelectionListener implements SelectionListener {
    final AbstractMessageDialog owner;

    LinkSelectionListener(AbstractMessageDialog owner) {
        this.owner = owner;
    }

    public void widgetSelected(SelectionEvent e) {
        // createDetailsArea attaches this listener only when linkHandler is non-null.
        owner.linkHandler.handleLink(e.text);
    }

    public void widgetDefaultSelected(SelectionEvent e) {}
}
