// Stand-in for AndEngine: keeps the camera's ratio on the screen (nothing is drawn here).
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
	public RatioResolutionPolicy(float width, float height) {
	}
}
