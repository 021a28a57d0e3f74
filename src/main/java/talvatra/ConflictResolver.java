/*
 * Drives a "Mark Resolved" operation over a list of working-copy entries. Sources are first split
 * into two lists. Plain files are settled by hand; other entries become targets for SvnResolve,
 * either directly at EMPTY depth or by a status walk that ResolveCollector records. The SvnResolve
 * runs come next, then extra per-file jobs drawn from the collector's conflict map. Last, every
 * manual job copies the chosen version over the working file, deletes the three conflict files,
 * and reports the change to the tracker.
 */
package talvatra;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.LogFactory;
import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.wc.SVNConflictChoice;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;
import org.tmatesoft.svn.core.wc2.SvnResolve;
import org.tmatesoft.svn.core.wc2.SvnTarget;

/**
 * Marks entries resolved. Plain files whose conflict files can be loaded and whose properties don't
 * conflict are settled by copying the chosen version; everything else goes through SvnResolve, one
 * target per run.
 */
public final class ConflictResolver implements SvnCommand
{
	public static final Set conflictKinds = EntryStatus.setOf(EntryStatus.CONFLICTED, EntryStatus.TREE_CONFLICTED);
	public static final Set defaultKinds = EntryStatusSets.DEFAULT;

	private final List sources;
	private final Depth depth;
	private final SVNConflictChoice acceptChoice;
	private final EntryHandler handler;

	/**
	 * A new OperationKind is created on every call.
	 */
	public static OperationKind markResolvedAction() 
	{ 
		return OperationKind.create("Mark Resolved");
	}

	public ConflictResolver(List sources, Depth depth, @NotNull SVNConflictChoice acceptChoice, @NotNull EntryHandler handler)
	{
		this.sources = sources;
		this.depth = depth;
		this.acceptChoice = acceptChoice;
		this.handler = handler;
	}
	
	public OperationResult resolve(SvnContext context, OperationKind opDesc, WorkingCopyChangeTracker tracker, ProgressMonitor statusMonitor, ProgressMonitor monitor) throws SVNException
	{
		// Every target list is built before the resolve runs, and manual file handling
		// happens only after those runs.
		LogFactory.getLog(ConflictResolver.class).debug("Resolve " + sources + " (depth=" + depth + ";accept=" + acceptChoice + ")");
		
		// The event handler from the operation kind reports each resolve run to both monitors.
		final SvnOperationFactory operationFactory = 
				context.createOperationFactory(opDesc.createEventHandler(statusMonitor, monitor));
		
		// One collector is shared across all sources, so its targets and conflicts accumulate over
		// the whole loop.
		ResolveCollector traverser = new ResolveCollector(handler, context);

		List resolveTargets = new ArrayList();
		List resolvableFiles = new ArrayList();
		
		ProgressIterator iter = new ProgressIterator(sources, statusMonitor, "Resolving {0}");
		for (; iter.hasNext(); ) 
		{
			final WcFile target = iter.nextEntry();
			
			// plain files with conflict markers and no property conflict are resolved by hand below
			if (FileChecks.isFile(target.getFile(), true)) 
			{
				// Conflict info is loaded with infinite depth for this single file. A null result
				// or a property conflict sends the file on to SvnResolve.
				final ConflictFiles resolvable = ConflictFiles.create(target, ConflictInfoLoader.load(target.getLocation(true), Depth.INFINITY, false, context, monitor)); 
				if (resolvable != null && !resolvable.hasPropertyConflict()) 
				{
					resolvableFiles.add(resolvable);
					continue;
				}
			}
			// At EMPTY depth the entry itself is the target. Otherwise the status walk over the
			// requested depth lets the collector pick the targets.
			if (depth == Depth.EMPTY)
			{
				resolveTargets.add(target);
			}
			else
			{
				com.syntevo.svn.status.StatusWalker.walk(target.getFile(), false, depth, traverser, context, com.syntevo.svn.status.StatusWalkMode.DEFAULT);
			}
		}
		// Collected targets go after the ones added directly, so they are resolved later.
		resolveTargets.addAll(traverser.getTargets());
		
		final SvnResolve resolve = operationFactory.createResolve();
		resolve.setConflictChoice(acceptChoice);
		// Every target is listed explicitly, so each run is kept from recursing a second time.
		resolve.setDepth(SVNDepth.EMPTY);
		for (Iterator iterator = resolveTargets.iterator(); iterator.hasNext();) 
		{
			WcFile target = (WcFile) iterator.next();
			// One run per target. An SVNException from any run stops the rest and skips all manual
			// handling.
			resolve.setSingleTarget(SvnTarget.fromFile(target.getFile()));
			resolve.run();
		}
		
		// Keys are directory entries. Only conflict files whose working file sits directly inside
		// that key are queued.
		final Map conflictedFiles = traverser.getConflicts();
		for (Iterator iterator = conflictedFiles.keySet().iterator(); iterator.hasNext();)
		{
			final WcFile file = (WcFile) iterator.next();
			final ConflictInfo conflictDescription = (ConflictInfo) conflictedFiles.get(file);
			if (conflictDescription == null)
			{
				continue;
			}
			for (Iterator iterator2 = conflictDescription.getConflictFiles().iterator(); iterator2.hasNext();) 
			{
				ConflictFiles desc = (ConflictFiles) iterator2.next();
				if (desc.getWorkingFile().getParent().equals(file))
				{
					resolvableFiles.add(desc);
				}
			}
		}
		
		for (Iterator iterator = resolvableFiles.iterator(); iterator.hasNext();)
		{
			final ConflictFiles resolveJob = (ConflictFiles) iterator.next();
			resolveConflict(resolveJob, acceptChoice, tracker);
		}
		// No result object is produced; the method always returns null.
		return null;
	}
	
