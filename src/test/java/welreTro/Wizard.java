package welreTro;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

/**
 * Drives the wizard the way the program joins it: an LWMainFrame shown on screen, its buttons
 * clicked on the event thread, its message boxes read and closed. Exits are caught, not taken.
 * Each test starts from a working directory (target/work) without lessons, MIDI files or
 * password, and ends with every window closed.
 */
abstract class Wizard {
  /**
   * Synchronized because checkExit can run on the event thread while the test thread reads the
   * list.
   */
  static final List<Integer> exits = Collections.synchronizedList(new ArrayList<Integer>());

  @BeforeAll
  static void trapExits() {
    // On Java 18 and later this needs the system property java.security.manager=allow or it
    // throws.
    System.setSecurityManager(new SecurityManager() {
      // Left empty so every other permission is granted.
      public void checkPermission(Permission perm) {
      }

      public void checkExit(int status) {
        exits.add(status);
        // Throwing stops the exit, so the test keeps running and sees the status recorded.
        throw new SecurityException("exit " + status);
      }
    });
  }

  @AfterAll
  static void releaseExits() {
    // Restored so the JVM can exit normally after the class.
    System.setSecurityManager(null);
  }

  @BeforeEach
  void clean() {
    delete(new File(WizConst.WIZARD_LESSONS_PATH));
    delete(new File("lib/wizard/lessons.pkg"));
    delete(new File(WizConst.WIZARD_MIDI_FILE_PATH));
    delete(new File("lib/settings/settings.txt"));
    // The list is static and shared by every test, so it is emptied before each one.
    exits.clear();
  }

  static void delete(File file) {
    // listFiles gives null for a plain file or a missing path. Those go straight to delete, whose
    // failure on a missing path is ignored.
    File[] children = file.listFiles();
    if (children != null) for (File child : children) delete(child);
    file.delete();
  }

  static LWMainFrame open() throws Exception {
    LWMainFrame frame = edt(() -> new LWMainFrame());
    CountDownLatch opened = new CountDownLatch(1);
    // Added before setVisible so the windowOpened event cannot be missed.
    frame.addWindowListener(new WindowAdapter() {
      public void windowOpened(WindowEvent e) {
        opened.countDown();
      }
    });
    edt(() -> {
      frame.setSize(800, 600);
      frame.setVisible(true);
    });
    if (!opened.await(20, TimeUnit.SECONDS)) throw new AssertionError("the wizard did not open");
    // Lets the events queued by opening run, such as showing the password box.
    idle();
    return frame;
  }

  @AfterEach
  void closeAll() throws Exception {
    for (Window window : Window.getWindows()) {
      if (window instanceof LWMainFrame && ((LWMainFrame) window).midiFilePanel.player != null)
        ((LWMainFrame) window).midiFilePanel.player.close();
      // The disposes are queued; idle's empty task runs after them, so they are done when it
      // returns.
      SwingUtilities.invokeLater(window::dispose);
    }
    idle();
  }

  /**
   * Like Runnable, but may throw checked exceptions.
   */
  interface Action {
    void run() throws Exception;
  }

  static void edt(Action action) throws Exception {
    edt(() -> {
      action.run();
      return null;
    });
  }

  /**
   * Must not be called on the event thread, where invokeAndWait throws. Exceptions are carried
   * back and rethrown on the test thread. An Error arrives wrapped by invokeAndWait.
   */
  static <T> T edt(Callable<T> callable) throws Exception {
    AtomicReference<T> result = new AtomicReference<T>();
    AtomicReference<Exception> failure = new AtomicReference<Exception>();
    SwingUtilities.invokeAndWait(() -> {
      try {
        result.set(callable.call());
      }
      catch (Exception ex) {
        failure.set(ex);
      }
    });
    if (failure.get() != null) throw failure.get();
    return result.get();
  }

  /**
   * Returns once every event queued before it has been handled.
   */
  static void idle() throws Exception {
    edt(() -> {
    });
  }

