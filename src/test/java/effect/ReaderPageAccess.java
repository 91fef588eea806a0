package effect;

import com.activity.EpsActivity;

/** ReaderPage for the tests of effect's sub-packages. */
public class ReaderPageAccess {
	public static EpsActivity open(int page) throws Exception {
		return ReaderPage.open(page);
	}

	public static void close() {
		ReaderPage.close();
	}

	public static void settle(int ms) throws InterruptedException {
		ReaderPage.settle(ms);
	}
}
