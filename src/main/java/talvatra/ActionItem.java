/*
 * Menu element that wraps one MenuAction. It forwards visits to onItem, asks a Namer for its
 * label, and persists the action under the key "action". The no-argument constructor leaves the
 * action null, and toString and save dereference it, so load must run first on an instance made
 * that way.
 */
package talvatra;

final class ActionItem implements MenuElement {

    private MenuAction action;

    public ActionItem() {
    }

    public ActionItem(MenuAction action) {
        if (action == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		}
		this.action = action;
    }

    public String getText(Namer labelProvider) {
        if (labelProvider == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		}
		return labelProvider.getActionText(this.action);
    }

    public void accept(MenuVisitorTarget v) {
        if (v == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		}
		v.onItem(this.action);
    }

    public MenuAction getAction() {
        return this.action;
    }

    @Override
    public String toString() {
        return "action " + this.action.toString();
    }

    public void save(ConfigWriter out) {
        if (out == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		}
		this.action.save("action", out);
    }

    public void load(ConfigReader in) throws DataException {
        if (in == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		}
		// Replaces any action passed to the constructor. If MenuAction.load throws DataException,
		// the field keeps its old value.
		this.action = MenuAction.load("action", in);
    }

}
