package unnamed;

import java.util.TimerTask;

/**
 * Delayed flag reset. Mode 0 hides Qiqi's skill and resets qiqiFrame, mode 1 clears
 * QiqiRole.active, and any other mode does nothing.
 */
final class FlagResetTask extends TimerTask {

	private int mode;

	FlagResetTask(int mode) {
		this.mode = mode;
	}

	public final void run() {
		switch (mode) {
			case 0: {
				GameView.qiqiSkillShown = false;
				GameView.qiqiFrame = 0;
				break;
			}
			case 1: {
				QiqiRole.active = false;
				break;
			}
		}
	}

}
