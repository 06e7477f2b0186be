// Stand-in for AndEngine: only waits.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class DelayModifier extends EntityModifier {
	public DelayModifier(float duration) { super(duration, null, null); }

	@Override
	protected void onSetValues(IEntity entity, float[] values) {
	}
}
