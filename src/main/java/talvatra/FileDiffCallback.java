/*
 * Runs a diff between two repository URLs, each pinned to a revision taken from the request
 * provider, and writes the diff text into the output file. generateDiff reads one request and
 * converts its URLs and revisions to SVNKit types. It then builds an SvnDiff through the context's
 * operation factory, with an event handler that reports to both monitors, and streams the result
 * into the file.
 */
package talvatra;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.internal.wc2.ng.SvnDiffGenerator;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc2.SvnDiff;
import org.tmatesoft.svn.core.wc2.SvnTarget;

final class FileDiffCallback implements SvnCommand
{
    private final DiffRequestProvider requestProvider;
    private final File outputFile;

    public FileDiffCallback( DiffRequestProvider requestProvider, File outputFile )
    {
        this.requestProvider = requestProvider;
        this.outputFile = outputFile;
    }

    public OperationResult generateDiff( SvnContext svnContext, ProgressMonitor monitor, ProgressMonitor status )
    {
        // The status monitor shows no completed fraction for the whole run.
        status.setIndeterminate( true );

        // Every URL, revision, depth and flag below comes from this one request object.
        DiffRequest request = requestProvider.getRequest();

        SVNURL sourceUrl = request.getSourceUrl().toSvnUrl();
        SVNURL targetUrl = request.getTargetUrl().toSvnUrl();

        SVNRevision sourceRevision = SvnUtil.toSvnRevision( request.getSourceRevision() );
        SVNRevision targetRevision = SvnUtil.toSvnRevision( request.getTargetRevision() );

        SvnUtil.LOG.debug( "Diff " + request.getSourceUrl() + " (" +
                 request.getSourceRevision() + ") and " + request.getTargetUrl() + " (" + request.getTargetRevision() +
                 ");" + request.getDepth() + ";" + request.isDiffOnly()
                 );

        SvnDiffGenerator diffGenerator = new SvnDiffGenerator();
        // The base target is the absolute form of the process's current directory, obtained from
        // the empty relative path.
        diffGenerator.setBaseTarget( SvnTarget.fromFile( new File( "" ).getAbsoluteFile() ) );

        // The operation kind labelled "Diff" creates the event handler that feeds both monitors,
        // and the factory that receives it yields the diff operation.
        SvnDiff diff = svnContext.createOperationFactory( OperationKind.create( "Diff" ).createEventHandler( status, monitor ) ).createDiff();
        diff.setDiffGenerator( diffGenerator );
        diff.setDiffOptions( requestProvider.getDiffOptions() );
        // Both sides are URL targets with their own revisions, so the diff compares repository
        // content only.
        diff.setSources(
                       SvnTarget.fromURL( sourceUrl, sourceRevision ),
                       SvnTarget.fromURL( targetUrl, targetRevision )
        );
        diff.setDepth( request.getDepth().toSvnDepth() );

        try
        {
            // The file is truncated if it exists. The stream is closed even when the diff fails;
            // an IOException from writing or closing, or an SVNException, is rethrown unchecked as SvnOperationException.
            FileOutputStream output = new FileOutputStream( outputFile );
            try
            {
                diff.setOutput( output );
                diff.run();
            }
            finally
            {
                output.close();
            }
        }
        catch ( IOException | SVNException e )
        {
            throw new SvnOperationException( e );
        }

        return null;
    }
}
