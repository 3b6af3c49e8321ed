/*
 * Listener contract for a character click, a score change, a skip, an undo that returns a boolean,
 * and a too-low balance.
 */
package com.games.GuessThePicture.views.interfaces;

import com.games.GuessThePicture.model.CharacterInfo;

public interface RandomCharacterEvents {

	void OnClickChar(CharacterInfo character);

	void OnChangeScore();

	void OnSkip();

	boolean OnUndoCharacter();

	void OnIsBalanceNotEnough();
}
