/*
 * Launches the installer wizard through Gui2.main and finds its frame. It drives the wizard by
 * clicking buttons and setting fields on the Swing event thread. It then checks the files written
 * under a fresh temporary folder against the sources under comunes and materiales_didacticos in
 * the working directory. Each test begins with start, and every window is disposed afterwards;
 * tests that need a second run call close and open themselves. Message dialogs are read and
 * dismissed by a background thread, and System.exit calls are caught by a temporary security
 * manager.
 */
package javaapplication2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.List;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.security.Permission;
import java.util.Arrays;
import java.util.TreeSet;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Drives the wizard as its main starts it, under Xvfb, with the working directory at the
 * stand-in disc stubs/media (set in the surefire configuration).
 */
public class Gui2Test {

    /** Installed path of each course title's files (.html and .gif), in list order. */
    private static final String[] TITLES = {"Verbs/present/present", "Verbs/past/past",
        "Nouns/plural/plural", "Animals/farm/farm", "Animals/wild/wild"};
    /**
     * Files expected in every install whatever titles are chosen, read from the comunes folder;
     * assertInstalled starts its expected file count at this array's length.
     */
    private static final String[] COMMON = {"index.html", "nircmd.exe", "imagenes_portada/subir.gif",
        "imagenes_portada/linea.gif", "imagenes_portada/gif_superior.gif"};
    /**
     * Text the tests expect in a section's index pages when none of that section's titles were
     * installed.
     */
    private static final String NOTICE = "No existen materiales instalados para esta secci\u00f3n";

    /**
     * TemporaryFolder gives each test a fresh root and deletes it afterwards, so no install sees
     * files left by another test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Wizard window found by open; every lookup without an explicit parent searches inside it.
     */
    private Frame frame;
    /**
     * Path typed into the wizard's folder field; some tests repoint it before choosing, and
     * install resolves its result against it.
     */
    private File folder;

    @Before
    public void start() throws Exception {
        folder = tmp.newFolder("inst");
        open();
    }

    private void open() throws Exception {
        // The empty invokeAndWait lets events queued by main run before the frames are scanned;
        // frames disposed by an earlier close fail isDisplayable and are skipped, and if several
        // match, the last in getFrames wins.
        Gui2.main(new String[0]);
        onEdt(() -> { });
        for (Frame f : Frame.getFrames()) {
            if (f instanceof Gui2 && f.isDisplayable()) {
                frame = f;
            }
        }
    }

