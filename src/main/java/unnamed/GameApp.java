package unnamed;

import cat.platform.j2me.MainLet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * The full-screen canvas that runs the frame loop: each frame the current view's update(), then
 * its render(g). It owns the views and the music.
 */
public final class GameApp extends GameCanvas implements Runnable
{
    public static GameApp instance;
    public GameScreen gameScreen;
    public RecordStore recordStore;
    public SaveMenu saveMenu;
    public SaveSlots saveSlots;
    private GameView view;
    Player player;
    private boolean running;

    public GameApp() {
        super(false);
        setFullScreenMode(true);
        Game.init(this);
        saveSlots = new SaveSlots();
        recordStore = new RecordStore();
        saveMenu = new SaveMenu();
        gameScreen = new GameScreen(this);
        show(gameScreen, false, true, false);
        instance = this;
        running = true;
        new Thread(this).start();
    }

    /**
     * Makes view current. release drops the current view's images first, load loads view's
     * resources and reset clears the keys.
     */
    public final synchronized void show(GameView view, boolean release, boolean load, boolean reset) {
        if (release && this.view != null)
            this.view.releaseImages();
        if (load)
            view.loadResources();
        if (reset)
            Game.resetState();
        this.view = view;
    }

    public final void run() {
        Graphics g = getGraphics();
        while (running) {
            synchronized (this) {
                view.update();
                g.setFont(Game.font);
                view.render(g);
            }
            flushGraphics();
            try {
                Thread.sleep(80);
            } catch (InterruptedException e) {
            }
        }
        stopMusic();
        MainLet.instance.notifyDestroyed();
    }

    protected final synchronized void keyPressed(int keyCode) {
        Game.keyPressed(keyCode, getGameAction(keyCode));
    }

    protected final synchronized void keyReleased(int keyCode) {
        Game.keyReleased(keyCode, getGameAction(keyCode));
    }

    public final void playMusic() {
        try {
            if (player == null) {
                player = Manager.createPlayer(getClass().getResourceAsStream("/music.mid"), "audio/midi");
                player.setLoopCount(-1);
            }
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void stopMusic() {
        try {
            if (player != null)
                player.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the frame loop; the loop then ends the MIDlet, after the update that called this.
     */
    public final void exitGame() {
        running = false;
    }
}
