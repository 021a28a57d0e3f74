/*
 * One preferences row: a label and two color editors bound to the normal and selected colors of a
 * ColorPair. setValues fills the editors from a pair, and getValues writes the editors back into a
 * pair the caller supplies.
 */
package talvatra;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

final class MergeRow
{
	final Label label;
	final ColorEditor sourceField;
	final ColorEditor targetField;
	
	public MergeRow(String title, ColorEditorFactory factory, Composite panel)
	{
		label = factory.createLabel(title, panel); 
		sourceField = factory.createEditor(panel);
		targetField = factory.createEditor(panel);
	}
	
	public void setValues(ColorPair pair) {
		sourceField.setColor(pair.getNormal());
		targetField.setColor(pair.getSelected());
	}

	/**
	 * The given pair is modified in place; nothing is returned.
	 */
	public void getValues(ColorPair pair) {
		pair.setNormal(sourceField.getColor());
		pair.setSelected(targetField.getColor());
	}

	/**
	 * Only the label is registered with the group; the editors are not.
	 */
	public void addTo(ButtonRegistry grp) {
		grp.add(label);
	}

}
