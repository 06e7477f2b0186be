// Stand-in for AndEngine: the screen orientation an engine asks for.
package org.andengine.engine.options;

public enum ScreenOrientation {
	PORTRAIT_FIXED
}
