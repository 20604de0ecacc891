/*
 * Checks the first screens of a fresh session, in name order and on shared static state. It covers
 * the sound question drawn at start, both answers to it, and the intro running on to menu state 2.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Jobs 1 to 3 in the order a player meets them. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest
{
    @BeforeClass
    public static void start() {
        Phone.start();
    }

    @Test
    public void job1StartDrawsTheSoundQuestion() {
        assertSame(Phone.screen, Phone.current());
        assertEquals(16, Phone.screen.menuState);
        // Renders into an off-screen 240x320 image. It then samples one pixel at (120, 85) and one
        // at (5, 315), masking off alpha before comparing colours.
        Image image = Image.createImage(240, 320);
        synchronized (Phone.app) {
            Phone.screen.render(image.getGraphics());
        }
        int[] logo = new int[1];
        int[] question = new int[1];
        image.getRGB(logo, 0, 1, 120, 85, 1, 1);
        image.getRGB(question, 0, 1, 5, 315, 1, 1);
        assertEquals(0x4a2a60, logo[0] & 0xffffff);
        assertEquals(0x303030, question[0] & 0xffffff);
    }

    @Test
    public void job2SoundQuestion() {
        // DOWN is pressed and never released, so isDownHeld must be false after CONFIRM.
        Phone.app.keyPressed(Phone.DOWN);
        Phone.press(Phone.CONFIRM);
        assertEquals(0, Phone.screen.menuState);
        assertTrue(Game.soundOn);
        assertFalse(Game.isDownHeld());
        assertEquals(Player.STARTED, Phone.app.player.getState());

        // Back in state 16, answering with BACK must leave sound off and the player not started.
        Phone.state(16);
        Phone.press(Phone.BACK);
        assertEquals(0, Phone.screen.menuState);
        assertFalse(Game.soundOn);
        assertNotEquals(Player.STARTED, Phone.app.player.getState());
    }

    @Test
    public void job3IntroLeadsToTheMenu() {
        // Waits until the intro reaches state 2. By then the background and the first logo image
        // must have been dropped.
        Phone.waitFor(() -> Phone.screen.menuState == 2);
        assertNull(Phone.get(Phone.screen, "bgImage"));
        assertNull(((Image[])Phone.get(Phone.screen, "logoImages"))[0]);
    }
}
