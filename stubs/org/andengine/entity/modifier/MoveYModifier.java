// Stand-in for AndEngine: moves an entity in y.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public class MoveYModifier extends EntityModifier {
	public MoveYModifier(float duration, float from, float to) { this(duration, from, to, null); }

	public MoveYModifier(float duration, float from, float to, IEaseFunction ease) { super(duration, null, ease, from, to); }

	@Override
	protected void onSetValues(IEntity entity, float[] values) { entity.setY(values[0]); }
}
