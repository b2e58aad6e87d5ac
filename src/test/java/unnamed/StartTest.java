package unnamed;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {

    @Test
    public void startShowsTheSoundPrompt() {
        Emu.start("com.norrivia.MainMIDlet");
        assertTrue(Emu.current(d -> d instanceof SoundConfirmCanvas, 5000) instanceof SoundConfirmCanvas);
    }
}
