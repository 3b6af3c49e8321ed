/*
 * Draws an answer as a row of square slots. update stores the list and rebuilds;
 * notifyDataSetChanged clears the target layout and adds one 32dp TextView per item, and each
 * slot's click reports the item, the view and its index to the listener. setLayout must come
 * before update, because the rebuild draws into that layout. Blink works on the slots already
 * built by posting timed background swaps.
 */
package com.games.GuessThePicture.adapters;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.games.GuessThePicture.R;
import com.games.GuessThePicture.model.CharacterInfo;

import java.util.List;

/**
 * Lays one slot view per answer item into the given layout; a null item is an empty slot.
 */
public class AnswerAdapter {

	public interface OnItemClickListenerAnswerAdapter {
		void onItemClick(CharacterInfo cha, View v, int position);
	}

	private Context _Context;
	private LinearLayout _Layout;
	private List<CharacterInfo> _Items;
	private OnItemClickListenerAnswerAdapter _OnItemClickListener;

	public AnswerAdapter(Context context)
	{
		_Context = context;
	}

	public void setLayout(LinearLayout layout)
	{
		_Layout = layout;
	}

	public void setOnItemClickListener(OnItemClickListenerAnswerAdapter onItemClickListener)
	{
		_OnItemClickListener = onItemClickListener;
	}

	public void update(List<CharacterInfo> items)
	{
		_Items = items;
		notifyDataSetChanged();
	}

	public void notifyDataSetChanged()
	{
		_Layout.removeAllViews();
		// 32dp converted to pixels: at density 2.0 this gives (int)64.0 = 64, and at 1.5 it gives
		// 48.
		int size = (int) (32 * _Context.getResources().getDisplayMetrics().density);
		for (int i = 0; i < _Items.size(); i++) {
			// Copied into finals so each listener reports its own index and item; the item is null
			// for an empty slot.
			final int position = i;
			final CharacterInfo cha = _Items.get(i);
			TextView slot = new TextView(_Context);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
			lp.setMargins(1, 1, 1, 1);
			slot.setLayoutParams(lp);
			slot.setGravity(Gravity.CENTER);
			slot.setTextSize(20);
			slot.setTextColor(Color.WHITE);
			slot.setBackgroundResource(R.drawable.guess_square);
			slot.setText(cha == null ? "" : cha.getCharacter());
			slot.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					_OnItemClickListener.onItemClick(cha, v, position);
				}
			});
			_Layout.addView(slot);
		}
	}

	/**
	 * Flashes every slot red three times.
	 */
	public void Blink()
	{
		Handler handler = new Handler();
		for (int i = 1; i <= 6; i++) {
			// Odd steps are red and even steps are plain, so slots turn red at 150, 450 and 750
			// ms, and step 6 at 900 ms leaves every slot plain.
			final int background = i % 2 == 1 ? R.drawable.guess_square_red : R.drawable.guess_square;
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					for (int j = 0; j < _Layout.getChildCount(); j++)
						_Layout.getChildAt(j).setBackgroundResource(background);
				}
			}, i * 150);
		}
	}
}
