/*
 * Top bar showing the level and coin score, a mute toggle and a help button that buys one extra
 * reveal. Labels are read from the StatusManager instance at construction and on each update().
 * The mute button flips the stored flag and swaps its icon to match. The help button opens a
 * yes/no dialog whose answer arrives on a Handler. A yes checks the balance through ScoreManager
 * and reports through HeaderViewEvents, so those events must be set before the user can confirm.
 * updateDisplayCount shows the remaining reveals and animates the question mark when none are
 * left.
 */
package com.games.GuessThePicture.views;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.games.GuessThePicture.R;
import com.games.GuessThePicture.bll.ScoreManager;
import com.games.GuessThePicture.bll.SoundManager;
import com.games.GuessThePicture.bll.StatusManager;
import com.games.GuessThePicture.common.CharacterUtils;
import com.games.GuessThePicture.common.Fonts;
import com.games.GuessThePicture.views.interfaces.HeaderViewEvents;
import com.libs.common.DialogHelper;

public class HeaderView extends LinearLayout {

    HeaderViewEvents headerViewEvents;
    Context _Context;
    StatusManager statusManager;
    TextView tvLevel;
    TextView tvCoins;
    LinearLayout llSpeaker;
    TextView tvDisplayCount;
    ImageView ivQuestionMark;
    LinearLayout llQuestionMark;
    ScoreManager _ScoreManager;
    int DisplayCount;

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_header, this);

        _Context = context;
        initMembers();
        update();
    }

    private void initMembers() {
        _ScoreManager = ScoreManager.getInstance(_Context);

        tvLevel = (TextView) findViewById(R.id.tvLevel);
        tvCoins = (TextView) findViewById(R.id.tvCoins);
        llSpeaker = (LinearLayout) findViewById(R.id.llSpeaker);
        tvDisplayCount = (TextView) findViewById(R.id.tvDisplayCount);
        ivQuestionMark = (ImageView) findViewById(R.id.ivQuestionMark);
        llQuestionMark = (LinearLayout) findViewById(R.id.llQuestionMark);

        // This frame animation is the background that updateDisplayCount later casts back to
        // AnimationDrawable.
        ivQuestionMark.setBackgroundResource(R.anim.question_mark_anim);

        tvLevel.setTypeface(Fonts.getSymbolFont(_Context));
        tvCoins.setTypeface(Fonts.getSymbolFont(_Context));
        tvDisplayCount.setTypeface(Fonts.getSymbolFont(_Context));

        statusManager = StatusManager.getInstance(_Context);
        // Picks the icon from the stored flag so it matches the saved mute state before any click.
        if (statusManager.isMute()) {
            llSpeaker.setBackgroundResource(R.drawable.header_speaker_mute);
        } else {
            llSpeaker.setBackgroundResource(R.drawable.header_speaker);
        }

        llSpeaker.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (statusManager.isMute()) {
                    llSpeaker.setBackgroundResource(R.drawable.header_speaker);
                    statusManager.setIsMute(false);
                } else {
                    llSpeaker.setBackgroundResource(R.drawable.header_speaker_mute);
                    statusManager.setIsMute(true);
                }
            }
        });

        llQuestionMark.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.playSound(_Context, SoundManager.Sounds.button);
                // A new Handler is built on each click; it acts only on Result_YES and ignores a
                // "no" or any other message.
                Handler h = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if(msg.what == DialogHelper.Result_YES) {
                            // With enough balance, OnDisplayCountUpdate(1) fires before
                            // discountDisplayCount is charged. The labels are then re-read so the
                            // coin count shows the stored score afterwards.
                            if (!_ScoreManager.isEnoughToDisplayCount()) {
                                headerViewEvents.OnIsBalanceNotEnough();
                            } else {
                                headerViewEvents.OnDisplayCountUpdate(1);
                                _ScoreManager.discountDisplayCount();
                                setScoreAndLevelLabels();
                            }
                        }
                    }
                };

                // The message shows the cost from getDisplayCountScoreNeeded(), formatted into
                // the string and then passed through convertToArabicNumbers.
                DialogHelper.confirm(
                        _Context,
                        _Context.getString(R.string.HelpDisplayCountTitle),
                        CharacterUtils.convertToArabicNumbers(String.format(_Context.getString(R.string.HelpDisplayCountMessage),
                                String.valueOf(_ScoreManager.getDisplayCountScoreNeeded()))),
                        _Context.getString(R.string.Yes),
                        _Context.getString(R.string.No),
                        h
                );
            }
        });
    }

    private void setScoreAndLevelLabels() {
        int level = StatusManager.getInstance(_Context).getCurrentLevel();
        int puzzleNum = StatusManager.getInstance(_Context).getCurrentPuzzleNumber();
        // Numbers puzzles at three per level: level 2, puzzle 1 shows (2 - 1) * 3 + 1 = 4.
        int show_level = (level - 1) * 3 + puzzleNum;

        // Both numbers pass through convertToArabicNumbers before display, as the count and the
        // dialog text do.
        tvCoins.setText(CharacterUtils.convertToArabicNumbers(String.valueOf(StatusManager.getInstance(_Context).getCurrentScore())));
        tvLevel.setText(CharacterUtils.convertToArabicNumbers(String.valueOf(show_level)));
    }

    public void update()
    {
        setScoreAndLevelLabels();
    }

    /**
     * Hides only the count text and the icon; llQuestionMark keeps its visibility and its click
     * listener.
     */
    public void showDisplayCount(boolean value)
    {
        if(value)
        {
            tvDisplayCount.setVisibility(VISIBLE);
            ivQuestionMark.setVisibility(VISIBLE);
        }
        else
        {
            tvDisplayCount.setVisibility(GONE);
            ivQuestionMark.setVisibility(GONE);
        }
    }

    public void updateDisplayCount(int value)
    {
        DisplayCount = value;
        tvDisplayCount.setText(CharacterUtils.convertToArabicNumbers(String.valueOf(value)));

        // The animation runs only while the count is 0 and stops once it rises. The isRunning
        // checks avoid restarting a running animation, and a null background skips both.
        AnimationDrawable frameAnimation = (AnimationDrawable) ivQuestionMark.getBackground();
        if (frameAnimation != null)
        {
            if (DisplayCount == 0) {
                if (!frameAnimation.isRunning()) {
                    frameAnimation.start();
                }
            }
            else if (frameAnimation.isRunning()){
                frameAnimation.stop();
            }
        }
    }

    /**
     * Must be set before the help dialog can be confirmed, because its handler calls these events
     * without a null check.
     */
    public void setHeaderViewEvents(HeaderViewEvents headerViewEvents)
    {
        this.headerViewEvents = headerViewEvents;
    }
}
