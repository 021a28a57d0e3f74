/*
 * Fixed set of four button categories. ButtonBarBuilder.listFor compares them by identity. The
 * private constructor allows no other instances, and toString returns the constant's name.
 */
package talvatra;

public final class ButtonKind {
	public static final ButtonKind AFFIRMATION = new ButtonKind ( "AFFIRMATION" );
	public static final ButtonKind AFFIRMATION_DANGEROUS = new ButtonKind ( "AFFIRMATION_DANGEROUS" );
	public static final ButtonKind CANCEL = new ButtonKind ( "CANCEL" );
	public static final ButtonKind OTHER = new ButtonKind ( "OTHER" );
	private final String label;

	private ButtonKind(String s) {
		this.label = s;
	}

	@Override
	public java.lang.String toString () {
		return this.label;
	}
}
