/*
 * Runs one round of a picture-guessing word game: it shows a puzzle's image in a gallery view,
 * lets the player move letters from a pool of random characters into an answer view, and reacts to
 * right-answer, wrong-answer, skip and low-balance events. The views never call each other;
 * initMembers wires listener callbacks so the activity passes each event on to the other views,
 * the header or the extra-score dialog. loadPuzzle fetches the current puzzle on a background
 * task, then either restores the three views from state that onPause saved through StatusManager
 * or sets up a fresh word. A solved puzzle goes through ResultActivity with request code 1; an OK
 * result there loads the next puzzle and a cancel closes this screen. Banner and interstitial ads
 * are prepared in onCreate and are hidden or not shown while StatusManager reports ads removed.
 */
package com.games.GuessThePicture;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.games.GuessThePicture.billing.util.BillingManager;
import com.games.GuessThePicture.bll.Puzzle;
import com.games.GuessThePicture.bll.ScoreManager;
import com.games.GuessThePicture.bll.SettingsManager;
import com.games.GuessThePicture.bll.SoundManager;
import com.games.GuessThePicture.bll.StatusManager;
import com.games.GuessThePicture.common.CharacterUtils;
import com.games.GuessThePicture.common.ads.AdColonyAds;
import com.games.GuessThePicture.dialogs.ExtraScoreDialog;
import com.games.GuessThePicture.model.AnswerViewStateInfo;
import com.games.GuessThePicture.model.CharacterInfo;
import com.games.GuessThePicture.model.ImageGalleryViewStateInfo;
import com.games.GuessThePicture.model.PuzzleInfo;
import com.games.GuessThePicture.model.RandomCharacterViewStateInfo;
import com.games.GuessThePicture.model.WordInfo;
import com.games.GuessThePicture.views.AnswerView;
import com.games.GuessThePicture.views.HeaderView;
import com.games.GuessThePicture.views.ImageGalleryView;
import com.games.GuessThePicture.views.RandomCharacterView;
import com.games.GuessThePicture.views.interfaces.AnswerViewEvents;
import com.games.GuessThePicture.views.interfaces.HeaderViewEvents;
import com.games.GuessThePicture.views.interfaces.ImageGalleryViewEvents;
import com.games.GuessThePicture.views.interfaces.RandomCharacterEvents;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.libs.common.CommonHelper;
import com.libs.common.DialogHelper;

import java.io.IOException;
import java.text.ParseException;
import java.util.List;

public class PuzzleActivity extends Activity {
	/**
	 * Holds this activity; it is passed to the managers, dialogs and toasts.
	 */
	Context _Context;
	ProgressDialog _ProgressWaitingDialog;
	StatusManager _StatusManager;
	ScoreManager _ScoreManager;
	BillingManager _BillingManager;
	boolean inPurchasesIsEnabled;
	/**
	 * Set in loadPuzzle's onPostExecute; null there means no puzzle is left, and the skip handler
	 * checks it before showing the answer.
	 */
	PuzzleInfo puzzle;
	AnswerView vAnswerView;
	RandomCharacterView vRandomCharacterView;
	ImageGalleryView vImageGalleryView;
	HeaderView headerView;
	/**
	 * Loaded in onCreate and reloaded in onActivityResult right after each show.
	 */
	InterstitialAd mInterstitial;
	AdView mAdView;
	ExtraScoreDialog extraScoreDialog;

