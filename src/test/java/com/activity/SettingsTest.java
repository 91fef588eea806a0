package com.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.tordavan.core.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The reader's last position, saved when it leaves a page and read back as BookmarkPanel.refresh reads it
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Test
	public void lastPositionSurvivesARestart() {
		Application app = RuntimeEnvironment.getApplication();
		AppContext.appContext = app;
		assertFalse(new Settings().hasLastPosition());

		Settings.getInstance().setLastPosition(app, "a2", 3);

		// a new process: only the app's context is known until the reader saves again
		Settings restarted = new Settings();
		assertTrue(restarted.hasLastPosition());
		assertFalse(restarted.isRestoreDisabled());
		assertEquals("a2", restarted.getLastArticleId());
		assertEquals(3, restarted.getLastPageCount());
		AppContext.appContext = null;
	}
}
