package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {

    /** On a touch screen the first screen asks for the touch kit; either answer goes on to the sound prompt. */
    @Test
    public void touchKitQuestionComesFirstThenTheSoundPrompt() {
        Emu.touchQuestion();
        // The right soft key gives the answer the first assert names; soundPrompt then gives the
        // other one.
        Emu.key(-7);
        Emu.current(d -> d instanceof SoundConfirmCanvas, 5000);
        assertTrue("允许", GameState.touchMode);
        Emu.soundPrompt();
        assertFalse("拒绝", GameState.touchMode);
    }
}
