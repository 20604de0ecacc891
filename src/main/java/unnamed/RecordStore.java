/*
 * Keeps each slot's game in the phone's record store and shows one slot's bars on screen. open
 * writes the slot's Game arrays as seven ints into record 1 of the store named after the slot
 * index, then makes this view current. record and read are the reverse path; SaveSlots uses them
 * at start, and loadResources uses them for one slot. update waits for the back key, closes the
 * store and hands control back to the game screen's slot select. Every method finds its slot
 * through Game.dbIndex, so it must be set before open or loadResources.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStoreException;

/**
 * The record store screen: the game of slot Game.dbIndex. Each slot's save is the one record of
 * the phone's record store named after the slot's index: the save type, then value and max of the
 * hp, mp and exp bars, as ints.
 */
public final class RecordStore implements GameView
{
    /**
     * Open from open until close; record and the test helper open and close stores of their own
     * instead of this one.
     */
    private javax.microedition.rms.RecordStore store;

    /**
     * Opens slot Game.dbIndex's record store, records the current game there and shows it.
     */
    public final void open() {
        int slot = Game.dbIndex;
        try {
            // The second argument creates the store if it is absent, so the first save of slot 0
            // makes a store named "0".
            store = javax.microedition.rms.RecordStore.openRecordStore(String.valueOf(slot), true);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(bytes);
            // The write order is the order read consumes: type, then value and max of hp, mp and
            // exp. A new game from clearSave gives 1, 100, 100, 50, 50, 0, 100.
            dos.writeInt(Game.saveTypes[slot]);
            int[][] bars = {Game.hpBars[slot], Game.mpBars[slot], Game.expBars[slot]};
            for (int i = 0; i < bars.length; i++) {
                dos.writeInt(bars[i][0]);
                dos.writeInt(bars[i][1]);
            }
            byte[] data = bytes.toByteArray();
            // RMS numbers an empty store's first record 1, and later saves overwrite that id, so
            // each store keeps one record.
            if (store.getNumRecords() == 0)
                store.addRecord(data, 0, data.length);
            else
                store.setRecord(1, data, 0, data.length);
            Game.saveExists[slot] = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The view is shown whether or not the write succeeded, with no release, no load and the
        // keys kept.
        GameApp.instance.show(this, false, false, false);
    }

    public final void close() {
        try {
            if (store != null)
                store.closeRecordStore();
        } catch (RecordStoreException e) {
            e.printStackTrace();
        }
        // Nulling the store makes a second close do nothing.
        store = null;
    }

    /**
     * The record of slot's save, or null when the slot holds none.
     */
    static DataInputStream record(int slot) {
        try {
            javax.microedition.rms.RecordStore rs = javax.microedition.rms.RecordStore.openRecordStore(String.valueOf(slot), true);
            // Only record 1 is read, the one open writes.
            byte[] data = rs.getNumRecords() == 0 ? null : rs.getRecord(1);
            rs.closeRecordStore();
            if (data != null)
                return new DataInputStream(new ByteArrayInputStream(data));
        } catch (RecordStoreException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads a record into slot's save in Game.
     */
    static void read(int slot, DataInputStream dis) {
        try {
            // Fills Game's existing arrays in place, so each slot must already hold two-int
            // arrays. A short record throws part way through, leaving the earlier ints written and
            // saveExists unchanged.
            Game.saveTypes[slot] = dis.readInt();
            int[][] bars = {Game.hpBars[slot], Game.mpBars[slot], Game.expBars[slot]};
            for (int i = 0; i < bars.length; i++) {
                bars[i][0] = dis.readInt();
                bars[i][1] = dis.readInt();
            }
            Game.saveExists[slot] = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void loadResources() {
        // With no record, Game's data for the slot stays as it was.
        DataInputStream dis = record(Game.dbIndex);
        if (dis != null)
            loadState(dis);
    }

    public final void loadState(DataInputStream dis) {
        read(Game.dbIndex, dis);
    }

    public final void update() {
        // The back key closes the store and returns to the game screen, releasing this view's
        // images and clearing keys, then reopens the slot select at this slot.
        if (Game.isBackPressed())
        {
            close();
            GameApp.instance.show(GameApp.instance.gameScreen, true, false, true);
            GameApp.instance.gameScreen.openSlotSelect(Game.dbIndex);
        }
        // Clears this frame's presses so they do not reach the next update.
        Game.endFrame();
    }

    public final void render(Graphics g) {
        int slot = Game.dbIndex;
        g.setColor(0);
        g.fillRect(0, 0, Game.screenWidth, Game.screenHeight);
        g.setColor(0xffffff);
        g.drawString(slot == 0 ? "存档一" : "存档二", Game.screenWidth / 2, Game.screenHeight / 2 - 2 * Game.lineHeight, Graphics.TOP | Graphics.HCENTER);
        int[][] bars = {Game.hpBars[slot], Game.mpBars[slot], Game.expBars[slot]};
        // With i - 1 running from -1 to 1, hp sits one line above the centre, mp at it and exp one
        // line below.
        for (int i = 0; i < bars.length; i++)
            BarPainter.draw(g, bars[i], 0, (Game.screenWidth - BarPainter.WIDTH) / 2, Game.screenHeight / 2 + (i - 1) * Game.lineHeight);
        g.setColor(0xffffff);
        // Anchor 0 draws from the top left, two margins in from the right edge.
        g.drawString("返回", Game.screenWidth - (Game.margin << 1), Game.screenHeight - Game.lineHeight, 0);
    }

    public final void releaseImages() {
    }

    public final void handleEvent(Event event) {
    }
}
