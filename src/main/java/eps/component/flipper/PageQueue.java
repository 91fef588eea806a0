/*
 * Tracks image loads pending while a move settles. Activating or enqueueing restarts a 600 ms
 * timeout that clears the queue. Dequeuing the last page while active, or deactivating, ends it
 * early. Its own Handler holds only that timeout, so removeCallbacksAndMessages(null) cancels
 * nothing else.
 */
package eps.component.flipper;

import android.os.Handler;

import util.ImageLoadListener;

import java.util.Vector;

public class PageQueue {
  	
  	Vector pages;
  	boolean active;
  	private int timeoutMs = 600;
  		private 	Handler handler = new Handler();
  	private Runnable clearTask = new QueueClearTask(this);
  	
  	public PageQueue() {
  		active = false;
  		pages = new Vector();
  	}
  	
  	public void enqueue(ImageLoadListener page) {
  		pages.add(page);
  		handler.removeCallbacksAndMessages(null);
  		handler.postDelayed(clearTask, timeoutMs); 	
  	}
  	
  	public boolean dequeue(ImageLoadListener page) {
  		boolean result = pages.remove(page);
  		if (pages.size() == 0 && active) {
  			active = false;
  			handler.removeCallbacksAndMessages(null);
  		}
  		return result;
  	}

  	public void setActive(boolean active) {
  		this.active = active;
  		if (this.active) {
	  		handler.removeCallbacksAndMessages(null);
	  		handler.postDelayed(clearTask, timeoutMs);
  		} else {
	  		handler.removeCallbacksAndMessages(null);  			
	  		pages.clear();
	  		this.active = false;
  		}
  	}

  	public boolean isActive() {
  		return this.active;
  	}
  	
  }
