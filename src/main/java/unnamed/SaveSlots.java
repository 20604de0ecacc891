package unnamed;

import java.io.DataInputStream;

/**
 * The two save slots: reads both from the record store when the game starts.
 */
public final class SaveSlots
{
    public SaveSlots() {
        for (int i = 0; i < Game.saveExists.length; i++) {
            DataInputStream dis = RecordStore.record(i);
            if (dis != null)
                RecordStore.read(i, dis);
        }
    }

    public final void select(int slot) {
        Game.dbIndex = slot;
    }
}
