/*
 * The PageQueue timeout: drops every pending page and marks the queue inactive.
 */
package eps.component.flipper;

class QueueClearTask implements Runnable {
	final PageQueue queue;

	QueueClearTask(PageQueue queue) {
		this.queue = queue;
	}
	
	@Override
	public void run() {
		this.queue.pages.clear();
		this.queue.active = false;
	}

};
