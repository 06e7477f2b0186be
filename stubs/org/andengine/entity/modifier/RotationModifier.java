// Stand-in for AndEngine: turns an entity, in degrees clockwise.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class RotationModifier extends EntityModifier {
	public RotationModifier(float duration, float from, float to) { super(duration, null, null, from, to); }

	@Override
	protected void onSetValues(IEntity entity, float[] values) { entity.setRotation(values[0]); }
}
