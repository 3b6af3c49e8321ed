/*
 * Serializable pair of an int array and a display count. The setter keeps the caller's array
 * reference, so later writes to that array are visible through getBlocksVisible.
 */
package com.games.GuessThePicture.model;

import java.io.Serializable;

public class ImageGalleryViewStateInfo implements Serializable {

	int[] BlocksVisible;

	public int[] getBlocksVisible() {
		return BlocksVisible;
	}

	public void setBlocksVisible(int[] blocksVisible) {
		BlocksVisible = blocksVisible;
	}

	int DisplayCount;

	public int getDisplayCount() {
		return DisplayCount;
	}

	public void setDisplayCount(int displayCount) {
		DisplayCount = displayCount;
	}
	
	
}
