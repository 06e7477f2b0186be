// Stand-in for AndEngine: scales an entity, evenly or in x and y apart.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public class ScaleModifier extends EntityModifier {
	public ScaleModifier(float duration, float from, float to) { this(duration, from, to, from, to); }

	public ScaleModifier(float duration, float from, float to, IEntityModifierListener listener) {
		this(duration, from, to, from, to, listener, null);
	}

	public ScaleModifier(float duration, float fromX, float toX, float fromY, float toY) {
		this(duration, fromX, toX, fromY, toY, null, null);
	}

	public ScaleModifier(float duration, float fromX, float toX, float fromY, float toY, IEaseFunction ease) {
		this(duration, fromX, toX, fromY, toY, null, ease);
	}

	public ScaleModifier(float duration, float fromX, float toX, float fromY, float toY,
			IEntityModifierListener listener, IEaseFunction ease) {
		super(duration, listener, ease, fromX, toX, fromY, toY);
	}

	@Override
	protected void onSetValues(IEntity entity, float[] values) { entity.setScale(values[0], values[1]); }
}