    @After
    public void close() throws Exception {
        // Disposal runs on the event thread; tests also call this mid-test, before open, to start
        // a second wizard run.
        onEdt(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
    }

    @Test
    public void startShowsWelcomePageAndTitleList() {
        // On the first page the welcome text shows, Back is hidden, and the list holds one label
        // per TITLES entry in the same order.
        assertTrue(find(JTextArea.class, null).isShowing());
        assertFalse(button("Back").isVisible());
        assertArrayEquals(new String[]{"Gram\u00e1tica - Verbs - Present simple", "Gram\u00e1tica - Verbs - Past simple",
            "Gram\u00e1tica - Nouns - Plural nouns", "Vocabulario - Animals - Farm animals",
            "Vocabulario - Animals - Wild animals"}, find(List.class, null).getItems());
    }

    @Test
    public void nextAndBackMoveBetweenPages() throws Exception {
        click(button("Next"));
        assertTrue(find(JFormattedTextField.class, null).isShowing());
        chooseFolderAndType("Personalized");
        click(button("Next"));
        assertTrue(find(List.class, null).isShowing());
        click(button("Back"));
        assertTrue(find(JFormattedTextField.class, null).isShowing());
        assertFalse(find(List.class, null).isShowing());
        click(button("Back"));
        assertTrue(find(JTextArea.class, null).isShowing());
        // With the folder and Personalized type still set from before, three Next clicks go
        // welcome, folder, list, then the install pane.
        click(button("Next"));
        click(button("Next"));
        click(button("Next"));
        assertTrue(button("Install").isShowing());
        assertFalse(find(List.class, null).isShowing());
        // Back from the install pane returns to the list, and only the titles chosen there are copied.
        click(button("Back"));
        assertTrue(find(List.class, null).isShowing());
        assertFalse(button("Install").isShowing());
        // Index 1 is Verbs/past/past, so only that title and the common files are expected.
        onEdt(() -> find(List.class, null).select(1));
        click(button("Next"));
        click(button("Install"));
        assertInstalled(new File(folder, "Newton_eng"), 1);
    }

    @Test
    public void nextWithMissingFolderShowsErrorAndStays() throws Exception {
        click(button("Next"));
        // A child nothing creates, so the wizard's existence check must fail.
        folder = new File(folder, "missing");
        chooseFolderAndType("Complete");
        assertEquals("El directorio seleccionado debe existir", dialogMessage(button("Next")));
        assertTrue(find(JFormattedTextField.class, null).isShowing());
        assertFalse(button("Install").isShowing());
        // The wizard steps back to the folder step, so Back reaches the welcome page.
        click(button("Back"));
        assertTrue(find(JTextArea.class, null).isShowing());
    }

    @Test
    public void completeInstallCopiesEveryListedFile() throws Exception {
        File home = install("Complete");
        assertInstalled(home, 0, 1, 2, 3, 4);
    }

    @Test
    public void installThatCannotWriteAFileShowsErrorAndNoFinishPage() throws Exception {
        // An outdated folder stands where index.html is to be copied.
        File blocked = new File(folder, "Newton_eng/index.html");
        // mkdirs makes both Newton_eng and a directory named index.html; the old modification time
        // makes it count as outdated, so the installer tries to write over it and the dialog is
        // expected to show the path followed by that I/O error text.
        blocked.mkdirs();
        blocked.setLastModified(java.sql.Date.valueOf("2025-12-31").getTime());
        click(button("Next"));
        chooseFolderAndType("Complete");
        click(button("Next"));
        assertEquals(blocked.getPath() + " (Is a directory)", dialogMessage(button("Install")));
        // A null lookup shows the finish page was never built.
        assertNull(button("Finalizar"));
    }

    @Test
    public void personalizedInstallCopiesOnlyChosenTitles() throws Exception {
        // Titles 1 and 3 are the past and farm units.
        File home = install("Personalized", 1, 3);
        assertInstalled(home, 1, 3);
    }

    @Test
    public void finalizarWritesIndexPagesAndDesktopIcon() throws Exception {
        File home = install("Personalized", 1, 3);
        File user = tmp.newFolder("user");
        // The Escritorio folder must exist beforehand for the desktop link to be written there.
        new File(user, "Escritorio").mkdir();
        onEdt(() -> find(JCheckBox.class, "Create Desktop Icon.").setSelected(true));
        String saved = System.getProperty("user.home");
        // user.home is pointed at the temporary folder so the link lands there, and it is restored
        // in finally so later tests see the real home.
        System.setProperty("user.home", user.getPath());
        try {
            assertEquals(0, exitCode(button("Finalizar")));
        } finally {
            System.setProperty("user.home", saved);
        }
        // Grammar pages and Bloque.html must link the installed past title and leave out the
        // uninstalled present title; the next loop checks farm and wild the same way for
        // vocabulary.
        for (String page : new String[]{"Bloque_gramatica.html", "curso_gramatica.html", "edad_gramatica.html", "Bloque.html"}) {
            String html = read(new File(home, page));
            assertTrue(page, html.contains("href='Verbs/past/past.html'>"));
            assertFalse(page, html.contains("present.html"));
        }
        for (String page : new String[]{"Bloque_vocabulario.html", "curso_vocabulario.html", "edad_vocabulario.html", "Bloque.html"}) {
            String html = read(new File(home, page));
            assertTrue(page, html.contains("href='Animals/farm/farm.html'>"));
            assertFalse(page, html.contains("wild.html"));
        }
        // The desktop file is a single refresh tag pointing at the absolute path of the installed
        // index.html.
        assertEquals("<meta http-equiv='refresh' content='0; url=file://" + home + "/index.html'>",
                read(new File(user, "Escritorio/Newton_English.html")));
    }

    @Test
    public void cancelExitsAndWritesNothing() throws Exception {
        click(button("Next"));
        chooseFolderAndType("Complete");
        assertEquals(0, exitCode(button("Cancel")));
        // The empty folder shows Cancel ran before anything, even Newton_eng, was created.
        assertEquals(0, folder.list().length);
    }

    @Test
    public void secondInstallCopiesOnlyMissingOrOutdatedFiles() throws Exception {
        File home = install("Complete");
        File missing = new File(home, TITLES[0] + ".html");
        File outdated = new File(home, TITLES[1] + ".html");
        File current = new File(home, TITLES[3] + ".html");
        // Three cases for the rerun: a deleted file, a file with an old time, and a rewritten file
        // whose current time is newer than the source.
        missing.delete();
        Files.writeString(outdated.toPath(), "old");
        outdated.setLastModified(java.sql.Date.valueOf("2025-12-31").getTime());
        Files.writeString(current.toPath(), "kept");
        close();
        open();
        install("Complete");
        assertTrue(missing.exists());
        // The source path drops the first folder of the TITLES entry, as in assertInstalled.
        assertEquals(read(new File("materiales_didacticos/past/past.html")), read(outdated));
        assertEquals("kept", read(current));
    }

    @Test
    public void existingNewtonEngFolderIsInstalledInto() throws Exception {
        // When the chosen folder is already called Newton_eng, files go straight into it rather
        // than into a nested Newton_eng.
        folder = new File(folder, "Newton_eng");
        folder.mkdir();
        install("Complete");
        assertTrue(new File(folder, "index.html").exists());
        assertFalse(new File(folder, "Newton_eng").exists());
    }

    @Test
    public void indexPagesReadEntriesMarkEmptyUnitsAndUsePlainNames() throws Exception {
        // Title 2 is the plural unit, so the grammar pages gain entries and both vocabulary pages
        // show the notice.
        File home = install("Personalized", 2);
        assertEquals(0, exitCode(button("Finalizar")));
        String curso = read(new File(home, "curso_gramatica.html"));
        assertTrue(curso.contains("Course 1</b>"));
        assertTrue(curso.contains("<img src='Nouns/plural/plural.gif' height='64'>"));
        assertTrue(curso.contains("<a href='Nouns/plural/plural.html'> <font size='2' face= 'Verdana, Arial, Helvetica, sans-serif'>Plural nouns</font>"));
        assertFalse(curso.contains(NOTICE));
        assertTrue(read(new File(home, "edad_gramatica.html")).contains("Ages 10 to 11</b>"));
        assertTrue(read(new File(home, "curso_vocabulario.html")).contains(NOTICE));
        assertTrue(read(new File(home, "edad_vocabulario.html")).contains(NOTICE));
        // home.list is not recursive, so exactly these eight pages sit at the top level.
        assertEquals(new TreeSet<>(Arrays.asList("Bloque.html", "Bloque_gramatica.html", "Bloque_vocabulario.html",
                "curso_gramatica.html", "curso_vocabulario.html", "edad_gramatica.html", "edad_vocabulario.html", "index.html")),
                new TreeSet<>(Arrays.asList(home.list((d, n) -> n.endsWith(".html")))));
        // The second unit's first entry shares its group with the first unit's last heading.
        close();
        open();
        // Titles 1 and 4 are past and wild; the wild entry sits in the second vocabulary unit.
        install("Personalized", 1, 4);
        assertEquals(0, exitCode(button("Finalizar")));
        assertTrue(read(new File(home, "curso_vocabulario.html")).contains("Course 2</b>"));
        assertTrue(read(new File(home, "edad_vocabulario.html")).contains("Ages 11 to 12</b>"));
    }

    /**
     * For Personalized, every index in titles is selected in one event-thread task before the list
     * page is left; with no indices, nothing is selected. Returns the folder the install is
     * expected to create.
     */
    private File install(String type, int... titles) throws Exception {
        click(button("Next"));
        chooseFolderAndType(type);
        click(button("Next"));
        if (type.equals("Personalized")) {
            onEdt(() -> {
                for (int t : titles) {
                    find(List.class, null).select(t);
                }
            });
            click(button("Next"));
        }
        click(button("Install"));
        return new File(folder, "Newton_eng");
    }

    private void chooseFolderAndType(String type) throws Exception {
        // Both fields are set in one event-thread task; Choice.select(String) picks the item by
        // its label.
        onEdt(() -> {
            find(JFormattedTextField.class, null).setText(folder.getPath());
            find(Choice.class, null).select(type);
        });
    }

    /** Checks that the chosen titles and the common files, and nothing else, were copied from the disc. */
    private void assertInstalled(File home, int... titles) throws Exception {
        // Each title adds two files, so titles 1 and 3 give 5 + 2 × 2 = 9 expected regular files.
        int count = COMMON.length;
        for (String common : COMMON) {
            assertArrayEquals(common, Files.readAllBytes(new File("comunes", common).toPath()),
                    Files.readAllBytes(new File(home, common).toPath()));
        }
        for (int t : titles) {
            for (String ending : new String[]{".html", ".gif"}) {
                String path = TITLES[t] + ending;
                // Strips the top folder: Verbs/past/past.html is read from
                // materiales_didacticos/past/past.html.
                File source = new File("materiales_didacticos", path.substring(path.indexOf('/') + 1));
                assertArrayEquals(path, Files.readAllBytes(source.toPath()), Files.readAllBytes(new File(home, path).toPath()));
                count++;
            }
        }
        // Counting every regular file under home makes any extra copy fail; try-with-resources
        // closes the directory stream.
        try (java.util.stream.Stream<java.nio.file.Path> files = Files.walk(home.toPath())) {
            assertEquals(count, files.filter(Files::isRegularFile).count());
        }
    }

    /** Clicks a button that opens a message dialog, closes the dialog and returns its message. */
    private static Object dialogMessage(AbstractButton button) throws Exception {
        // One-element array so the polling lambda can store the message it finds.
        final Object[] message = new Object[1];
        long deadline = System.currentTimeMillis() + 10000;
        // A modal dialog keeps doClick, and so click, from returning until the dialog closes, so a
        // separate thread polls the windows and disposes the dialog through invokeLater.
        Thread closer = new Thread(() -> {
            // Gives up after ten seconds; if no dialog appears, the returned message is null.
            while (message[0] == null && System.currentTimeMillis() < deadline) {
                for (Window w : Window.getWindows()) {
                    JOptionPane pane = w instanceof JDialog && w.isShowing() ? find((JDialog) w, JOptionPane.class, null) : null;
                    if (pane != null) {
                        message[0] = pane.getMessage();
                        SwingUtilities.invokeLater(w::dispose);
                    }
                }
                Thread.yield();
            }
        });
        closer.start();
        click(button);
        closer.join();
        return message[0];
    }

    /** Clicks a button that ends in System.exit and returns the status that exit was given. */
    private static int exitCode(AbstractButton button) throws Exception {
        // -1 is returned if exit was never called.
        final int[] status = {-1};
        // The manager allows every permission but exit; checkExit records the status and throws,
        // so the JVM keeps running.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit trapped");
            }
        });
        try {
            click(button);
        } catch (InvocationTargetException e) {
            // The SecurityException thrown on the event thread reaches invokeAndWait wrapped as
            // the cause of this exception.
            assertTrue(e.getCause() instanceof SecurityException);
        } finally {
            // Removed in finally so later tests run without the manager.
            System.setSecurityManager(null);
        }
        return status[0];
    }

    private static String read(File file) throws Exception {
        // ISO-8859-1 maps each byte to one character, so any file decodes without error for the
        // contains checks.
        return new String(Files.readAllBytes(file.toPath()), "ISO-8859-1");
    }

    private static void click(AbstractButton button) throws Exception {
        // invokeAndWait returns only after the click's listeners have finished.
        onEdt(button::doClick);
    }

    private static void onEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    private AbstractButton button(String text) {
        return find(AbstractButton.class, text);
    }

    private <T extends Component> T find(Class<T> type, String text) {
        return find(frame, type, text);
    }

    /**
     * Depth-first search that returns the first match in component order, or null if there is
     * none; a non-null text casts the match to AbstractButton, so text is only passed for button
     * types.
     */
    private static <T extends Component> T find(Container parent, Class<T> type, String text) {
        for (Component c : parent.getComponents()) {
            if (type.isInstance(c) && (text == null || text.equals(((AbstractButton) c).getText()))) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                T found = find((Container) c, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
