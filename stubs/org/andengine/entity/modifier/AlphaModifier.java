// Stand-in for AndEngine: fades an entity.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class AlphaModifier extends EntityModifier {
	public AlphaModifier(float duration, float from, float to) { this(duration, from, to, null); }

	public AlphaModifier(float duration, float from, float to, IEntityModifierListener listener) {
		super(duration, listener, null, from, to);
	}

	@Override
	protected void onSetValues(IEntity entity, float[] values) { entity.setAlpha(values[0]); }
}
