// Stand-in for AndEngine: a scene that the camera holds above the scene.
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

public class HUD extends Scene {
}