	/**
	 * MERGED, or any choice other than BASE, MINE_FULL or THEIRS_FULL, copies nothing and keeps
	 * the working file as it is. The copy must come before the deletes, because its source is one
	 * of the files being deleted. A failed copy or delete throws, and the tracker is not notified.
	 */
	private static void resolveConflict(ConflictFiles job, SVNConflictChoice acceptChoice, WorkingCopyChangeTracker mgr)
	{
		final File base = job.getBaseFile().getFile();
		final File mine = job.getMineFile().getFile();
		final File theirs = job.getTheirsFile().getFile();
		
		final File dest = job.getWorkingFile().getFile();
		if (acceptChoice == SVNConflictChoice.BASE) 
		{
			copyFile(base, dest);
		}
		else if (acceptChoice == SVNConflictChoice.MINE_FULL) 
		{
			copyFile(mine, dest);
		}
		else if (acceptChoice == SVNConflictChoice.THEIRS_FULL) 
		{
			copyFile(theirs, dest);
		}
		
		deleteFile(base);
		deleteFile(mine);
		deleteFile(theirs);
		mgr.markChanged(job.getWorkingFile().getLocation(true));
	}
	
	/**
	 * Queues nothing itself: it resolves each conflict file of desc that lives directly in file,
	 * and a null desc does nothing.
	 */
	private static void resolveConflictsFor(WcFile file, SVNConflictChoice acceptChoice, ConflictInfo desc, WorkingCopyChangeTracker mgr) 
	{
		if (desc == null) 
		{
			return;
		}
		for (Iterator iterator = desc.getConflictFiles().iterator(); iterator.hasNext();) 
		{
			ConflictFiles jobs = (ConflictFiles) iterator.next();
			if (!jobs.getWorkingFile().getParent().equals(file)) 
			{
				continue;
			}
			resolveConflict(jobs, acceptChoice, mgr);
		}
	}
	
	private static void copyFile(File source, File destination) 
	{
		try {
			FileUtil.copy(source, destination);
		} catch (IOException e) {
			// IOException is rethrown unchecked as SvnOperationException, which aborts the
			// remaining jobs.
			throw new SvnOperationException(e);
		}
	}
	
	private static void deleteFile(File file) 
	{
		// File.delete also returns false for a file that is already gone, so a missing conflict
		// file raises this error.
		if (!file.delete()) 
		{
			throw new SvnOperationException("Could not delete '" + file + "'.");
		}
	}
}
