// Stand-in for AndEngine: moves values from start to end over a duration along an ease.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public abstract class EntityModifier implements IEntityModifier {
	private final float duration;
	private final float[] fromTo;
	private final IEntityModifierListener listener;
	private final IEaseFunction ease;
	private float elapsed;
	private boolean started, finished;

	/** fromTo holds a start and an end for each value. */
	protected EntityModifier(float duration, IEntityModifierListener listener, IEaseFunction ease,
			float... fromTo) {
		this.duration = duration;
		this.listener = listener;
		this.ease = ease;
		this.fromTo = fromTo;
	}

	protected abstract void onSetValues(IEntity entity, float[] values);

	@Override
	public float onUpdate(float seconds, IEntity entity) {
		if (finished)
			return 0;
		if (!started) {
			started = true;
			if (listener != null)
				listener.onModifierStarted(this, entity);
		}
		float used = Math.min(seconds, duration - elapsed);
		elapsed += used;
		finished = elapsed >= duration;
		// The ease here takes only the share of the duration that has passed, and a null ease
		// means linear; AndEngine's ease takes the elapsed seconds and the duration.
		float percent = ease == null ? elapsed / duration : ease.getPercentage(elapsed / duration);
		float[] values = new float[fromTo.length / 2];
		for (int i = 0; i < values.length; i++)
			values[i] = finished ? fromTo[2 * i + 1] : fromTo[2 * i] + (fromTo[2 * i + 1] - fromTo[2 * i]) * percent;
		onSetValues(entity, values);
		if (finished && listener != null)
			listener.onModifierFinished(this, entity);
		return used;
	}

	@Override
	public boolean isFinished() { return finished; }

	@Override
	public void reset() {
		elapsed = 0;
		started = finished = false;
	}
}
