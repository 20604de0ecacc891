package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Draws a bar {value, max} filled in proportion of value to max.
 */
public final class BarPainter
{
    public static final int WIDTH = 100;
    private static final int HEIGHT = 8;
    // {frame, fill, empty} of each style
    private static final int[][] COLORS = {{0xf5eabc, 0xc83c28, 0x3c1408}};

    public static void draw(Graphics g, int[] bar, int style, int x, int y) {
        g.setColor(COLORS[style][2]);
        g.fillRect(x, y, WIDTH, HEIGHT);
        g.setColor(COLORS[style][1]);
        if (bar[1] > 0)
            g.fillRect(x, y, WIDTH * bar[0] / bar[1], HEIGHT);
        g.setColor(COLORS[style][0]);
        g.drawRect(x, y, WIDTH, HEIGHT);
    }
}
