/*
 * Writes a temporary JAD holding only loadMode and starts the emulator with it. It stores a slot 0
 * save through RMS, then checks that two selects from state 3 show the record store view with that
 * save's hp bar.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import org.junit.Test;

/** Job 7 with the application property loadMode 1: the slot loads through the save menu. */
public class LoadModeTest
{
    @Test
    public void job7LoadASlotThroughTheSaveMenu() throws Exception {
        File jad = File.createTempFile("loadMode", ".jad");
        jad.deleteOnExit();
        FileWriter writer = new FileWriter(jad);
        writer.write("loadMode: 1\n");
        writer.close();
        Phone.start("--propertiesjad", jad.getPath());
        assertEquals(1, Game.loadMode);
        // Type 1, hp 70/120, mp 6/60, exp 8/200.
        Phone.save(0, 1, 70, 120, 6, 60, 8, 200);
        new SaveSlots();
        // SaveSlots has just read the save into Game. Blanking hp means the last assertion passes
        // only if the menu path reads the record again.
        Game.hpBars[0] = new int[2];
        Phone.state(3);
        Phone.press(Phone.SELECT);
        Phone.press(Phone.SELECT);
        assertSame(Phone.app.recordStore, Phone.current());
        assertArrayEquals(new int[] {70, 120}, Game.hpBars[0]);
    }
}
