// Stand-in for AndEngine: moves an entity in x.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public class MoveXModifier extends EntityModifier {
	public MoveXModifier(float duration, float from, float to) { this(duration, from, to, null, null); }

	public MoveXModifier(float duration, float from, float to, IEaseFunction ease) { this(duration, from, to, null, ease); }

	public MoveXModifier(float duration, float from, float to, IEntityModifierListener listener) {
		this(duration, from, to, listener, null);
	}

	public MoveXModifier(float duration, float from, float to, IEntityModifierListener listener, IEaseFunction ease) {
		super(duration, listener, ease, from, to);
	}

	@Override
	protected void onSetValues(IEntity entity, float[] values) { entity.setX(values[0]); }
}
