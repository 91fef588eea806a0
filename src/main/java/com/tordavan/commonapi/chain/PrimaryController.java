/*
 * Base for the main half of a DualController: subclasses supply start, stop and reset, and
 * DualController's constructor sets the owner field.
 */
package com.tordavan.commonapi.chain;

public abstract class PrimaryController {
	protected DualController owner;
	
	public DualController getOwner() {
		return owner;
	}
	
	public void setOwner(DualController owner) {
		this.owner = owner;
	}
	
	public abstract void start();
	public abstract void stop();
	public abstract void reset();
	
}
