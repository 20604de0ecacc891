/*
 * Each test forces GameScreen's menu state between frames, presses keys through Phone and polls
 * until the emulator holds no context for the MIDlet.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

/** The ways that end the MIDlet: jobs 9, 13 and 14, each on a newly started phone. */
public class ExitTest
{
    @Before
    public void start() {
        Phone.start();
    }

    @Test
    public void job9MoreGamesConfirmEndsAndRequestsThePage() {
        Phone.state(4);
        Phone.press(Phone.SELECT);
        Phone.press(Phone.CONFIRM);
        // Ending happens on the frame loop's thread after the update that read the key, so the
        // test polls instead of checking at once.
        Phone.waitFor(Phone::ended);
        Phone.waitFor(() -> Phone.messages.contains("MIDlet requests that the device handle the following URL: http://games.portal.example/more"));
    }

    @Test
    public void job13ExitConfirmThenBackEnds() {
        Phone.state(8);
        Phone.press(Phone.SELECT);
        Phone.press(Phone.CONFIRM);
        // After the confirm, the state is 11 with exitConfirmed set but the MIDlet still running.
        // Only the back key that follows ends it.
        assertEquals(11, Phone.screen.menuState);
        assertTrue(((Boolean)Phone.get(Phone.screen, "exitConfirmed")).booleanValue());
        assertFalse(Phone.ended());
        Phone.press(Phone.BACK);
        Phone.waitFor(Phone::ended);
    }

    @Test
    public void job14GameOver() {
        Phone.state(15);
        Phone.press(Phone.CONFIRM);
        assertEquals(2, Phone.screen.menuState);
        Phone.state(18);
        Phone.press(Phone.BACK);
        Phone.waitFor(Phone::ended);
    }
}
