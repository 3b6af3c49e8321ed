/*
 * Listener contract: an updated display count, and a balance too low to pay.
 */
package com.games.GuessThePicture.views.interfaces;

public interface ImageGalleryViewEvents {

	void OnDisplayCountUpdate(int displayCount);

	void OnIsBalanceNotEnough();
}
