package talvatra;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * One color row. sourceField holds the normal color and targetField the selected color.
 */
final class MergeRow
{
	final Label label;
	final ColorEditor sourceField;
	final ColorEditor targetField;
	
	public MergeRow(String title, ColorEditorFactory pgf, Composite panel)
	{
		label = pgf.createLabel(title, panel); 
		sourceField = pgf.createEditor(panel);
		targetField = pgf.createEditor(panel);
	}
	
	public void setValues(ColorPair g) {
		sourceField.setColor(g.getNormal());
		targetField.setColor(g.getSelected());
	}

	public void getValues(ColorPair g) {
		g.setNormal(sourceField.getColor());
		g.setSelected(targetField.getColor());
	}

	/**
	 * Only the label joins the control group; the editors are left out.
	 */
	public void addTo(ButtonRegistry grp) {
		grp.add(label);
	}

}
