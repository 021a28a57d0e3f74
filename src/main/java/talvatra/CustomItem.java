/*
 * Menu element identified by a string id. Visits go to onText with that id, its label comes from
 * the Namer's item text, and save and load store the id under the key "id".
 */
package talvatra;

final class CustomItem implements MenuElement {

    private String id;

    public CustomItem() {
    }

    public CustomItem(String id) {
        this.id = id;
    }

    public String getText(Namer labelProvider) {
        if (labelProvider == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		}
		return labelProvider.getItemText(this.id);
    }

    public void accept(MenuVisitorTarget v) {
        if (v == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		}
		v.onText(this.id);
    }

    @Override
    public String toString() {
        return "id " + this.id;
    }

    public void save(ConfigWriter out) {
        if (out == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		}
		out.writeString("id", this.id);
    }

    public void load(ConfigReader in) {
        if (in == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		}
		// The current id is passed as the fallback, so when the entry is missing the id is
		// unchanged; it is null on an instance from the no-argument constructor.
		this.id = in.readString("id", this.id);
    }

}
