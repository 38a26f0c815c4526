/*
 * Declares one abstract execute step for subclasses to implement.
 */
package com.gallafen.task2;

public abstract class ActionTask {

	public abstract void execute();
	
}
