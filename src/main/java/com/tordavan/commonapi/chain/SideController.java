/*
 * Base for the second half of a DualController: subclasses supply start, stop and reset, and can
 * read the controller and TextHolder state that DualController assigns.
 */
package com.tordavan.commonapi.chain;

public abstract class SideController {
	
	protected DualController controller;
	protected TextHolder state;
	
	public void setController(DualController controller) {
		this.controller = controller;
	}
	
	public void setState(TextHolder state) {
		this.state = state;
	}
	
	public abstract void start();
	public abstract void stop();
	public abstract void reset();
	
}
