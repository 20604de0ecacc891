package unnamed;

import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;

/**
 * A screen that GameApp makes current: update() reads input, render() draws a frame.
 */
public interface GameView
{
    void loadResources();

    void update();

    void render(Graphics g);

    void releaseImages();

    void loadState(DataInputStream dis);

    void handleEvent(Event event);
}
