/*
 * Singleton item that stands for every branch, wrapped once in a shared selection.
 */
package talvatra;

public class AllBranches implements BranchItem
{
	public static final BranchSelection instance = BranchSelection.of(new AllBranches());
	
	private AllBranches()
	{}

	public String getName()
	{
		return "All Branches";
	}
}
