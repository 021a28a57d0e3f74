/*
 * Converts in both directions between Persistable graphs, element trees and XML. On the write
 * side, every objectToDocument overload passes its work to the LabelProvider version, which runs
 * an ObjectWriter over the graph; saveDocument and writeDocument then serialize the tree through
 * DocumentWriter. On the read side, loadDocument and parseDocument build the tree with a
 * DocumentReader that drops character data. Every documentToObject overload passes its work to the
 * ObjectResolver version, which runs an ObjectReader. When no settings are given,
 * AbstractObjectWriter.DEFAULT_SETTINGS fills them in.
 */
package talvatra;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Static entry points that convert between Persistable graphs, Document trees and XML streams
 * or files.
 */
public final class DocumentIo {

    private static final Logger LOG = LoggerFactory.getLogger("q.xml.utils");

    /**
     * Uses the default converter settings and the ClassLabelProvider path below.
     */
    public static Document objectToDocument(Persistable aRoot, String aRootNodeName, ClassMapping aMapping) throws ObjectResolveException {
        if (aMapping == null) {
            throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
        }
        return objectToDocument(aRoot, aRootNodeName, aMapping, AbstractObjectWriter.DEFAULT_SETTINGS);
    }

    /**
     * The single config object is passed both as the mapping and as the converter settings.
     */
    public static Document objectToDocument(Persistable aRoot, String aRootNodeName, ClassMappingConfig aMappingConfig) throws ObjectResolveException {
        if (aMappingConfig == null) {
            throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
        }
        return objectToDocument(aRoot, aRootNodeName, aMappingConfig, aMappingConfig);
    }

    public static Document objectToDocument(Persistable aRoot, String aRootNodeName, ClassMapping aMapping, ConverterSettings aSettings) throws ObjectResolveException {
        if (aMapping == null) {
            throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
        }
        if (aSettings == null) {
            throw new IllegalArgumentException("Argument 3 for @NotNull parameter must not be null");
        }
        // Wraps the class mapping in a ClassLabelProvider, which supplies the type names and ids
        // written for each object.
        ClassLabelProvider marshaller = new ClassLabelProvider(aMapping);
        Document document = objectToDocument(aRoot, aRootNodeName, marshaller, aSettings);
        // remember is called with the root only after the whole graph has been written without
        // throwing.
        marshaller.remember(aRoot);
        return document;
    }

    /**
     * Core write path. It builds the tree from the root under aRootNodeName and performs no I/O; a
     * null root still yields an obj element with type _NULL_.
     */
    public static Document objectToDocument(Persistable aRoot, String aRootNodeName, LabelProvider aMarshaller, ConverterSettings aSettings) {
        if (aMarshaller == null) {
            throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
        }
        if (aSettings == null) {
            throw new IllegalArgumentException("Argument 3 for @NotNull parameter must not be null");
        }
        // A new writer for each call, because an ObjectWriter accepts only one top-level element.
        ObjectWriter writer = new ObjectWriter(aMarshaller, aSettings);
        writer.writeObject(aRootNodeName, aRoot);
        return writer.getDocument();
    }

    public static void saveDocument(Document aDocument, File aTargetFile, String aEncoding) throws IOException {
        // Write to a temporary file next to the target first, then replace the target with it
        File tmpFile = File.createTempFile(aTargetFile.getName() + "--", "backup", aTargetFile.getParentFile());
        // The stream is closed in the finally block, so the temporary file is released even when
        // writing throws; in that case the target file is left as it was.
        OutputStream stream = new FileOutputStream(tmpFile);
        try {
            writeDocument(aDocument, stream, aEncoding);
        } finally {
            stream.close();
        }
        LOG.info(tmpFile + " written with size=" + tmpFile.length());
        // The target is deleted before the rename, so the temporary file can take over its name.
        FileUtil.delete(aTargetFile);
        FileUtil.rename(tmpFile, aTargetFile);
        LOG.info(tmpFile + " renamed to " + aTargetFile + " with size=" + aTargetFile.length());
    }

    public static void writeDocument(Document aDocument, OutputStream aStream, String aEncoding) throws IOException {
        // The text is encoded with aEncoding and indented with one tab per level; the same
        // encoding name is passed on to DocumentWriter.
        writeDocumentTo(aDocument, new OutputStreamWriter(aStream, aEncoding), "\t", aEncoding);
    }

    /**
     * Closing the writer also closes aWriter, and through it the caller's stream.
     */
    private static void writeDocumentTo(Document aDocument, Writer aWriter, String aIndent, String aEncoding) throws IOException {
        DocumentWriter writer = null;
        try {
            writer = new DocumentWriter(aWriter, aIndent, true, aEncoding);
            writer.write(aDocument);
            // Closing flushes the last characters, so after a successful write its failure is reported.
            writer.close();
            writer = null;
        } finally {
            if (writer != null) {
                try {
                    // A close failure is ignored so it cannot replace an exception from write.
                    writer.close();
                } catch (IOException e) {
                    // nothing
                }
            }
        }
    }

    /**
     * Opens the file, parses it, and closes the stream whether or not parsing succeeded.
     */
    public static Document loadDocument(File aSourceFile) throws FileNotFoundException, DocumentParseException {
        if (aSourceFile == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        InputStream stream = new BufferedInputStream(new FileInputStream(aSourceFile));
        try {
            return parseDocument(stream);
        } finally {
            // A failure while closing is only logged, so it cannot hide the parse result or the
            // parse exception.
            try {
                stream.close();
            } catch (IOException e) {
                LOG.error("Could not close file " + aSourceFile.getAbsolutePath(), e);
            }
        }
    }

    /**
     * Text content is discarded (keepText is false), so values must come from attributes such as
     * the value attribute of prop.
     */
    public static Document parseDocument(InputStream aStream) throws DocumentParseException {
        return new DocumentReader(aStream, false).parse();
    }

    /**
     * Reads with the default converter settings and a ClassObjectResolver built from the mapping.
     */
    public static Persistable documentToObject(Document aDocument, ClassMapping aNamingConvention, ProblemHandler aHandler) throws ObjectException {
        if (aNamingConvention == null) {
            throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        }
        return documentToObject(aDocument, aNamingConvention, AbstractObjectWriter.DEFAULT_SETTINGS, aHandler);
    }

    /**
     * The single config object is passed both as the mapping and as the converter settings.
     */
    public static Persistable documentToObject(Document aDocument, ClassMappingConfig aMappingConfig, ProblemHandler aHandler) throws ObjectException {
        if (aMappingConfig == null) {
            throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        }
        return documentToObject(aDocument, aMappingConfig, aMappingConfig, aHandler);
    }

    public static Persistable documentToObject(Document aDocument, ClassMapping aNamingConvention, ConverterSettings aSettings, ProblemHandler aHandler) throws ObjectException {
        if (aNamingConvention == null) {
            throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        }
        if (aSettings == null) {
            throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
        }
        return documentToObject(aDocument, new ClassObjectResolver(aNamingConvention), aHandler, aSettings);
    }

    /**
     * Core read path. It hands the root element to a new ObjectReader, which expects that root to
     * be an obj element.
     */
    public static Persistable documentToObject(Document aDocument, ObjectResolver aObjectResolver, ProblemHandler aHandler, ConverterSettings aSettings)
            throws ObjectException {
        if (aObjectResolver == null) {
            throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        }
        if (aSettings == null) {
            throw new IllegalArgumentException("Argument 3 for @NotNull parameter must not be null");
        }
        ObjectReader reader = new ObjectReader(aObjectResolver, aHandler, aSettings);
        return reader.readRoot(aDocument);
    }
}
