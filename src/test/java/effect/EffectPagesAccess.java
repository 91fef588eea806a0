package effect;

import com.activity.EpsActivity;

/** EffectPages for the tests of effect's sub-packages. */
public class EffectPagesAccess {
	public static EpsActivity open(int page) throws Exception {
		return EffectPages.open(page);
	}

	public static void close() {
		EffectPages.close();
	}

	public static void settle(int ms) throws InterruptedException {
		EffectPages.settle(ms);
	}
}
