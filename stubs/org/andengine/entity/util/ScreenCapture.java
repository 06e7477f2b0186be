// Stand-in for AndEngine: at the next tick writes a plain PNG of the asked size (nothing is drawn here).
package org.andengine.entity.util;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

import org.andengine.entity.Entity;

public class ScreenCapture extends Entity {
	public interface IScreenCaptureCallback {
		void onScreenCaptured(String filePath);

		void onScreenCaptureFailed(String filePath, Exception exception);
	}

	private int width, height;
	private String filePath;
	private IScreenCaptureCallback callback;

	public void capture(int width, int height, String filePath, IScreenCaptureCallback callback) {
		this.width = width;
		this.height = height;
		this.filePath = filePath;
		this.callback = callback;
	}

	@Override
	public void onUpdate(float seconds) {
		super.onUpdate(seconds);
		IScreenCaptureCallback pending = callback;
		if (pending == null)
			return;
		callback = null;
		try (FileOutputStream out = new FileOutputStream(filePath)) {
			// This stub saves a blank bitmap of the asked size, unlike AndEngine, which saves the
			// rendered screen's pixels.
			Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			pending.onScreenCaptureFailed(filePath, e);
			return;
		}
		pending.onScreenCaptured(filePath);
	}
}
