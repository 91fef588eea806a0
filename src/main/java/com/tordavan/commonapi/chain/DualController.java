/*
 * Gives callers one object that starts, stops and resets a PrimaryController and a SideController.
 * Both are linked back to it during construction, and TextHolder state is forwarded only to the
 * side controller.
 */
package com.tordavan.commonapi.chain;

//links a primary and a secondary controller with start, stop and reset.
public class DualController {	
	
	protected PrimaryController primary;
	protected SideController secondary;
	
	public DualController(PrimaryController primary, SideController secondary) {
		super();
		this.primary = primary;
		this.secondary = secondary;
		this.primary.setOwner(this);
		this.secondary.setController(this);
	}
		
	public void startPrimary() {
		primary.start();
	}
	
	public void stopPrimary() {
		primary.stop();
	}
	
	public void startSecondary() {
		secondary.start();
	}

	public void stopSecondary() {
		secondary.stop();
	}
	
	public void resetAll() {
		primary.reset();
		secondary.reset();
	}
	
	public void setState(TextHolder s) {
		secondary.setState(s);
	}
	
}
