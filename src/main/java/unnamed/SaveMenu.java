package unnamed;

import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The save menu: its messages, and the actions that load a slot and go back into the game.
 */
public final class SaveMenu implements GameView
{
    public Vector messages = new Vector();

    public final void showMessage(String text, int width) {
        String[] lines = StringUtil.wrap(Game.font, text, width);
        for (int i = 0; i < lines.length; i++)
            messages.addElement(lines[i]);
    }

    /**
     * LOAD reads slot Game.dbIndex's save; RESUME shows the record store screen with it.
     */
    public final void setAction(int action) {
        switch (action) {
        case Actions.LOAD:
            GameApp.instance.recordStore.loadResources();
            break;

        case Actions.RESUME:
            GameApp.instance.show(GameApp.instance.recordStore, false, false, false);
            break;
        }
    }

    public final void loadResources() {
    }

    public final void update() {
        Game.endFrame();
    }

    public final void render(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, Game.screenWidth, Game.screenHeight);
        g.setColor(0xffffff);
        for (int i = 0; i < messages.size(); i++)
            g.drawString((String)messages.elementAt(i), 0, i * Game.lineHeight, 0);
    }

    public final void releaseImages() {
    }

    public final void loadState(DataInputStream dis) {
    }

    public final void handleEvent(Event event) {
    }
}
