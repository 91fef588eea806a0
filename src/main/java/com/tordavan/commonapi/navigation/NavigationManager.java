/*
 * Keeps two back stacks of steps, linked through each step's next field, and mode picks the one
 * used: 1 for primary, 2 for secondary. push links a step on top and navigates to it, and pop
 * unlinks the top and navigates to the step beneath. The bottom steps are a HomeStep and a
 * BackStep, and pop never removes them.
 */
package com.tordavan.commonapi.navigation;

import android.content.Context;

import com.activity.Logger;

public final class NavigationManager {
	public static NavigationManager instance;
	public int mode;

	private NavigationStep primaryStack;
	private NavigationStep secondaryStack;
	private boolean backEnabled = true;

	public static synchronized NavigationManager getInstance() {
		if (instance == null) {
			instance = new NavigationManager();
			instance.init();
		}
		return instance;
	}

	public void init() {
		mode = 1;
		primaryStack = new HomeStep();
		secondaryStack = new BackStep();
	}

	public void switchMode(Context source, int newMode) {
		// Leaving mode 2 for mode 1 discards the secondary stack, so the next mode 2 starts from a
		// fresh BackStep.
		if (mode == 2 && newMode == 1) {
			if (secondaryStack != null) {
				// unlink every step of the secondary stack
				while (secondaryStack.getNext() != null) {
					NavigationStep step = secondaryStack.getNext();
					secondaryStack.setNext(null);
					secondaryStack = step;
				}

				secondaryStack = null;
			}

			secondaryStack = new BackStep();
		}

		mode = newMode;
	}

	public void push(Context target, NavigationStep step) {
		// With any mode other than 1 or 2, the step is not stacked but is still navigated to.
		switch (mode) {
		case 1: {
			step.setNext(primaryStack);
			primaryStack = step;
			break;
		}
		case 2: {
			step.setNext(secondaryStack);
			secondaryStack = step;
			break;
		}
		}

		if (step != null) {
			step.navigate(target);
		}
	}

	public void pop(Context target) {
		// Example: with Home <- Issue <- Book, pop makes Issue the top and starts the issues
		// activity.
		NavigationStep preActy = null;
		switch (mode) {
		case 1: {
			if (primaryStack != null) {
				preActy = primaryStack.getNext();

				// A bottom step is never popped; the call only re-enables back.
				if (preActy == null) {
					backEnabled = true;
					return;
				}
				primaryStack.setNext(null);
				primaryStack = preActy;
			}
			break;
		}
		case 2: {
			if (secondaryStack != null) {
				preActy = secondaryStack.getNext();

				if (preActy == null) {
					backEnabled = true;
					return;
				}
				secondaryStack.setNext(null);
				secondaryStack = preActy;
			}
			break;
		}
		}

		if (preActy == null) {
			Logger.log("backhandle", "========> preActy is null");
			backEnabled = true;
		} else {
			if (preActy != null) {
				preActy.navigate(target);
			}
		}
	}

	public boolean getBackEnabled() {
		return backEnabled;
	}

	public void setBackEnabled(boolean enabled) {
		this.backEnabled = enabled;
	}
}