  /** Runs on the event thread without waiting for it to end: it may open a modal box. */
  static void later(Runnable action) throws Exception {
    SwingUtilities.invokeLater(action);
    // A modal box still pumps events, so idle returns even while it stays open.
    idle();
  }

  /** Clicks on the event thread without waiting for the click to end: it may open a modal box. */
  static void click(AbstractButton button) throws Exception {
    later(button::doClick);
  }

  static void next(LWMainFrame frame) throws Exception {
    click(frame.btnNext);
  }

  static void previous(LWMainFrame frame) throws Exception {
    click(frame.btnPrevious);
  }

  static int page(LWMainFrame frame) throws Exception {
    return edt(() -> frame.tabbedPane.getSelectedIndex());
  }

  /** Types into a field as a user would: the text changes, then the key is released. */
  static void type(JTextComponent field, String text) throws Exception {
    edt(() -> field.setText(text));
    // Queued rather than waited for, as the key handler may open a modal message box.
    SwingUtilities.invokeLater(() -> field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED,
        System.currentTimeMillis(), 0, KeyEvent.VK_A, 'a')));
    idle();
  }

  static void waitFor(String what, BooleanSupplier condition) throws Exception {
    // Gives up after 20 seconds, polling every 50 ms. The condition is read on the test thread,
    // not the event thread.
    long end = System.currentTimeMillis() + 20000;
    while (!condition.getAsBoolean()) {
      if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
      Thread.sleep(50);
    }
  }

  static <T extends Window> T window(Class<T> type) throws Exception {
    AtomicReference<T> found = new AtomicReference<T>();
    waitFor(type.getSimpleName(), () -> {
      for (Window window : Window.getWindows())
        if (type.isInstance(window) && window.isShowing()) found.set(type.cast(window));
      return found.get() != null;
    });
    return found.get();
  }

  /** A component of the type in a window now showing, such as a message box, once it is there. */
  static <T extends Component> T shown(Class<T> type) throws Exception {
    AtomicReference<T> found = new AtomicReference<T>();
    waitFor(type.getSimpleName(), () -> {
      for (Window window : Window.getWindows())
        if (window.isShowing()) {
          T component = find(window, type, c -> c.isShowing());
          if (component != null) found.set(component);
        }
      return found.get() != null;
    });
    return found.get();
  }

  static boolean dialogShowing() {
    for (Window window : Window.getWindows())
      if (window instanceof Dialog && window.isShowing()) return true;
    return false;
  }

  /** Reads the message box now showing and closes it with its first button. */
  static String message() throws Exception {
    JOptionPane pane = shown(JOptionPane.class);
    String text = String.valueOf(pane.getMessage());
    // Setting the value closes the box JOptionPane made. Waiting for it to close keeps the next
    // shown() from finding it again.
    edt(() -> pane.setValue(JOptionPane.OK_OPTION));
    waitFor("the message box to close", () -> !pane.isShowing());
    return text;
  }

  /** Answers the input box now showing. */
  static String answer(String answer) throws Exception {
    JOptionPane pane = shown(JOptionPane.class);
    String text = String.valueOf(pane.getMessage());
    edt(() -> {
      // The input value is set before the value, since the box closes when the value is set.
      pane.setInputValue(answer);
      pane.setValue(JOptionPane.OK_OPTION);
    });
    return text;
  }

  /**
   * Depth first; the first match in component order wins. The root itself is not tested, and null
   * means none.
   */
  static <T extends Component> T find(Container root, Class<T> type, Predicate<T> test) {
    for (Component child : root.getComponents()) {
      if (type.isInstance(child) && test.test(type.cast(child))) return type.cast(child);
      if (child instanceof Container) {
        T found = find((Container) child, type, test);
        if (found != null) return found;
      }
    }
    return null;
  }

  static AbstractButton button(Container root, String text) {
    AbstractButton button = find(root, AbstractButton.class, b -> text.equals(b.getText()));
    // Fails at once; there is no waiting for the button to appear.
    if (button == null) throw new AssertionError("no button " + text);
    return button;
  }
}
