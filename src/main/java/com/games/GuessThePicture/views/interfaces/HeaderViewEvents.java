/*
 * Listener contract: an updated display count, and a balance too low to pay.
 */
package com.games.GuessThePicture.views.interfaces;

public interface HeaderViewEvents {

	void OnDisplayCountUpdate(int displayCount);

	void OnIsBalanceNotEnough();
}
