// Stand-in for AndEngine: an ease curve.
package org.andengine.util.modifier.ease;

public interface IEaseFunction {
	/** Maps the share of the duration that has passed (0 to 1) to the share of the change. */
	float getPercentage(float percent);
}
