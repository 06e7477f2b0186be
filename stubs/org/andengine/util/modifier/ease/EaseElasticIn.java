// Stand-in for AndEngine: a growing spring swing into the end.
package org.andengine.util.modifier.ease;

public class EaseElasticIn implements IEaseFunction {
	private static final EaseElasticIn INSTANCE = new EaseElasticIn();

	public static EaseElasticIn getInstance() { return INSTANCE; }

	@Override
	public float getPercentage(float percent) {
		return -swing(percent - 1, 1, 0.3f);
	}

	/** 2^(10 t growth) sin((t - period/4) 2π / period): a swing that grows, or dies with growth -1. */
	static float swing(float t, int growth, float period) {
		return (float) (Math.pow(2, 10 * t * growth) * Math.sin((t - period / 4) * 2 * Math.PI / period));
	}
}
