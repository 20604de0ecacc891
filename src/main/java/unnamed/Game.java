package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;

/**
 * The game's static state: the screen and font, the keys of the current frame and the saves of
 * the two slots. A bar is {value, max}; save type 1 is a manual save and 2 an auto-save.
 */
public final class Game
{
    private static final int UP = 1;
    private static final int DOWN = 2;
    private static final int SELECT = 4;
    private static final int CONFIRM = 8;
    private static final int BACK = 16;

    public static int screenWidth;
    public static int screenHeight;
    public static int canvasHeight;
    public static Font font;
    public static int lineHeight;
    public static int margin;
    public static boolean soundOn;
    public static int loadMode;

    public static int dbIndex;
    public static boolean[] saveExists = new boolean[2];
    public static int[] saveTypes = new int[2];
    public static int[][] hpBars = new int[2][2];
    public static int[][] mpBars = new int[2][2];
    public static int[][] expBars = new int[2][2];

    private static int pressed;
    private static int held;

    static void init(Canvas canvas) {
        screenWidth = canvas.getWidth();
        screenHeight = canvas.getHeight();
        canvasHeight = canvas.getHeight();
        font = Font.getDefaultFont();
        lineHeight = font.getHeight();
        margin = (font.stringWidth("返回") + 1) / 2;
    }

    /**
     * Navigation keys come by game action; the soft keys (-6 left, -7 right) and 2, 8 and 5 by
     * code.
     */
    static void keyPressed(int keyCode, int action) {
        int key = keyOf(keyCode, action);
        pressed |= key;
        held |= key;
    }

    static void keyReleased(int keyCode, int action) {
        held &= ~keyOf(keyCode, action);
    }

    private static int keyOf(int keyCode, int action) {
        if (keyCode == -6)
            return CONFIRM;
        if (keyCode == -7)
            return BACK;
        if (keyCode == Canvas.KEY_NUM2 || action == Canvas.UP)
            return UP;
        if (keyCode == Canvas.KEY_NUM8 || action == Canvas.DOWN)
            return DOWN;
        if (keyCode == Canvas.KEY_NUM5 || action == Canvas.FIRE)
            return SELECT;
        return 0;
    }

    public static boolean isUpPressed() {
        return (pressed & UP) != 0;
    }

    public static boolean isDownPressed() {
        return (pressed & DOWN) != 0;
    }

    public static boolean isSelectPressed() {
        return (pressed & SELECT) != 0;
    }

    public static boolean isConfirmPressed() {
        return (pressed & CONFIRM) != 0;
    }

    public static boolean isBackPressed() {
        return (pressed & BACK) != 0;
    }

    public static boolean isUpHeld() {
        return (held & UP) != 0;
    }

    public static boolean isDownHeld() {
        return (held & DOWN) != 0;
    }

    public static void endFrame() {
        pressed = 0;
    }

    public static void resetState() {
        pressed = 0;
        held = 0;
    }

    /**
     * Slot dbIndex back to a new game's data, held here until the record store records it.
     */
    public static void clearSave() {
        saveTypes[dbIndex] = 1;
        hpBars[dbIndex] = new int[] {100, 100};
        mpBars[dbIndex] = new int[] {50, 50};
        expBars[dbIndex] = new int[] {0, 100};
    }
}
