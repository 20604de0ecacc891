package unnamed;

/**
 * A rectangle of a sprite part, relative to the point the part is drawn at.
 */
public final class Rect
{
    public int x;
    public int y;
    public int width;
    public int height;

    public Rect(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
