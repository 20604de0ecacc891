/*
 * Draws a string in the game's font at a point with the given anchor.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TextUtil
{
    public static void drawText(Graphics g, String text, int x, int y, int anchor) {
        g.setFont(Game.font);
        g.drawString(text, x, y, anchor);
    }
}
