/*
 * Drives one phone session through saving and loading. The test methods run in name order and
 * share static Phone and Game state, so each test starts on the screen the previous one left.
 * Tests write saves with Phone.save and then build a new SaveSlots, which refills Game's
 * saveExists, saveTypes, hpBars and mpBars arrays. They then press keys and check which screen is
 * current.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Jobs 5 to 8 and 15 in one session of the phone, in that order. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SaveTest
{
    @BeforeClass
    public static void start() {
        Phone.start();
        Phone.state(2);
    }

    @Test
    public void job05NewGameIsRecordedInSlotDbIndex() throws Exception {
        Phone.press(Phone.SELECT);
        assertSame(Phone.app.recordStore, Phone.current());
        assertTrue(Game.saveExists[0]);
        Phone.press(Phone.BACK);
        // Slot 0's flag and bars are cleared before new SaveSlots, so the checks below pass only
        // if the constructor reads slot 0 back from storage.
        Game.saveExists[0] = false;
        Game.hpBars[0] = new int[2];
        new SaveSlots();
        assertTrue(Game.saveExists[0]);
        assertEquals(1, Game.saveTypes[0]);
        assertArrayEquals(new int[] {100, 100}, Game.hpBars[0]);

        // Moving down and selecting still opens the record store, yet slot 1 has no save at this
        // point.
        Phone.press(Phone.SELECT);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.SELECT);
        assertSame(Phone.app.recordStore, Phone.current());
        assertFalse(Game.saveExists[1]);
        Phone.press(Phone.BACK);
    }

    @Test
    public void job06LoadListReadsTheSavesKept() throws Exception {
        // The first argument is the slot. The fifth and sixth become that slot's mp bar, so here
        // mpBars[1] is {5, 60}.
        Phone.save(1, 1, 30, 120, 5, 60, 7, 200);
        new SaveSlots();
        assertTrue(Game.saveExists[1]);
        assertArrayEquals(new int[] {5, 60}, Game.mpBars[1]);
        Phone.state(3);
        Phone.press(Phone.SELECT);
        assertEquals(10, Phone.screen.menuState);
        // The load list opens with its cursor on the slot held in Game.dbIndex.
        assertEquals(Game.dbIndex, Phone.screen.selectedSlot);
        Phone.press(Phone.DOWN);
        assertEquals(1, Phone.screen.selectedSlot);
        Phone.press(Phone.BACK);
        assertEquals(3, Phone.screen.menuState);
    }

    @Test
    public void job07LoadASlot() throws Exception {
        // The third and fourth arguments become the hp bar, so loading slot 1 must give hpBars[1]
        // = {40, 120}.
        Phone.save(1, 1, 40, 120, 6, 60, 8, 200);
        Phone.press(Phone.SELECT);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.SELECT);
        assertSame(Phone.app.recordStore, Phone.current());
        assertEquals(1, Game.dbIndex);
        assertArrayEquals(new int[] {40, 120}, Game.hpBars[1]);
        Phone.press(Phone.BACK);
    }

    @Test
    public void job08AutoSaveQuestion() throws Exception {
        // A second argument of 2 stores save type 2, which the last check reads back after
        // loading.
        Phone.save(1, 2, 50, 120, 6, 60, 8, 200);
        new SaveSlots();
        Phone.press(Phone.SELECT);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.SELECT);
        assertEquals(19, Phone.screen.menuState);
        Rect dialog = (Rect)Phone.get(Phone.screen, "dialogPos");
        StringBuffer text = new StringBuffer();
        // Every wrapped line must fit the dialog width. Joined together, the lines must equal the
        // whole message, so wrapping drops no characters.
        for (int i = 0; i < Phone.app.saveMenu.messages.size(); i++) {
            String line = (String)Phone.app.saveMenu.messages.elementAt(i);
            assertTrue(Game.font.stringWidth(line) <= dialog.width);
            text.append(line);
        }
        assertEquals("此存档为自动存档，读取后将返回世界地图，是否读取？", text.toString());
        // The wrapped lines, each Game.lineHeight tall, must also fit the dialog height.
        assertTrue(Phone.app.saveMenu.messages.size() * Game.lineHeight <= dialog.height);
        // BACK answers the question without loading and returns to the list in state 10.
        Phone.press(Phone.BACK);
        assertEquals(10, Phone.screen.menuState);
        Phone.press(Phone.SELECT);
        Phone.press(Phone.CONFIRM);
        assertSame(Phone.app.recordStore, Phone.current());
        assertEquals(2, Game.saveTypes[1]);
        Phone.press(Phone.BACK);
    }

    @Test
    public void job15BackToTheTitle() {
        // This test sets state 2 itself rather than relying on where job08 left the menus.
        Phone.state(2);
        Phone.press(Phone.SELECT);
        Phone.press(Phone.BACK);
        assertSame(Phone.screen, Phone.current());
        assertEquals(3, Phone.screen.menuState);
        assertEquals(1, Phone.screen.selectedIndex);
    }
}
