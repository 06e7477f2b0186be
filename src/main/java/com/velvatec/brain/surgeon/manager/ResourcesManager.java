/*
 * Builds texture regions from asset images, either as an even grid cut from one image or as frames
 * listed in an XML sheet. Each method creates an atlas, places the image at its origin and loads
 * the atlas before returning. Both reach the assets through Game.getGameInstance, so neither works
 * before the activity has set its instance.
 */
package com.velvatec.brain.surgeon.manager;

import com.velvatec.brain.surgeon.Game;

import javax.xml.parsers.DocumentBuilderFactory;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Loads the texture regions from the assets.
 */
public class ResourcesManager {

	private static final ResourcesManager INSTANCE = new ResourcesManager();

	public static ResourcesManager getInstance() {
		return INSTANCE;
	}

	/**
	 * The image cut into columns × rows frames.
	 */
	public TiledTextureRegion getTiledRegion(int atlasWidth, int atlasHeight, String assetPath, int columns, int rows) {
		// The atlas must be at least the image's size; each frame is the image's width divided by
		// columns, by its height divided by rows.
		BitmapTextureAtlas atlas = new BitmapTextureAtlas(atlasWidth, atlasHeight);
		TiledTextureRegion region = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(atlas,
				Game.getGameInstance(), assetPath, 0, 0, columns, rows);
		atlas.load();
		return region;
	}

	/**
	 * The sheet described by folder + xmlName: its TextureAtlas element names the image in the same
	 * folder and its size, and each sprite element one frame's rectangle, in frame order.
	 */
	public TiledTextureRegion getAnimatedRegion(String folder, String xmlName, int[] ids, int frameCount) {
		Game activity = Game.getGameInstance();
		try {
			Element sheet = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(activity.getAssets().open(folder + xmlName)).getDocumentElement();
			BitmapTextureAtlas atlas = new BitmapTextureAtlas(Integer.parseInt(sheet.getAttribute("width")),
					Integer.parseInt(sheet.getAttribute("height")));
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, activity,
					folder + sheet.getAttribute("imagePath"), 0, 0);
			NodeList sprites = sheet.getElementsByTagName("sprite");
			TextureRegion[] frames = new TextureRegion[frameCount];
			// Only the first frameCount sprite elements are read; with fewer elements, item gives
			// null and the getAttribute call on it throws.
			for (int i = 0; i < frameCount; i++) {
				Element sprite = (Element) sprites.item(i);
				frames[i] = new TextureRegion(atlas, Float.parseFloat(sprite.getAttribute("x")),
						Float.parseFloat(sprite.getAttribute("y")), Float.parseFloat(sprite.getAttribute("w")),
						Float.parseFloat(sprite.getAttribute("h")));
			}
			atlas.load();
			return new TiledTextureRegion(atlas, frames);
		} catch (Exception e) {
			// Any failure, from a missing asset or malformed XML to a missing or non-numeric
			// attribute, surfaces as an unchecked exception whose message is the sheet's path.
			throw new IllegalStateException(folder + xmlName, e);
		}
	}
}
