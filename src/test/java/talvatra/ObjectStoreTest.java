/*
 * Tests saving menu structures to an XML document and loading them back. The constructor registers
 * the menu types into types, which objectToDocument and documentToObject both use. load parses a
 * file and converts it, collecting problems that do not stop the load into problems instead of
 * failing. describe flattens a menu tree into one string so a saved menu and its reloaded copy can
 * be compared.
 */
package talvatra;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ObjectStoreTest {
    @TempDir
    Path dir;

    /**
     * JUnit creates a new instance for each test, so every test starts with an empty list.
     */
    private final List<ProblemException> problems = new ArrayList<>();
    private final SimpleTypeRegistry types = new SimpleTypeRegistry();

    ObjectStoreTest() {
        MenuStructure.registerTypes(types);
    }

    private Persistable load(File file) throws Exception {
        return DocumentIo.documentToObject(DocumentIo.loadDocument(file), types, problems::add);
    }

    private File write(String xml) throws Exception {
        File file = dir.resolve("hand.xml").toFile();
        Files.writeString(file.toPath(), xml);
        return file;
    }

    private static String describe(MenuStructure menu) {
        // The format is name[item;item;] with submenus nested, e.g. New[] for an empty menu.
        StringBuilder buf = new StringBuilder(menu.getName()).append('[');
        for (int i = 0; i < menu.getItemCount(); i++) {
            MenuElement item = menu.getItem(i);
            buf.append(item instanceof SubMenuElement sub ? describe(sub.getMenu()) : item.toString()).append(';');
        }
        return buf.append(']').toString();
    }

    @Test
    void menuSurvivesSaveAndLoad() throws Exception {
        // The submenu name holds a backslash, quotes, markup characters, a newline and a non-ASCII
        // letter, so the round trip checks escaping.
        MenuStructure sub = new MenuStructure("Sub \\ \"<&>\"\n\u00e9");
        sub.addAction(new MenuAction("store.exit", "Exit"));
        MenuStructure menu = new MenuStructure("Main");
        menu.addAction(new MenuAction("store.open", "Open"));
        menu.addSeparator();
        menu.addSubMenu(sub);
        menu.addCustomItem("recent");
        File file = dir.resolve("menu.xml").toFile();

        DocumentIo.saveDocument(DocumentIo.objectToDocument(menu, "menu", types), file, "UTF-8");
        MenuStructure loaded = (MenuStructure) load(file);

        assertEquals(describe(menu), describe(loaded));
        assertTrue(problems.isEmpty(), problems::toString);
        // Properties are written as prop elements with key, value and type attributes.
        assertTrue(Files.readString(file.toPath()).contains("<prop key=\"name\" value=\"Main\" type=\"String\"/>"));
    }

    @Test
    void unreadChildIsReportedAndTheRestLoads() throws Exception {
        // The color prop is unknown to CustomItem: it is reported as one DataException naming
        // color(String), while id still loads.
        CustomItem item = (CustomItem) load(write("<obj key='item' type='CustomItem' id='1'>"
                + "<prop key='id' value='recent' type='String'/><prop key='color' value='red' type='String'/></obj>"));

        assertEquals("id recent", item.toString());
        assertEquals(1, problems.size());
        assertInstanceOf(DataException.class, problems.get(0));
        assertTrue(problems.get(0).getMessage().contains("color(String)"));
    }

    @Test
    void malformedOrUnknownXmlFailsToParse() throws Exception {
        // An unclosed tag and an unknown root element both throw DocumentParseException, and the
        // latter's message names the element.
        assertThrows(DocumentParseException.class, () -> DocumentIo.loadDocument(write("<obj key='a' type='x'")));
        DocumentParseException e = assertThrows(DocumentParseException.class,
                () -> DocumentIo.loadDocument(write("<settings/>")));
        assertTrue(e.getMessage().contains("settings"));
    }

    @Test
    void saveReplacesTargetAndLeavesNoBackup() throws Exception {
        File file = dir.resolve("menu.xml").toFile();
        Files.writeString(file.toPath(), "old");

        DocumentIo.saveDocument(DocumentIo.objectToDocument(new MenuStructure("New"), "menu", types), file, "UTF-8");

        // After saving over an existing file, the directory holds only that file, so no temporary
        // or backup copy is left behind.
        assertEquals(List.of(file), List.of(dir.toFile().listFiles()));
        assertEquals("New[]", describe((MenuStructure) load(file)));
    }

    @Test
    void aFailedCloseFailsTheWrite() {
        // This stream's close throws, which lets the test check that writeDocument passes that
        // failure on.
        OutputStream failing = new ByteArrayOutputStream() {
            @Override
            public void close() throws IOException {
                throw new IOException("disk full");
            }
        };

        assertThrows(IOException.class, () -> DocumentIo.writeDocument(DocumentIo.objectToDocument(new MenuStructure("New"), "menu", types), failing, "UTF-8"));
    }
}
