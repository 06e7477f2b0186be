// Stand-in for AndEngine: the root of what shows, and the dispatch of touches to its areas.
package org.andengine.entity.scene;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
	private final List<Entity> touchAreas = new ArrayList<>();
	private boolean frontToBack, bindOnDown, bindOnMove;
	private Entity boundArea;

	public void registerTouchArea(Entity area) { touchAreas.add(area); }

	public void unregisterTouchArea(Entity area) { touchAreas.remove(area); }

	public void clearTouchAreas() { touchAreas.clear(); }

	/** The last registered area is tried first. */
	public void setOnAreaTouchTraversalFrontToBack() { frontToBack = true; }

	public void setTouchAreaBindingOnActionDownEnabled(boolean enabled) { bindOnDown = enabled; }

	public void setTouchAreaBindingOnActionMoveEnabled(boolean enabled) { bindOnMove = enabled; }

	/** No scene touch listener is set here, so there is nothing to bind. */
	public void setOnSceneTouchListenerBindingOnActionDownEnabled(boolean enabled) {
	}

	/** A bound area takes the rest of its touch; otherwise the first area that contains it and returns true. */
	public boolean onSceneTouchEvent(TouchEvent event) {
		if (event.isActionDown())
			boundArea = null;
		else if (boundArea != null) {
			Entity area = boundArea;
			if (event.isActionUp())
				boundArea = null;
			return area.onAreaTouched(event, event.getX(), event.getY());
		}
		List<Entity> areas = new ArrayList<>(touchAreas);
		if (frontToBack)
			Collections.reverse(areas);
		for (Entity area : areas)
			if (area.contains(event.getX(), event.getY()) && area.onAreaTouched(event, event.getX(), event.getY())) {
				if (event.isActionDown() ? bindOnDown : event.isActionMove() && bindOnMove)
					boundArea = area;
				return true;
			}
		return false;
	}
}
