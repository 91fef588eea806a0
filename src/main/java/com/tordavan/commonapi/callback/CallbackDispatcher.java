/*
 * Stores Callback objects in the order added; dispatch calls each one in turn and re-reads the
 * size every pass, so callbacks added during dispatch also run.
 */
package com.tordavan.commonapi.callback;

import java.util.ArrayList;

public abstract class CallbackDispatcher {
	
	public ArrayList callbacks=new ArrayList();
	
	public void addCallback(Callback c) {callbacks.add(c);}
	
	public void dispatch() {
		for (int i=0; i<callbacks.size(); i++) {
			((Callback)callbacks.get(i)).call();
		}
	}
	
}
