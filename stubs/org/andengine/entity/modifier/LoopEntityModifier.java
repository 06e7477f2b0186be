// Stand-in for AndEngine: repeats its modifier for ever.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class LoopEntityModifier implements IEntityModifier {
	private final IEntityModifier modifier;

	public LoopEntityModifier(IEntityModifier modifier) { this.modifier = modifier; }

	@Override
	public float onUpdate(float seconds, IEntity entity) {
		float used = 0;
		while (used < seconds) {
			used += modifier.onUpdate(seconds - used, entity);
			if (modifier.isFinished())
				modifier.reset();
		}
		return seconds;
	}

	@Override
	public boolean isFinished() { return false; }

	@Override
	public void reset() { modifier.reset(); }
}
