/*
 * Covers a picture with a 5 by 5 grid of tappable blocks and lets the player uncover a limited
 * number of them. Each block carries its index as a tag. Tapping a visible block while reveals
 * remain fades it out, marks it in BlocksVisible and uses one reveal from DisplayCount. Tapping
 * with none left plays an error sound, shows a hint or reports a low balance, and flashes the
 * block red. Blocks and BlocksVisible share indexes 0 to 24 and have to stay in step; saveState
 * and restoreState carry the visibility array and the count. The events listener must be set
 * before any block is tapped.
 */
package com.games.GuessThePicture.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.games.GuessThePicture.R;
import com.games.GuessThePicture.bll.ScoreManager;
import com.games.GuessThePicture.bll.SoundManager;
import com.games.GuessThePicture.model.ImageGalleryViewStateInfo;
import com.games.GuessThePicture.views.interfaces.ImageGalleryViewEvents;
import com.libs.common.CommonHelper;

public class ImageGalleryView extends LinearLayout {

    Context _Context;
    LinearLayout llMask;
    LinearLayout[] Blocks;
    LinearLayout llImage;
    ImageView img;
    Bitmap image;
    /**
     * Holds a View visibility value per block index (VISIBLE or INVISIBLE), so the grid can be
     * saved and restored.
     */
    int[] BlocksVisible;
    /**
     * Reveals left for the current picture; 7 at construction and after each setImage.
     */
    int DisplayCount;
    ImageGalleryViewEvents imageGalleryViewEvents;

