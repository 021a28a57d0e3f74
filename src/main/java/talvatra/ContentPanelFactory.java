/*
 * Builds a ContentPage's control: a plain composite wrapping the page's content view in a single
 * grid cell that fills both directions. It reads the owner's contentView when createControl runs,
 * so the view must exist by then.
 */
package talvatra;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.jetbrains.annotations.NotNull;

import com.syntevo.q.gui.ControlFactory;
import com.syntevo.q.gui.WidgetFactory;

class ContentPanelFactory implements ControlFactory<Composite, Control> {
    final ContentPage owner;

    ContentPanelFactory(final ContentPage owner) {
        this.owner = owner;
    }

    public Control createControl(@NotNull final Composite parent) {
        if (parent == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        } else {
            final Composite composite = WidgetFactory.createComposite(parent);
            // The view's control is created inside the new composite rather than directly in
            // parent, so the grid below can size it.
            final Control content = this.owner.contentView.createControl(true, composite);
            final GridLayoutBuilder layout = new GridLayoutBuilder(composite);
            layout.place(content, layout.addFillRow(), layout.addFillColumn(), false, true, false, true);
            if (composite == null) {
                throw new IllegalStateException("@NotNull method must not return null");
            } else {
                return composite;
            }
        }
    }
}
