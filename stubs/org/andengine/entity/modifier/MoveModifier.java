// Stand-in for AndEngine: moves an entity in x and y.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class MoveModifier extends EntityModifier {
	public MoveModifier(float duration, float fromX, float toX, float fromY, float toY) {
		super(duration, null, null, fromX, toX, fromY, toY);
	}

	@Override
	protected void onSetValues(IEntity entity, float[] values) { entity.setPosition(values[0], values[1]); }
}
