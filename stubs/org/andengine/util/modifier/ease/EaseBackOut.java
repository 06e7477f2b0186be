// Stand-in for AndEngine: eases out past the end and back.
package org.andengine.util.modifier.ease;

public class EaseBackOut implements IEaseFunction {
	private static final EaseBackOut INSTANCE = new EaseBackOut();

	public static EaseBackOut getInstance() { return INSTANCE; }

	@Override
	public float getPercentage(float percent) {
		float t = percent - 1;
		return t * t * (2.70158f * t + 1.70158f) + 1;
	}
}
