/*
 * Drives the game from JUnit. start runs MainLet in MicroEmulator's headless launcher with an
 * in-memory record store; press feeds key codes straight to GameApp's handlers; and waitFor polls
 * a condition. Reflection helpers read private fields, and save writes a record in the layout
 * RecordStore reads. The test thread and the frame thread share Game's statics, so changes lock on
 * the app as the frame loop does.
 */
package unnamed;

import cat.platform.j2me.MainLet;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;

/** Starts the MIDlet in MicroEmulator's headless launcher on a 240x320 screen and presses its keys. */
final class Phone
{
    /**
     * The soft keys match Game's -6 and -7. The other three reach Game only through getGameAction,
     * so they must map to up, down and fire.
     */
    static final int CONFIRM = -6;
    static final int BACK = -7;
    static final int UP = -1;
    static final int DOWN = -2;
    static final int SELECT = -5;

    static GameApp app;
    static GameScreen screen;
    static final List<String> messages = new ArrayList<String>();

    static {
        // Collects the emulator's message texts, so a test can look for a platform request among
        // them.
        Message.addListener((level, title, text, throwable) -> messages.add(text));
    }

    static void start(String... options) {
        // Cleared so that the wait below sees the new game and not one left from an earlier start.
        GameApp.instance = null;
        List<String> args = new ArrayList<String>(Arrays.asList("--rms", "memory", "--appclassloader", "system",
                "--resizableDevice", "240", "320"));
        args.addAll(Arrays.asList(options));
        args.add(MainLet.class.getName());
        Headless.main(args.toArray(new String[0]));
        // GameApp.instance is set near the end of GameApp's constructor, after the first view is
        // shown.
        waitFor(() -> GameApp.instance != null);
        app = GameApp.instance;
        screen = app.gameScreen;
    }

    /** Presses and releases a key, and waits for the frame that reads it. */
    static void press(int keyCode) {
        // Press and release come together, so only the pressed bits matter. The wait ends once a
        // frame's update has cleared them.
        app.keyPressed(keyCode);
        app.keyReleased(keyCode);
        waitFor(() -> {
            synchronized (app) {
                return !(Game.isUpPressed() || Game.isDownPressed() || Game.isSelectPressed()
                        || Game.isConfirmPressed() || Game.isBackPressed());
            }
        });
    }

    static void waitFor(BooleanSupplier condition) {
        // Gives up after 15 seconds, polling every 20 ms.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Sets the menu state between two frames, as the game does. */
    static void state(int menuState) {
        // Locking on the app puts the change between two of the frame loop's synchronized blocks.
        synchronized (app) {
            screen.menuState = menuState;
            // States 2 to 8 are menu entries with selectedIndex equal to state - 2. For example,
            // state 4 gives 2.
            if (menuState <= 8)
                screen.selectedIndex = menuState - 2;
        }
    }

    static boolean ended() {
        // Ended once the emulator holds no context for the MIDlet.
        return MIDletBridge.getMIDletContext(MainLet.instance) == null;
    }

    static Object current() {
        // Reads GameApp's private current view.
        return get(app, "view");
    }

    static Field field(Object owner, String name) {
        try {
            // getDeclaredField looks only at the owner's own class, not its superclasses.
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) {
            throw new AssertionError(e);
        }
    }

    static Object get(Object owner, String name) {
        try {
            return field(owner, name).get(owner);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    /** Keeps a save in slot's record store, in the game's record format. */
    static void save(int slot, int... ints) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bytes);
        for (int i : ints)
            dos.writeInt(i);
        // Same layout as RecordStore.open: one record, id 1, in the store named after the slot.
        javax.microedition.rms.RecordStore store = javax.microedition.rms.RecordStore.openRecordStore(String.valueOf(slot), true);
        if (store.getNumRecords() == 0)
            store.addRecord(bytes.toByteArray(), 0, bytes.size());
        else
            store.setRecord(1, bytes.toByteArray(), 0, bytes.size());
        store.closeRecordStore();
    }
}
