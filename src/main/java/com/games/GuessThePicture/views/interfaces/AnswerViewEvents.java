/*
 * Listener contract with two events: a CharacterInfo removed, and completion as Success or Failed.
 */
package com.games.GuessThePicture.views.interfaces;

import com.games.GuessThePicture.model.CharacterInfo;

public interface AnswerViewEvents {

	enum CompleteResults {Success, Failed}

	void OnRemoveChar(CharacterInfo ch);

	void OnComplete(CompleteResults completeResult);
}
