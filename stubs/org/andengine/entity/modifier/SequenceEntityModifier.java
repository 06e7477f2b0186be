// Stand-in for AndEngine: runs its modifiers in turn, carrying the time over.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class SequenceEntityModifier implements IEntityModifier {
	private final IEntityModifier[] modifiers;
	private int current;

	public SequenceEntityModifier(IEntityModifier... modifiers) { this.modifiers = modifiers; }

	@Override
	public float onUpdate(float seconds, IEntity entity) {
		float used = 0;
		while (current < modifiers.length && used < seconds) {
			used += modifiers[current].onUpdate(seconds - used, entity);
			if (modifiers[current].isFinished())
				current++;
		}
		return used;
	}

	@Override
	public boolean isFinished() { return current == modifiers.length; }

	@Override
	public void reset() {
		current = 0;
		for (IEntityModifier modifier : modifiers)
			modifier.reset();
	}
}