    public ImageGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        _Context = context;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_image_gallery, this);

        initMembers();
    }

    private void initMembers() {
        img = (ImageView) findViewById(R.id.img);

        // Tapping the picture itself only makes llImage visible.
        img.setOnClickListener(clickImage);

        llImage = (LinearLayout) findViewById(R.id.llImage);
        llMask = (LinearLayout) findViewById(R.id.llMask);
        // Sized for the 25 blocks buildMask creates; buildBlock fills each entry as it builds the
        // block.
        BlocksVisible = new int[25];
        DisplayCount = 7;
        buildMask();
    }

    View.OnClickListener clickImage = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            SoundManager.playSound(_Context, SoundManager.Sounds.button);
            llImage.setVisibility(View.VISIBLE);
        }
    };

    public void buildMask() {
        // Five rows of weight 20 within a weight sum of 100 each take a fifth of the height.
        // addMaskBlocks splits each row into fifths of the width the same way.
        Blocks = new LinearLayout[25];
        llMask.removeAllViews();
        llMask.setWeightSum(100);
        LayoutParams lp = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 20);
        LinearLayout ll1 = new LinearLayout(_Context);
        ll1.setLayoutParams(lp);
        ll1.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout ll2 = new LinearLayout(_Context);
        ll2.setLayoutParams(lp);
        ll2.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout ll3 = new LinearLayout(_Context);
        ll3.setLayoutParams(lp);
        ll3.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout ll4 = new LinearLayout(_Context);
        ll4.setLayoutParams(lp);
        ll4.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout ll5 = new LinearLayout(_Context);
        ll5.setLayoutParams(lp);
        ll5.setOrientation(LinearLayout.HORIZONTAL);

        llMask.addView(ll1);
        llMask.addView(ll2);
        llMask.addView(ll3);
        llMask.addView(ll4);
        llMask.addView(ll5);

        addMaskBlocks(0, ll1);
        addMaskBlocks(1, ll2);
        addMaskBlocks(2, ll3);
        addMaskBlocks(3, ll4);
        addMaskBlocks(4, ll5);
    }

    public void addMaskBlocks(int id, LinearLayout ll) {
        ll.removeAllViews();
        ll.setWeightSum(100);
        // Row id holds block indexes id*5 to id*5+4, so row 3 holds 15 to 19 and its middle block
        // is 17.
        int j = id * 5;
        ll.addView(buildBlock(j));
        ll.addView(buildBlock(j + 1));
        ll.addView(buildBlock(j + 2));
        ll.addView(buildBlock(j + 3));
        ll.addView(buildBlock(j + 4));
    }

    public LinearLayout buildBlock(int id) {
        LayoutParams lp = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 20);
        LinearLayout ll = new LinearLayout(_Context);
        ll.setLayoutParams(lp);
        ll.setBackgroundResource(R.drawable.guess_square);
        // The tap handler parses this tag back into the BlocksVisible index, so tag and array
        // position must match.
        ll.setTag(id);
        ll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                // INVISIBLE rather than GONE keeps the block's space, so the rest of the grid
                // does not shift.
                if (v.getVisibility() == View.VISIBLE && DisplayCount > 0) {
                    // Only a block that is still visible and a count above zero reach this branch,
                    // so DisplayCount stays at zero or above.
                    SoundManager.playSound(_Context, SoundManager.Sounds.click);
                    Animation anim = AnimationUtils.loadAnimation(_Context,
                            android.R.anim.fade_out);
                    v.startAnimation(anim);
                    v.setVisibility(View.INVISIBLE);
                    BlocksVisible[Integer.parseInt(String.valueOf(v.getTag()))] = View.INVISIBLE;
                    DisplayCount--;
                } else if (v.getVisibility() == View.VISIBLE) {
                    SoundManager.playSound(_Context, SoundManager.Sounds.error);
                    if(ScoreManager.getInstance(_Context).isEnoughToDisplayCount())
                    {
                        CommonHelper.showToast(_Context, R.string.HintForShowSquare, Toast.LENGTH_SHORT, Gravity.CENTER);
                    }
                    else
                    {
                        imageGalleryViewEvents.OnIsBalanceNotEnough();
                    }
                    // blink the block red a few times
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Ten toggles 150 ms apart take about 1.5 s. The even count means the
                            // block ends on guess_square again. Each change is posted through
                            // runOnUiThread, which needs _Context to be an Activity.
                            int currentBackground = R.drawable.guess_square;
                            for(int i = 10; i > 0; i--)
                            {
                                try {
                                    Thread.sleep(150);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                if(currentBackground == R.drawable.guess_square)
                                {
                                    currentBackground = R.drawable.guess_square_red;
                                }
                                else
                                {
                                    currentBackground = R.drawable.guess_square;
                                }

                                final int finalCurrentBackground = currentBackground;
                                ((Activity)_Context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        v.setBackgroundResource(finalCurrentBackground);
                                    }
                                });
                            }
                        }
                    }).start();
                }

                // Fired after every tap, whichever branch ran, including a tap that changed
                // nothing, with the current count.
                imageGalleryViewEvents.OnDisplayCountUpdate(DisplayCount);
            }
        });

        Blocks[id] = ll;
        // A freshly built block is VISIBLE, so this records the default state for its index.
        BlocksVisible[id] = ll.getVisibility();
        return ll;
    }

    public ImageGalleryViewStateInfo saveState()
    {
        ImageGalleryViewStateInfo state = new ImageGalleryViewStateInfo();
        state.setBlocksVisible(BlocksVisible);
        state.setDisplayCount(DisplayCount);
        return state;
    }

    public void restoreState(ImageGalleryViewStateInfo state)
    {
        // Loops over the restored array's length and indexes Blocks with it, so the saved array
        // must hold at most 25 entries.
        DisplayCount = state.getDisplayCount();
        BlocksVisible = state.getBlocksVisible();

        for(int i = 0; i < BlocksVisible.length; i++) {
            Blocks[i].setVisibility(BlocksVisible[i]);
        }
    }

    public void setImage(Bitmap image) {
        this.image = image;
        img.setImageBitmap(image);
        DisplayCount = 7;

        // Resets the stored flags and the views together, so a new picture starts fully masked.
        for (int i = 0; i < BlocksVisible.length; i++) {
            BlocksVisible[i] = View.VISIBLE;
            Blocks[i].setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides every block using one shared fade animation; DisplayCount is left as it is.
     */
    public void clearMask() {
        Animation anim = AnimationUtils.loadAnimation(_Context,
                android.R.anim.fade_out);
        for (int i = 0; i < BlocksVisible.length; i++) {
            BlocksVisible[i] = View.INVISIBLE;
            Blocks[i].startAnimation(anim);
            Blocks[i].setVisibility(View.INVISIBLE);
        }
    }

    public int getDisplayCount() {
        return DisplayCount;
    }

    /**
     * Unlike addToDisplayCount, this sets the count without notifying the listener.
     */
    public void setDisplayCount(int displayCount) {
        DisplayCount = displayCount;
    }

    public void addToDisplayCount(int dc)
    {
        // Adds dc, which may be any int, and reports the new total, so the listener sees the value
        // the next tap will check.
        DisplayCount += dc;
        imageGalleryViewEvents.OnDisplayCountUpdate(DisplayCount);
    }

    public void setImageGalleryViewEvents(ImageGalleryViewEvents imageGalleryViewEvents)
    {
        this.imageGalleryViewEvents = imageGalleryViewEvents;
    }
}
