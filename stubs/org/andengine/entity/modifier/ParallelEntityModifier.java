// Stand-in for AndEngine: runs its modifiers together until the longest ends.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class ParallelEntityModifier implements IEntityModifier {
	private final IEntityModifier[] modifiers;

	public ParallelEntityModifier(IEntityModifier... modifiers) { this.modifiers = modifiers; }

	@Override
	public float onUpdate(float seconds, IEntity entity) {
		float used = 0;
		for (IEntityModifier modifier : modifiers)
			if (!modifier.isFinished())
				used = Math.max(used, modifier.onUpdate(seconds, entity));
		return used;
	}

	@Override
	public boolean isFinished() {
		for (IEntityModifier modifier : modifiers)
			if (!modifier.isFinished())
				return false;
		return true;
	}

	@Override
	public void reset() {
		for (IEntityModifier modifier : modifiers)
			modifier.reset();
	}
}
