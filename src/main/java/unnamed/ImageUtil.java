package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageUtil
{
    /**
     * Draws the region (x, y, w, h) of image at (dx, dy), top left.
     */
    public static void drawRegion(Graphics g, Image image, int x, int y, int w, int h, int dx, int dy, int transform) {
        g.drawRegion(image, x, y, w, h, transform, dx, dy, Graphics.TOP | Graphics.LEFT);
    }
}
