// Stand-in for AndEngine: a spring swing that grows in the first half and dies in the second.
package org.andengine.util.modifier.ease;

public class EaseElasticInOut implements IEaseFunction {
	private static final EaseElasticInOut INSTANCE = new EaseElasticInOut();

	public static EaseElasticInOut getInstance() { return INSTANCE; }

	@Override
	public float getPercentage(float percent) {
		float t = 2 * percent - 1;
		return t < 0 ? -0.5f * EaseElasticIn.swing(t, 1, 0.45f) : 1 + 0.5f * EaseElasticIn.swing(t, -1, 0.45f);
	}
}
