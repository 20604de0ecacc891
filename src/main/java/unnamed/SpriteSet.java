package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Parts cut from one sheet image, and actions that play parts one per drawn frame. The data file
 * at path is text, one entry a line: "p N" starts part N, "i sx sy w h x y" adds to it the piece
 * (sx, sy, w, h) of the sheet drawn at (x, y), "r x y w h" adds a rect, and "a N p0 p1 ..." is
 * action N. The sheet is path + ".png".
 */
public final class SpriteSet
{
    public static final class Part
    {
        private Image sheet;
        private Vector pieces = new Vector();
        private Vector rects = new Vector();

        public final Rect getRect(int index) {
            return (Rect)rects.elementAt(index);
        }

        public final Rect[] getRects(int from, int to) {
            Rect[] result = new Rect[to - from + 1];
            for (int i = from; i <= to; i++)
                result[i - from] = getRect(i);
            return result;
        }

        public final void draw(Graphics g, int x, int y) {
            for (int i = 0; i < pieces.size(); i++)
            {
                int[] p = (int[])pieces.elementAt(i);
                g.drawRegion(sheet, p[0], p[1], p[2], p[3], 0, x + p[4], y + p[5], 0);
            }
        }
    }

    private String path;
    private Image sheet;
    private Vector parts = new Vector();
    private Vector actions = new Vector();
    private int action = -1;
    private int frame;
    private boolean animDone;

    public SpriteSet(SpriteSet previous, String path) {
        this.path = path;
        // A set loaded again from the same file keeps the sheet it already has.
        if (previous != null && path.equals(previous.path))
            sheet = previous.sheet;
        else
            sheet = StringUtil.load(path + ".png");
        try {
            InputStream in = getClass().getResourceAsStream(path);
            StringBuffer text = new StringBuffer();
            int c;
            while ((c = in.read()) != -1)
                text.append((char)c);
            in.close();
            String[] lines = StringUtil.split(text.toString(), "\n");
            Part part = null;
            for (int i = 0; i < lines.length; i++)
            {
                String[] words = StringUtil.split(lines[i], " ");
                if (words.length == 0)
                    continue;
                int[] values = new int[words.length - 1];
                for (int j = 0; j < values.length; j++)
                    values[j] = Integer.parseInt(words[j + 1]);
                if (words[0].equals("p"))
                {
                    part = new Part();
                    part.sheet = sheet;
                    put(parts, values[0], part);
                } else
                if (words[0].equals("i"))
                {
                    part.pieces.addElement(values);
                } else
                if (words[0].equals("r"))
                {
                    part.rects.addElement(new Rect(values[0], values[1], values[2], values[3]));
                } else
                if (words[0].equals("a"))
                {
                    int[] frames = new int[values.length - 1];
                    System.arraycopy(values, 1, frames, 0, frames.length);
                    put(actions, values[0], frames);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void put(Vector vector, int index, Object value) {
        if (vector.size() <= index)
            vector.setSize(index + 1);
        vector.setElementAt(value, index);
    }

    public final Part getPart(int index) {
        return (Part)parts.elementAt(index);
    }

    /**
     * Starts action from its first frame.
     */
    public final void move(int action) {
        this.action = action;
        frame = 0;
        animDone = false;
    }

    /**
     * Makes action current; frame -1 keeps the running frame of the current action.
     */
    public final void setFrame(int action, int frame) {
        if (action != this.action)
            move(action);
        if (frame != -1)
            this.frame = frame;
    }

    /**
     * Draws the current frame of the current action, then moves to the next one. The last frame
     * stays and marks the action done.
     */
    public final void draw(Graphics g, int x, int y) {
        int[] frames = (int[])actions.elementAt(action);
        getPart(frames[frame]).draw(g, x, y);
        if (frame < frames.length - 1)
            frame++;
        else
            animDone = true;
    }

    public final boolean isAnimDone() {
        return animDone;
    }
}
