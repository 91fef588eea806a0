/*
 * Mutable status and position pair; status stays -1 when no record is found.
 */
package com.tordavan.commonapi.download.task;

public class TaskState {
	public int position = 0;
	public int status = -1;
}
