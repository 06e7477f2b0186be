// Stand-in for AndEngine: eases out in falling bounces.
package org.andengine.util.modifier.ease;

public class EaseBounceOut implements IEaseFunction {
	private static final EaseBounceOut INSTANCE = new EaseBounceOut();

	public static EaseBounceOut getInstance() { return INSTANCE; }

	@Override
	public float getPercentage(float p) {
		if (p < 1 / 2.75f)
			return 7.5625f * p * p;
		if (p < 2 / 2.75f)
			return 7.5625f * (p -= 1.5f / 2.75f) * p + 0.75f;
		if (p < 2.5f / 2.75f)
			return 7.5625f * (p -= 2.25f / 2.75f) * p + 0.9375f;
		return 7.5625f * (p -= 2.625f / 2.75f) * p + 0.984375f;
	}
}
