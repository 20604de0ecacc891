/*
 * Starts the emulator once for the whole class, so every test shares one running game. Each test
 * begins by forcing a menu state with Phone.state, and get reads GameScreen's private fields by
 * reflection.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.media.Player;
import org.junit.BeforeClass;
import org.junit.Test;

/** The main menu's entries that return to it: jobs 4, 9, 10, 11, 12 and 13. */
public class MenuTest
{
    @BeforeClass
    public static void start() {
        Phone.start();
    }

    private static Object get(String name) {
        return Phone.get(Phone.screen, name);
    }

    @Test
    public void job4MenuMovesSkipLoadWithoutSaveAndWrap() {
        Phone.state(2);
        // From state 2, down goes to 4, skipping 3 while slot 1 holds no save. menuAnim is 3 right
        // after the move, and the test then waits for it to reach 2.
        Phone.press(Phone.DOWN);
        assertEquals(4, Phone.screen.menuState);
        assertEquals(2, Phone.screen.selectedIndex);
        assertEquals(3, get("menuAnim"));
        Phone.waitFor(() -> get("menuAnim").equals(2));
        // Two ups from 4 land on 8, and down from 8 wraps to 2.
        Phone.press(Phone.UP);
        Phone.press(Phone.UP);
        assertEquals(8, Phone.screen.menuState);
        assertEquals(6, Phone.screen.selectedIndex);
        Phone.press(Phone.DOWN);
        assertEquals(2, Phone.screen.menuState);
        // saveExists[1] is set only around the press, so later tests still see no slot 1 save.
        Game.saveExists[1] = true;
        Phone.press(Phone.DOWN);
        Game.saveExists[1] = false;
        assertEquals(3, Phone.screen.menuState);
    }

    @Test
    public void job9MoreGamesBackReturnsToItsEntry() {
        Phone.state(4);
        Phone.press(Phone.SELECT);
        assertEquals(11, Phone.screen.menuState);
        Phone.press(Phone.BACK);
        assertEquals(4, Phone.screen.menuState);
        assertEquals(2, Phone.screen.selectedIndex);
    }

    @Test
    public void job10SoundToggle() {
        Phone.state(5);
        // Starts from whatever sound setting earlier tests left. Each toggle must also start or
        // stop the app's player to match.
        boolean on = Game.soundOn;
        Phone.press(Phone.SELECT);
        assertEquals(!on, Game.soundOn);
        assertEquals(Game.soundOn, Phone.app.player.getState() == Player.STARTED);
        Phone.press(Phone.SELECT);
        assertEquals(on, Game.soundOn);
        assertEquals(on, Phone.app.player.getState() == Player.STARTED);
    }

    @Test
    public void job11HelpShowsEveryLineInItsBox() {
        Phone.state(6);
        Phone.press(Phone.SELECT);
        assertEquals(12, Phone.screen.menuState);
        String[] lines = (String[])get("helpLines");
        Rect box = (Rect)get("helpBoxPos");
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < lines.length; i++) {
            assertTrue(Game.font.stringWidth(lines[i]) <= box.width);
            text.append(lines[i]);
        }
        assertTrue(text.toString().startsWith("操作说明左软键：确定/菜单右软键：返回导航键或数字键2/8/4/6"));
        assertTrue(text.toString().endsWith("系统：使用游戏相关功能。"));
        assertTrue(GameScreen.helpPageCount * (box.height / Game.lineHeight) >= lines.length);
        // One more down than there are pages: the page stops at the last, helpPageCount - 1,
        // instead of wrapping.
        for (int i = 0; i <= GameScreen.helpPageCount; i++)
            Phone.press(Phone.DOWN);
        assertEquals(GameScreen.helpPageCount - 1, Phone.screen.helpPage);
        Phone.press(Phone.UP);
        // Math.max covers a single page, where up stays at 0.
        assertEquals(Math.max(0, GameScreen.helpPageCount - 2), Phone.screen.helpPage);
        Phone.press(Phone.BACK);
        assertEquals(6, Phone.screen.menuState);
    }

    @Test
    public void job12AboutScrollsAndComesRound() throws Exception {
        Phone.state(7);
        Phone.press(Phone.SELECT);
        assertEquals(13, Phone.screen.menuState);
        String[] lines = (String[])get("aboutLines");
        Rect box = (Rect)get("helpBoxPos");
        for (int i = 0; i < lines.length; i++)
            assertTrue(Game.font.stringWidth(lines[i]) <= box.width);
        int offset = ((Integer)get("scrollOffset")).intValue();
        Phone.waitFor(() -> ((Integer)get("scrollOffset")).intValue() > offset);
        // Set under the app's lock so no frame sees the change half done. An offset of the full
        // text height ends the scroll, which the test then expects to come back to -box.height.
        synchronized (Phone.app) {
            Phone.field(Phone.screen, "scrollOffset").setInt(Phone.screen, lines.length * Game.font.getHeight());
        }
        Phone.waitFor(() -> ((Integer)get("scrollOffset")).intValue() == -box.height);
        Phone.press(Phone.CONFIRM);
        assertEquals(7, Phone.screen.menuState);
    }

    @Test
    public void job13ExitDialogBackReturnsToItsEntry() {
        Phone.state(8);
        Phone.press(Phone.SELECT);
        assertEquals(14, Phone.screen.menuState);
        Phone.press(Phone.BACK);
        assertEquals(8, Phone.screen.menuState);
    }
}
