package cat.platform.j2me;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.Game;
import unnamed.GameApp;

/**
 * The MIDlet the phone starts. Its first startApp reads the loadMode property and makes GameApp
 * current.
 */
public final class MainLet extends MIDlet
{
    public static MainLet instance;

    protected final void startApp() {
        if (instance == this)
            return;
        instance = this;
        String mode = getAppProperty("loadMode");
        if (mode != null)
            Game.loadMode = Integer.parseInt(mode.trim());
        Display.getDisplay(this).setCurrent(new GameApp());
    }

    protected final void pauseApp() {
    }

    protected final void destroyApp(boolean unconditional) {
    }
}
