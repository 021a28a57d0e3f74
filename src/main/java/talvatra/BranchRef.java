/*
 * Immutable description of one branch or copy location in a repository, plus one mutable field:
 * the revision it is pinned to. That revision is changed only through the package-private
 * setRevision. The display name is derived from it on each call, so a later setRevision changes
 * what getName and getFullName return. The constructor does not check its arguments.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

public final class BranchRef implements BranchItem, BranchDetails
{
	private final RepositoryRoot repository;
	private final boolean copy;
	private final boolean trunk;
	private final String parentPath;
	private final String revisionSuffix;
	private final RepositoryUrl path;

	/**
	 * Null means no pin; getRevision hands this out directly, and BranchComparator groups on it.
	 */
	private Long revision;
	private final String name;

	public BranchRef(@NotNull RepositoryRoot repository, RepositoryUrl path, @NotNull String name, String parentPath, String revisionSuffix, boolean copy, boolean trunk)
	{
		this.path = path;
		this.name = name;
		this.parentPath = parentPath;
		this.revisionSuffix = revisionSuffix;
		this.repository = repository;
		this.copy = copy;
		this.trunk = trunk;
	}

	public String getFullName()
	{
		// Recomputed on every call from the current revision, so nothing here caches a stale name.
		final String result = fullName(name, revision);
		if (result == null) {
			throw new IllegalStateException("@NotNull method must not return null");
		}
		return result;
	}

	public boolean isDirectory() 
	{
		return false;
	}
	
	public boolean isRoot() 
	{
		return false;
	}
	
	public boolean isCopyRef() 
	{
		return copy;
	}

	@Override
	public String toString()
	{
		// Gives the repository's text, not the branch name; callers that need the name use
		// getName.
		return repository.toString(); 
	}

	public String getName()
	{
		return getFullName();
	}

	public Long getRevision()
	{
		return revision;
	}
	
	public RepositoryUrl getPath()
	{
		return path;
	}

	public String getParentPath()
	{
		return parentPath;
	}

	public String getRevisionSuffix()
	{
		return revisionSuffix;
	}
	
	public RepositoryRoot getRepository() {
		return repository;
	}
	
	void setRevision(Long revision)
	{
		this.revision = revision;
	}

	@NotNull
	private static String fullName(String name, Long revision)
	{
		// For example, name "trunk" with revision 42 gives "trunk@42".
		final String result;
		
		// An unpinned ref shows its bare name, for example "trunk".
		if (revision == null) {
			return name;
		}
		else {
			result = name + '@' + revision;
			if (result != null) {
				return result;
			}
		}
		throw new IllegalStateException("@NotNull method must not return null");
	}
}
