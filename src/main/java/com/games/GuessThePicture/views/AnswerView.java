/*
 * Holds the player's answer as one slot per character of the current word. Slots are filled by
 * addChar and emptied by undoCharacter or by tapping a slot. setWord must run before addChar or
 * undoCharacter because it builds the slot list, and setAnswerViewEvents must be called earlier
 * still. Each change rechecks every slot: a full, matching answer fires a delayed success and
 * locks the slots, while a full answer that does not match fires a failure and a blink.
 */
package com.games.GuessThePicture.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.games.GuessThePicture.R;
import com.games.GuessThePicture.adapters.AnswerAdapter;
import com.games.GuessThePicture.bll.SoundManager;
import com.games.GuessThePicture.model.AnswerViewStateInfo;
import com.games.GuessThePicture.model.CharacterInfo;
import com.games.GuessThePicture.model.WordInfo;
import com.games.GuessThePicture.views.interfaces.AnswerViewEvents;

import java.util.ArrayList;
import java.util.List;

public class AnswerView extends LinearLayout {

    Context _Context;
    ViewGroup _ViewGroup;
    LinearLayout layout;

    private AnswerAdapter _Adapter;
    private AnswerViewEvents _AnswerViewEvents;
    private WordInfo _Word;
    private List<CharacterInfo> _AnswerChars;
    /**
     * Set only once a complete, correct answer is found; while true, taps on slots no longer
     * remove characters. setWord clears it.
     */
    private boolean fixChars;

    public AnswerView(Context context,AttributeSet attrs) {
        super(context,attrs);
        _Context = context;
        _ViewGroup = this;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_answer, this);

        initMembers();
    }

    public void setAnswerViewEvents(AnswerViewEvents answerViewEvents) {
        _AnswerViewEvents = answerViewEvents;
    }

    public AnswerViewStateInfo saveState()
    {
        AnswerViewStateInfo state = new AnswerViewStateInfo();
        state.setChars(_AnswerChars);
        state.setWord(_Word);
        return state;
    }

    public void restoreState(AnswerViewStateInfo state)
    {
        _Word = state.getWord();
        _AnswerChars = state.getChars();
        _Adapter.update(state.getChars());
    }

    public void updateItems() {
        _Adapter.notifyDataSetChanged();
    }

    /**
     * Starts a fresh answer, dropping earlier slots and the lock left by a solved word.
     */
    public void setWord(WordInfo word) {
        _Word = word;
        fixChars = false;
        initAdapter();
    }

    public void addChar(CharacterInfo cha) {
        // A non-fixed character takes the highest-index empty slot: for a four-letter word the
        // first lands at index 3, the next at 2. With no empty slot the list stays unchanged.
        if (!cha.isFixed()) {
            for(int i=_AnswerChars.size() -1; i>=0; i--) {
                if (_AnswerChars.get(i) == null) {
                    _AnswerChars.set(i, cha);
                    break;
                }
            }
        }
        else {
            // A fixed character goes to its own index from getId(); any character already there is
            // handed back through OnRemoveChar before being replaced.
            if (_AnswerChars.get(cha.getId()) != null)
                _AnswerViewEvents.OnRemoveChar(_AnswerChars.get(cha.getId()));
            _AnswerChars.set(cha.getId(), cha);
        }

        boolean isAllCharsIsComplete = true;
        boolean isAnswerIsCorrect = true;
        // The loop stops at the first empty slot, so correctness matters only once every slot is
        // filled. A slot counts as correct when isCorrect() holds and its character equals the
        // word's character at the same index.
        for(int i=0; i<_AnswerChars.size(); i++) {
            if (_AnswerChars.get(i) == null) {
                isAllCharsIsComplete = false;
                break;
            } else {
                //check if this char is correct or not
                if (!_AnswerChars.get(i).isCorrect() || !_AnswerChars.get(i).getCharacter().equals(_Word.getChars().get(i).getCharacter()))
                    isAnswerIsCorrect = false;
            }
        }

        updateItems();
        if (isAllCharsIsComplete) {
            if (isAnswerIsCorrect) {
                // Success is posted 50 ms after updateItems instead of being fired at once;
                // fixChars is set just before the event.
                Runnable mMyRunnable = new Runnable() {
                    public void run() {
                        fixChars = true;
                        _AnswerViewEvents.OnComplete(AnswerViewEvents.CompleteResults.Success);
                    }
                };

                Handler mHandler = new Handler();
                mHandler.postDelayed(mMyRunnable, 50);
            } else {
                _AnswerViewEvents.OnComplete(AnswerViewEvents.CompleteResults.Failed);

                _Adapter.Blink();
            }
        }
    }

    /**
     * Clears the lowest-index non-fixed character, which is the one placed most recently when no
     * slot was cleared in between, since addChar fills downward. Returns false when no such
     * character exists.
     */
    public boolean undoCharacter() {
        int i=0;
        for (CharacterInfo cha : _AnswerChars) {
            if (cha != null && !cha.isFixed()) {
                _AnswerChars.set(i, null);
                updateItems();
                _AnswerViewEvents.OnRemoveChar(cha);
                return true;
            }
            i++;
        }

        return false;
    }

    private void initAdapter() {
        _AnswerChars = new ArrayList<CharacterInfo>();

        for(int i=0; i<_Word.getChars().size(); i++) {
            _AnswerChars.add(null);
        }
        _Adapter.update(_AnswerChars);
    }

    private void initMembers() {
        _Adapter = new AnswerAdapter(_Context);
        _Adapter.setLayout(this);
        _Adapter.setOnItemClickListener(new AnswerAdapter.OnItemClickListenerAnswerAdapter() {
            @Override
            public void onItemClick(CharacterInfo cha, View v, int position) {

                // Taps on an empty slot, on a fixed one, or on any slot after the word is solved
                // do nothing.
                if (cha != null && !cha.isFixed() && !fixChars) {
                    SoundManager.playSound(_Context, SoundManager.Sounds.click_back);
                    _AnswerChars.set(position, null);
                    updateItems();

                    _AnswerViewEvents.OnRemoveChar(cha);
                }
            }
        });
    }
}