    @Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_puzzle);

		_Context = PuzzleActivity.this;
		inPurchasesIsEnabled=SettingsManager.getInstance(_Context).inPurchasesIsEnabled();
		_StatusManager = StatusManager.getInstance(_Context);
		_ScoreManager = ScoreManager.getInstance(_Context);
		// Any setup failure is shown as a toast rather than ending the activity; the lifecycle
		// methods below also catch exceptions, so a field left unset here only prints a stack
		// trace there.
		try {
			initMembers();
			// Runs after initMembers because the dialog takes _BillingManager and _ScoreManager,
			// and its callback uses headerView, all of which initMembers assigns.
			createExtraScoreDialog();
			// The puzzle arrives on a background task, so the ad setup below runs before the
			// puzzle is on screen.
			loadPuzzle();// Load First 

			//Show banner ads
			mAdView = new AdView(PuzzleActivity.this);
			// The banner and the interstitial both use the same ad unit id from SettingsManager.
			mAdView.setAdUnitId(SettingsManager.getInstance(PuzzleActivity.this).getAdmobAdUnitId());
			mAdView.setAdSize(AdSize.BANNER);
			mAdView.loadAd(new AdRequest.Builder().build());
			ViewGroup layout = (ViewGroup) findViewById(R.id.llAdView);
			layout.addView(mAdView);

			//Prepare Interstitial Ads
			mInterstitial = new InterstitialAd(PuzzleActivity.this);
			mInterstitial.setAdUnitId(SettingsManager.getInstance(PuzzleActivity.this).getAdmobAdUnitId());
			mInterstitial.loadAd(new AdRequest.Builder().build());
			

			
			
		} catch (Exception e) {
			CommonHelper.showToast(this, e.toString());
		}

	}

	/**
	 * Function to do in onResume life cycle ;
	 */
	@Override
	protected void onResume() {
		super.onResume();
		try {
			
			headerView.update();
			mAdView.resume();
			// The ads check is made again on every resume, so a change to the remove-ads status
			// takes effect when the screen comes back.
			if(_StatusManager.isRemoveAds()){
				mAdView.setVisibility(View.GONE);
			}else{
				mAdView.setVisibility(View.VISIBLE);
			}


			
			if (extraScoreDialog != null)
				extraScoreDialog.onResume(this);
			AdColonyAds.resume(this);
		} catch (Exception ex) {

			ex.printStackTrace();
		}
	}

	/**
	 * Function to do in onPause life cycle ;
	 */
	@Override
	protected void onPause() {
		super.onPause();
		try {
			// Saves each view's state so loadPuzzle can restore a half-solved puzzle; loadPuzzle
			// clears these saved states after it reads them.
			_StatusManager.saveAnswerViewState(vAnswerView.saveState());
			_StatusManager.saveRandomCharacterViewState(vRandomCharacterView.saveState());
			_StatusManager.saveImageGalleryViewState(vImageGalleryView.saveState());
			mAdView.pause();
			if (extraScoreDialog != null)
				extraScoreDialog.onPause();
			AdColonyAds.pause();

			
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * Function to do in onStart life cycle ;
	 */
	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Function to do in onStop life cycle ;
	 */
	@Override
	protected void onStop() {
		super.onStop();

	}

	/**
	 * Function to do in onDestroy life cycle ;
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			hideProgressWaitingDialog();
			mAdView.destroy();

			// Disposes the billing helper and drops the manager reference when the activity goes
			// away.
			if (_BillingManager != null) {
				if (_BillingManager.getHelper() != null)
					_BillingManager.getHelper().dispose();
			}
			_BillingManager = null;
			

		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * This function to do after finish activity take result.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// The billing helper gets the result first, and super is called only if the helper did not
		// handle it; the puzzle checks below run either way.
		if (!_BillingManager.getHelper().handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
		try {

			// Request code 1 is the one setNextPuzzle uses to open ResultActivity; OK there means
			// carry on, so loadPuzzle fetches whatever Puzzle now reports as current.
			if (resultCode == Activity.RESULT_OK && requestCode == 1) {
				loadPuzzle(); //Load Next Puzzle
				// The interstitial shows only if ads are not removed and it has already loaded;
				// otherwise nothing is shown. A shown one is used up, so the next is loaded.
				if (!_StatusManager.isRemoveAds()) //Show Ads
					if (mInterstitial.isLoaded()) {//Show Interstitial ads if loaded
						mInterstitial.show();
						mInterstitial.loadAd(new AdRequest.Builder().build());
					}

			} else if (resultCode == Activity.RESULT_CANCELED && requestCode == 1) {
				// Cancelling ResultActivity closes this screen as well, with the same slide
				// animation used on exit.
				finish();
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

			}

		} catch (Exception ex) {

		}
	}

	/**
	 * When Back Button Pressed , this method is to be execute.
	 */
	@Override
	public void onBackPressed() {
		// The activity finishes only when the confirm dialog reports Result_YES; any other answer
		// leaves the player on the puzzle.
		Handler h = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == DialogHelper.Result_YES) {

					finish();
					overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}
			}
		};
		DialogHelper.confirm(_Context, R.string.Exit, R.string.ExitMessage, R.string.Yes, R.string.No, h);

	}

	/**
	 * to initialization members and declarations;
	 * 
	 * @throws IOException
	 * @throws ParseException
	 */
	private void initMembers() throws ParseException, IOException {

		
		_BillingManager = BillingManager.getInstance(_Context);// Declaration
																// Billing
																// Manager;
		vAnswerView = (AnswerView) findViewById(R.id.vAnswerView);
		vRandomCharacterView = (RandomCharacterView) findViewById(R.id.vRandomCharacterView);
		vImageGalleryView = (ImageGalleryView) findViewById(R.id.vImageGalleryView);
		headerView = (HeaderView) findViewById(R.id.headerView);

		// The same starting value of 7 is used again in loadPuzzle, both to reset the header and
		// in the restore consistency check.
		headerView.showDisplayCount(true);
		headerView.updateDisplayCount(7);
		
		// Any billing update refreshes the header.
		_BillingManager.setBillingListener(new BillingManager.BillingListener() {
			public void OnUpdate() {
				headerView.update();
			}
		});

		
		
		vImageGalleryView.setImageGalleryViewEvents(new ImageGalleryViewEvents() {
			public void OnDisplayCountUpdate(int displayCount) {
				headerView.updateDisplayCount(displayCount);
			}


			public void OnIsBalanceNotEnough() {
				showExtraScoreDialog();
			}
		});
		vAnswerView.setAnswerViewEvents(new AnswerViewEvents() {

			public void OnRemoveChar(CharacterInfo ch) {
				vRandomCharacterView.showCharacter(ch);
			}


			// On Success the image mask is cleared, a toast confirms the word, and after 3000 ms
			// setNextPuzzle(true) opens ResultActivity; on Failed a toast and the error sound
			// play.
			public void OnComplete(AnswerViewEvents.CompleteResults completeResult) {
				
				switch (completeResult) {
				case Success:
					try {

						vImageGalleryView.clearMask();
						CommonHelper.showToast(_Context, R.string.WordIsRight, Toast.LENGTH_SHORT, Gravity.TOP);
						Runnable mMyRunnable = new Runnable() {
							public void run() {
								setNextPuzzle(true);
							}
						};
						// The Handler is created on the main thread, so the runnable runs on the
						// UI thread after a 3-second pause that keeps the revealed image in view.
						new Handler().postDelayed(mMyRunnable, 3000);

					} catch (Exception e) {
						CommonHelper.showToast(_Context, e.toString());
					}
					break;
				case Failed:
					CommonHelper.showToast(_Context, R.string.WordIsWrong, Gravity.CENTER);
					SoundManager.playSound(_Context, SoundManager.Sounds.error);
					break;
				default:
					break;
			}
			}
		});
		vRandomCharacterView.setRandomCharacterEvents(new RandomCharacterEvents() {

			public void OnClickChar(CharacterInfo character) {
				vAnswerView.addChar(character);
				
			}

			public void OnChangeScore() {
				headerView.update();
				// The extra-score dialog opens only when the score is exactly 0 after a change.
				if(_StatusManager.getCurrentScore()==0){
					showExtraScoreDialog();
				}
				
			}

			public void OnSkip() {
				Handler h = new Handler() {
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						if (msg.what == DialogHelper.Result_YES) {
							// The balance is checked and the skip cost deducted when the user
							// confirms, so a second skip within the delay needs its own balance.
							if(_ScoreManager.isEnoughToSkipLevel()){
								try {

									// Reveals the whole image and toasts the answer word before
									// moving on.
									vImageGalleryView.clearMask();
									if (puzzle != null) {
										CommonHelper.showToast(PuzzleActivity.this, puzzle.getWord().getValue());
									}
									Runnable mMyRunnable = new Runnable() {
										public void run() {
											loadNextPuzzle();
										}
									};
									new Handler().postDelayed(mMyRunnable, 3000);
									_ScoreManager.discountSkipLevel();
			
								} catch (Exception e) {
									CommonHelper.showToast(_Context, e.toString());
								}
							}else{
								showExtraScoreDialog();
							}
						}
					}
				};
				// The confirm message takes the skip cost from ScoreManager, puts it into the
				// string resource, and then converts its digits with
				// CharacterUtils.convertToArabicNumbers.
				DialogHelper.confirm(_Context, _Context.getString(R.string.HelpSkipTitle),CharacterUtils.convertToArabicNumbers(String.format(_Context.getString(R.string.HelpSkipMessage),String.valueOf(_ScoreManager.getSkipLevelScoreNeeded()))), _Context.getString(R.string.Yes) ,_Context.getString(R.string.No) ,  h);
			}

			public boolean OnUndoCharacter() {
				// Returns whether the answer view actually removed a character.
				return vAnswerView.undoCharacter();
			}

			public void OnIsBalanceNotEnough() {
				showExtraScoreDialog();
				
			}
		});
		headerView.setHeaderViewEvents(new HeaderViewEvents() {

			public void OnDisplayCountUpdate(int displayCount) {
				vImageGalleryView.addToDisplayCount(displayCount);
			}

			public void OnIsBalanceNotEnough() {
				showExtraScoreDialog();
				
			}
		});
	
	}

	/**
	 * Holds the most recent task started by either setNextPuzzle or loadPuzzle; each call replaces
	 * it.
	 */
	private AsyncTask<Void, Void, Object> _task = null;

	/**
	 * Set Next Level after the current is finished.
	 */
	private void setNextPuzzle(boolean puzzleIsSolved) {
		// Captured before the background work and before setScoreNextLevel, so ResultActivity gets
		// the score as it stood when the puzzle was finished.
		final String currentScore = String.valueOf(StatusManager.getInstance(_Context).getCurrentScore());
		_task = new AsyncTask<Void, Void, Object>() {
			@Override
			protected void onPreExecute() {
				showProgressWaitingDialog();
				super.onPreExecute();
			}

			@Override
			protected Object doInBackground(Void... arg0) {
				PuzzleInfo p = null;
				try {
					// An IOException is logged and leaves p as null.
					p = Puzzle.getInstance(_Context).getNextPuzzle(_Context);
				} catch (IOException e) {
					e.printStackTrace();
				}
				return p;
			}

			@Override
			protected void onPostExecute(Object puzzle) {
				hideProgressWaitingDialog();
				super.onPostExecute(puzzle);
				try {
					// Solved: ResultActivity opens with request code 1 and the score moves to the
					// next level. Skipped: loadPuzzle runs directly without the result screen.
					if (puzzleIsSolved) {
						CommonHelper.startActivityForResult(_Context, ResultActivity.class, 1,currentScore);
						_ScoreManager.setScoreNextLevel();
					} else
						loadPuzzle();
				} catch (Exception ex) {
					CommonHelper.showToast(_Context, ex.toString());
				}

			}
		};
		_task.execute();
	}

	/**
	 * Load Current Puzzle.
	 * If there is no puzzle, the window of ending the game will appear .
	 */
	private void loadPuzzle() {
		headerView.update();
		// This task has no onPreExecute, so loadPuzzle never shows the waiting dialog itself; it
		// only hides one left open by setNextPuzzle.
		_task = new AsyncTask<Void, Void, Object>() {
			@Override
			protected Object doInBackground(Void... arg0) {
				PuzzleInfo p = null;
				try {
				
					// Any exception leaves p as null, which onPostExecute treats the same as all
					// levels being finished.
					p = Puzzle.getInstance(_Context).getPuzzle(_Context);

				} catch (Exception ex) {
					ex.printStackTrace();
				}

				return p;
			}

			@Override
			protected void onPostExecute(Object puzzle) {
				hideProgressWaitingDialog();
				super.onPostExecute(puzzle);
				try {

					
					PuzzleActivity.this.puzzle = (PuzzleInfo) puzzle;
	
					if (PuzzleActivity.this.puzzle == null) {
						showMessageAllLevelsAreFinished();
					} else {
						vImageGalleryView.setImage(PuzzleActivity.this.puzzle.getImage());

						// Try Restore Current Status If There Is
						AnswerViewStateInfo _AnswerViewStateInfo = _StatusManager.restoreAnswerViewState();
						RandomCharacterViewStateInfo _RandomCharacterViewStateInfo = _StatusManager.restoreRandomCharacterViewState();

						ImageGalleryViewStateInfo _ImageGalleryViewStateInfo = _StatusManager.restoreImageGalleryViewState();
						// Resets the header count to the starting value; a successful restore
						// overwrites it with the saved count.
						headerView.updateDisplayCount(7);
						WordInfo _Word = PuzzleActivity.this.puzzle.getWord();
						boolean restoreIsSuccess = false;
						// A restore is tried only when all three states were saved and both
						// word-bearing states hold the current word's value.
						if (_RandomCharacterViewStateInfo != null && _AnswerViewStateInfo != null && _ImageGalleryViewStateInfo != null) {

							try {

								if (_RandomCharacterViewStateInfo.getWord().getValue()
										.equals(_Word.getValue())
										&& _AnswerViewStateInfo.getWord().getValue()
												.equals(_Word.getValue())) {
		
									List<CharacterInfo> allChars = _RandomCharacterViewStateInfo.getAllChars();
									List<CharacterInfo> answerChars = _AnswerViewStateInfo.getChars();
									List<CharacterInfo> randomChar=_RandomCharacterViewStateInfo.getRandomChars();
									int[] blocksVisible= _ImageGalleryViewStateInfo.getBlocksVisible();
									// Rebuilds the answer letters: correct ones are put into
									// _Word's character list at their id, so the restored word
									// shares those objects, and the others are replaced by the
									// randomChars entry with the same id, so ids index both lists.
									for(int i=0;i< answerChars.size();i++){
										if(answerChars.get(i)!=null){
											if(answerChars.get(i).isCorrect()){
												_Word.getChars().set(answerChars.get(i).getId(),answerChars.get(i));
											}else{
												answerChars.set(i,randomChar.get(answerChars.get(i).getId()));
											}
										}
										
									}
							
									// Consistency check: every pool character that is
									// hidden-and-correct or fixed must appear, by equals, among
									// the answer characters, or the saved state is rejected.
									boolean isCaseCorrect = true;
									for (int i = 0; i < allChars.size(); i++) {

										if (allChars.get(i).isCorrect()) {
											allChars.set(i,_Word.getChars().get(allChars.get(i).getId()));
										}else{
											allChars.set(i,randomChar.get(allChars.get(i).getId()));
										}
										if ((allChars.get(i).isHidden() && allChars.get(i).isCorrect()) || allChars.get(i).isFixed()) {
											
											boolean isFind=false;
											for (CharacterInfo ch : answerChars) {
												if(ch!=null){
													if (ch.equals(allChars.get(i))) {
														isFind=true;
														break;
													}
												}
												
											}
											if(!isFind){
												isCaseCorrect = false;
												break;
											}

										}
									}
									// The saved display count plus the number of INVISIBLE blocks
									// must equal 7; for example, 4 with 3 invisible blocks passes,
									// but 4 with 2 fails.
									int count=0;
									for(int i=0;i<blocksVisible.length;i++){
										if(blocksVisible[i]==View.INVISIBLE){
											count++;
										}
									}
									if(_ImageGalleryViewStateInfo.getDisplayCount()+count!=7){
										isCaseCorrect = false;
									}

									if (isCaseCorrect) {
										// The current word object is put back into both states
										// before the views restore, so all views work on the same
										// word.
										_RandomCharacterViewStateInfo.setWord(_Word);
										_AnswerViewStateInfo.setWord(_Word);
										vImageGalleryView.restoreState(_ImageGalleryViewStateInfo);
										vAnswerView.restoreState(_AnswerViewStateInfo);
										vRandomCharacterView.restoreState(_RandomCharacterViewStateInfo);
										headerView.updateDisplayCount(_ImageGalleryViewStateInfo.getDisplayCount());
										restoreIsSuccess = true;

									}

								}
							} catch (Exception e) {
							}

						}


						// Fresh setup clears every character's hidden and fixed flags, resets the
						// CharacterUtils list to null, and gives the word to both views.
						if (!restoreIsSuccess) { // Be the first time
													// or the status is not
													// restored
							for (CharacterInfo chr: PuzzleActivity.this.puzzle.getWord().getChars()) {
									chr.setIsHidden(false);
									chr.setIsFixed(false);
							}
							CharacterUtils.setListOfCharacters(null);
							vAnswerView.setWord(PuzzleActivity.this.puzzle.getWord());
							vRandomCharacterView.setWord(PuzzleActivity.this.puzzle.getWord());
	
						}
						// Saved states are cleared on both paths, so each is used at most once;
						// the next onPause writes new ones.
						_StatusManager.saveRandomCharacterViewState(null);
						_StatusManager.saveAnswerViewState(null);
						_StatusManager.saveImageGalleryViewState(null);

						// Counts spaces in the answer; for example, "ab cd" gives 1, which shows
						// the two-words hint, 2 shows the three-words hint, and any other count
						// shows no hint.
						int counter = 0;
						for (int i = 0; i < _Word.getValue().length(); i++) {
							if (_Word.getValue().charAt(i) == ' ')
								counter++;
						}
						
						if (counter == 1) {
							CommonHelper.showToast(_Context, R.string.TheAnswerIsTwoWords, Gravity.CENTER);
						}

						else if (counter == 2) {
							CommonHelper.showToast(_Context, R.string.TheAnswerIsThreeWords, Gravity.CENTER);
						}

					}
				} catch (Exception e) {
					CommonHelper.showToast(_Context, e.toString());
				}

			}
		};
		_task.execute();
		// The bell plays as soon as the load starts, not when the puzzle appears.
		SoundManager.playSound(_Context,SoundManager.Sounds.bell);
	}


	/**
	 * Load Next Level
	 */
	private void loadNextPuzzle() {
		// Used by the skip path: it moves on without the result screen.
		setNextPuzzle(false);
	}
	
	/**
	 * Go To Main Screen After Finish All Levels
	 */
    private void showMessageAllLevelsAreFinished() {

		// The callback returns false in every case; only Result_OK closes the screen.
		Handler h = new Handler(new Handler.Callback() {
			public boolean handleMessage(Message msg) {
				if (msg.what == DialogHelper.Result_OK) {
					overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
					finish();
				}
				return false;
			}
		});

		DialogHelper.alert(_Context, R.string.app_name, R.string.AllLevelsAreFinished, h);

	}

	/**
	 * Show Load Window
	 */
	private void showProgressWaitingDialog() {

		// A dialog is created only when none is held, so repeated calls do not stack dialogs.
		if (_ProgressWaitingDialog == null) {

			_ProgressWaitingDialog = DialogHelper.progressWaitingDialog(_Context, -1, R.string.PleaseWaiting);

		}

	}

	/**
	 * Hide Load Window
	 */
	private void hideProgressWaitingDialog() {
		if (_ProgressWaitingDialog != null && _ProgressWaitingDialog.isShowing()) {
			_ProgressWaitingDialog.dismiss();
			// Cleared so that the next show creates a new dialog.
			_ProgressWaitingDialog = null;
		}

	}

	private void showExtraScoreDialog(){

		if((PuzzleActivity.this)!=null){
			// Creates the dialog on demand if none exists yet.
			if(extraScoreDialog==null){
				createExtraScoreDialog();
			}

			extraScoreDialog.show();
		}
	}
	
	private void createExtraScoreDialog(){
		// The dialog shares the billing and score managers with this activity, and any score
		// change it reports refreshes the header.
		extraScoreDialog = new ExtraScoreDialog(_Context,_BillingManager,_ScoreManager);
		extraScoreDialog.setExtraScoreDialogEvents(new ExtraScoreDialog.ExtraScoreDialogEvents() {
			
			public void OnChangeScore() {
				headerView.update();
				
			}
		});
	}
}
