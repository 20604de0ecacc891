package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

public final class StringUtil
{
    /**
     * Splits text at each separator. A separator at the end gives no empty last piece.
     */
    public static String[] split(String text, String separator) {
        Vector pieces = new Vector();
        int start = 0;
        int end;
        while ((end = text.indexOf(separator, start)) != -1) {
            pieces.addElement(text.substring(start, end));
            start = end + separator.length();
        }
        if (start < text.length())
            pieces.addElement(text.substring(start));
        String[] result = new String[pieces.size()];
        pieces.copyInto(result);
        return result;
    }

    /**
     * Wraps text into lines no wider than width; a line may break between any two characters.
     */
    public static String[] wrap(Font font, String text, int width) {
        Vector lines = new Vector();
        int start = 0;
        for (int end = start + 1; end < text.length(); end++)
            if (font.substringWidth(text, start, end + 1 - start) > width) {
                lines.addElement(text.substring(start, end));
                start = end;
            }
        lines.addElement(text.substring(start));
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }

    public static Image load(String path) {
        try {
            return Image.createImage(path);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
