// Stand-in for AndEngine: makes regions from image assets, reading each image's size from its PNG header.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
	public static TextureRegion createFromAsset(BitmapTextureAtlas atlas, Context context, String assetPath, int x, int y) {
		int[] size = readSize(context, assetPath);
		return new TextureRegion(atlas, x, y, size[0], size[1]);
	}

	/** The image cut into columns × rows frames, row by row. */
	public static TiledTextureRegion createTiledFromAsset(BitmapTextureAtlas atlas, Context context, String assetPath,
			int x, int y, int columns, int rows) {
		int[] size = readSize(context, assetPath);
		int width = size[0] / columns, height = size[1] / rows;
		TextureRegion[] frames = new TextureRegion[columns * rows];
		for (int i = 0; i < frames.length; i++)
			frames[i] = new TextureRegion(atlas, x + i % columns * width, y + i / columns * height, width, height);
		return new TiledTextureRegion(atlas, frames);
	}

	private static int[] readSize(Context context, String assetPath) {
		try (DataInputStream in = new DataInputStream(context.getAssets().open(assetPath))) {
			// Only PNG is read here: width and height are the big-endian ints after the signature
			// and IHDR chunk header. AndEngine decodes any image Android can.
			in.skipBytes(16);
			return new int[] { in.readInt(), in.readInt() };
		} catch (IOException e) {
			throw new UncheckedIOException(assetPath, e);
		}
	}
}
