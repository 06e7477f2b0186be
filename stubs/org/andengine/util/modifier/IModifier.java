// Stand-in for AndEngine: a change to an item that runs over engine ticks.
package org.andengine.util.modifier;

public interface IModifier<T> {
	/** Runs for up to the given seconds and returns how many it used. */
	float onUpdate(float seconds, T item);

	boolean isFinished();

	void reset();
}
