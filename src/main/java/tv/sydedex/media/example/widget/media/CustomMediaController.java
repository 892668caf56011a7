/*
 * Shows media playback controls (play/pause, rewind, fast forward, previous/next, a seek bar and
 * time labels) in a separate panel window laid over the bottom edge of an anchor view, driving an
 * IMediaPlayerControl. When built in code, it creates its own Window and layout params, and
 * setAnchorView inflates the control layout and binds its buttons; when inflated from XML,
 * onFinishInflate binds the children directly. A Handler on the constructing thread runs two
 * loops: a delayed hide that show reschedules, and a progress refresh timed to whole seconds of
 * playback. The player must be set before show, touch or key handling, since those paths call it.
 */
package tv.sydedex.media.example.widget.media;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jd.liveplaylib.R;

import java.util.Formatter;
import java.util.Locale;

import tv.sydedex.media.example.widget.media.control.IMediaPlayerControl;

public class CustomMediaController
  extends FrameLayout
{
  /**
   * Milliseconds the controls stay visible after show before the hide message fires.
   */
  private static final int DEFAULT_TIMEOUT = 3000;
  private static final int MSG_HIDE = 1;
  private static final int MSG_PROGRESS = 2;
  private final Context context;
  private IMediaPlayerControl player;
  private ProgressBar progressBar;
  private TextView durationText;
  private TextView currentTimeText;
  /**
   * True while decorView is added to the window manager; show sets it and hide clears it.
   */
  private boolean showing;
  /**
   * True during a seek-bar drag. While it is set, updateProgress skips refreshing and the progress
   * loop stops, so the thumb is not moved under the finger.
   */
  private boolean dragging;
  private boolean fastButtonsEnabled;
  /**
   * When true, bindControls and setPrevNextListeners leave button visibility alone. Only the XML
   * constructor sets it; the code constructors keep the default false.
   */
  private boolean fixedButtons;

  /**
   * Shared by formatTime, which clears the builder before each use because Formatter appends to
   * it; bindControls creates both.
   */
  StringBuilder formatBuilder;
  Formatter formatter;
  /**
   * The view holding the controls: this widget when inflated from XML, the inflated layout after
   * setAnchorView, and otherwise null.
   */
  private View rootView;

  /**
   * Creates no window or layout params; the controls are bound from the XML children in
   * onFinishInflate.
   */
  public CustomMediaController(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    rootView = this;
    this.context = context;
    fastButtonsEnabled = true;
    fixedButtons = true;
  }

	@Override
  protected void onFinishInflate() {
    if (rootView != null) {
      bindControls(rootView);
    }
  }

  /**
   * Creates the layout params before the window. fastButtonsEnabled decides the visibility of fast
   * forward and rewind, and it takes effect because fixedButtons stays false here.
   */
  public CustomMediaController(Context context, boolean fastButtonsEnabled)
  {
    super(context);
    this.context = context;
    this.fastButtonsEnabled = fastButtonsEnabled;
    initLayoutParams();
    initWindow();
  }

  public CustomMediaController(Context context)
  {
    this(context, true);
  }

  /**
   * Hosts this view as the content of a new Window so its decor view can be added to the window
   * manager as a panel. The decor view gets the touch listener, and focus is requested so
   * dispatchKeyEvent receives key presses. Volume keys pressed while it has focus adjust the music
   * stream.
   */
  private void initWindow() {
    windowManager = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
    window = WindowFactory.createWindow(context);
    window.setWindowManager(windowManager, null, null);
    window.requestFeature(Window.FEATURE_NO_TITLE);
    decorView = window.getDecorView();
    decorView.setOnTouchListener(touchListener);
    window.setContentView(this);
    window.setBackgroundDrawableResource(android.R.color.transparent);

    window.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    setFocusable(true);
    setFocusableInTouchMode(true);
    setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
    requestFocus();
  }
  /**
   * Width and y are left for updatePosition. FLAG_NOT_TOUCH_MODAL lets touches outside the panel
   * go to the windows behind it.
   */
  private void initLayoutParams() {
    layoutParams = new WindowManager.LayoutParams();
    WindowManager.LayoutParams p = layoutParams;
    // x and y are screen offsets from the top-left corner.
    p.gravity = Gravity.TOP | Gravity.LEFT;
    p.height = LayoutParams.WRAP_CONTENT;
    p.x = 0;
    p.format = PixelFormat.TRANSLUCENT;
    p.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
    p.flags |= WindowManager.LayoutParams.FLAG_SPLIT_TOUCH
        | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
    p.token = null;
    p.windowAnimations = 0;
  }

  /**
   * Measures the decor view within the anchor's size, then spans the anchor's width and places the
   * panel's bottom on the anchor's bottom. For example, an anchor at screen (0, 200) sized
   * 1080x600, with a measured height of 150, gives x = 0 and y = 200 + 600 - 150 = 650. The
   * centering term is 0 because the width equals the anchor's.
   */
  private void updatePosition() {
    int[] anchorPos = new int[2];
    anchorView.getLocationOnScreen(anchorPos);

    decorView.measure(MeasureSpec.makeMeasureSpec(anchorView.getWidth(), MeasureSpec.AT_MOST), MeasureSpec
        .makeMeasureSpec(anchorView.getHeight(), MeasureSpec.AT_MOST));
    WindowManager.LayoutParams p = layoutParams;
    p.width = anchorView.getWidth();
    p.x = (anchorPos[0] + (anchorView.getWidth() - p.width) / 2);
    p.y = (anchorPos[1] + anchorView.getHeight() - decorView.getMeasuredHeight());
  }

  /**
   * Keeps the panel attached to the anchor as the anchor moves or resizes, and updates the window
   * only while showing. The listener is null below API 11.
   */
  private OnLayoutChangeListener layoutChangeListener = Build.VERSION.SDK_INT >= 11 ? new OnLayoutChangeListener()
  {
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
      updatePosition();
      if (showing)
        windowManager.updateViewLayout(decorView, layoutParams);
    }
  }
		: null;
  private WindowManager windowManager;
  private Window window;
  private View decorView;
  private android.view.WindowManager.LayoutParams layoutParams;
  /**
   * A press on the decor view while showing hides the controls. Returning false lets the touch
   * continue to the controls themselves.
   */
  private View.OnTouchListener touchListener = new View.OnTouchListener()
  {
    public boolean onTouch(View v, MotionEvent event) {
      if ((event.getAction() == MotionEvent.ACTION_DOWN) && (showing)) {
        hide();
      }
      return false;
    }
  };

  private ImageButton nextButton;
  private ImageButton prevButton;
  private View.OnClickListener nextListener;
  private View.OnClickListener prevListener;
  private boolean hasPrevNext;
  /**
   * MSG_PROGRESS reschedules itself for the next whole second of playback: at position 12345 ms
   * the delay is 1000 - 345 = 655 ms. The loop stops once dragging, hidden or paused, and show or
   * onStopTrackingTouch restart it.
   */
  private final Handler messageHandler = new Handler()
  {
    public void handleMessage(Message msg)
    {
      switch (msg.what) {
      case MSG_HIDE:
        hide();
        break;
      case MSG_PROGRESS:
        int pos = updateProgress();
        if ((!dragging) && (showing) && (player.isPlaying())) {
					this.sendMessageDelayed(this.obtainMessage(MSG_PROGRESS), 1000 - pos % 1000);
        }
        break;
      }
    }
  };
  private ImageButton pauseButton;
  private ImageButton fastForwardButton;
  private ImageButton rewindButton;
  /**
   * Each press also restarts the auto-hide countdown.
   */
  private android.view.View.OnClickListener pauseListener = new View.OnClickListener()
  {
    public void onClick(View v) {
      CustomMediaController.this.togglePlayPause();
      CustomMediaController.this.show(DEFAULT_TIMEOUT);
    }
  };

  private android.widget.SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener()
  {
    // Holds the drag target. -1 means the user has not moved the thumb since the touch began, so
    // no seek happens on release.
    long newPosition;

		@Override
		public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
			// Ignores the setProgress calls made by updateProgress.
			if (!fromUser)
				return;
			// Maps the 0..1000 bar onto the duration in long arithmetic. A duration of 200000 ms
			// at progress 250 gives 50000 ms, shown as 00:50. A 3600000 ms duration times 1000
			// would overflow int.
			this.newPosition = (((long)CustomMediaController.this.player.getDuration() * progress) / 1000L);
			if (CustomMediaController.this.currentTimeText != null)
				CustomMediaController.this.currentTimeText.setText(CustomMediaController.this.formatTime((int) this.newPosition));
		}

		@Override
		public void onStartTrackingTouch(SeekBar bar) {
			// A one-hour timeout keeps the panel up during the drag, and stopping the progress
			// loop keeps it from moving the thumb.
			CustomMediaController.this.show(3600000);
			this.newPosition = -1L;
			CustomMediaController.this.dragging = true;
			CustomMediaController.this.messageHandler.removeMessages(MSG_PROGRESS);
		}

		@Override
		public void onStopTrackingTouch(SeekBar bar){
			// Seeks only now, on release, then restores the normal timeout and restarts the
			// progress loop.
			CustomMediaController.this.dragging = false;
			if (this.newPosition >= 0L)
				CustomMediaController.this.player.seekTo((int)this.newPosition);
			CustomMediaController.this.updateProgress();
			CustomMediaController.this.updatePlayPauseButton();
			CustomMediaController.this.show(DEFAULT_TIMEOUT);
			CustomMediaController.this.messageHandler.sendEmptyMessage(MSG_PROGRESS);
		}
	};

	private View.OnClickListener rewindListener = new View.OnClickListener() {
		public void onClick(View v) {
			// Steps back REWIND_TIME from the current position, so at 20000 ms it seeks to 15000.
			int pos = CustomMediaController.this.player
					.getCurrentPosition();
			pos -= CustomMediaController.REWIND_TIME;
			CustomMediaController.this.player.seekTo(pos);
			CustomMediaController.this.updateProgress();
			CustomMediaController.this.show(DEFAULT_TIMEOUT);
		}
	};

	private android.view.View.OnClickListener fastForwardListener = new android.view.View.OnClickListener() {
		public void onClick(View v) {
			// Steps forward FAST_FORWARD_TIME, so at 20000 ms it seeks to 35000.
			int pos = CustomMediaController.this.player.getCurrentPosition();
			pos += CustomMediaController.FAST_FORWARD_TIME;
			CustomMediaController.this.player.seekTo(pos);
			CustomMediaController.this.updateProgress();
			CustomMediaController.this.show(DEFAULT_TIMEOUT);
		}
	};

	/**
	 * Refreshes the play/pause icon at once; the other controls update on the next show.
	 */
	public void setMediaPlayer(IMediaPlayerControl player) {
		this.player = player;
		updatePlayPauseButton();
	}

	@TargetApi(11)
	public void setAnchorView(View view) {
		if (this.anchorView != null) {
			this.anchorView.removeOnLayoutChangeListener(this.layoutChangeListener);
		}
		this.anchorView = view;
		if (this.anchorView != null) {
			this.anchorView.addOnLayoutChangeListener(this.layoutChangeListener);
		}
		
		FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		removeAllViews();
		this.rootView = createControllerView();
		bindControls(this.rootView);
		addView(this.rootView, frameParams);
	}

	/**
	 * Protected so a subclass can supply another layout; bindControls looks up controls by id in
	 * whatever view is returned.
	 */
	protected View createControllerView() {
		LayoutInflater inflater = (LayoutInflater) this.context
				.getSystemService("layout_inflater");
		return inflater.inflate(R.layout.media_controller, null);
	}

	/**
	 * Any control missing from the layout is skipped.
	 */
	private void bindControls(View rootView) {
		//播放、暂停控件ID绑定//////////////////
		this.pauseButton = ((ImageButton) rootView
				.findViewById(R.id.pause));
		if (this.pauseButton != null) {
			this.pauseButton.requestFocus();
			this.pauseButton.setOnClickListener(this.pauseListener);
		}

		//快进控件ID绑定//////////////////
		this.fastForwardButton = ((ImageButton) rootView
				.findViewById(R.id.ffwd));
		if (this.fastForwardButton != null) {
			this.fastForwardButton.setOnClickListener(this.fastForwardListener);
			// Visibility follows fastButtonsEnabled only when fixedButtons is false.
			if (!this.fixedButtons) {
				this.fastForwardButton
						.setVisibility(this.fastButtonsEnabled ? View.VISIBLE : View.GONE);
			}

		}
		//快退控件ID绑定//////////////////
		this.rewindButton = ((ImageButton) rootView
				.findViewById(R.id.rew));
		if (this.rewindButton != null) {
			this.rewindButton.setOnClickListener(this.rewindListener);
			if (!this.fixedButtons) {
				this.rewindButton
						.setVisibility(this.fastButtonsEnabled ? View.VISIBLE : View.GONE);
			}

		}

		//下一首控件ID绑定//////////////////
		this.nextButton = ((ImageButton) rootView
				.findViewById(R.id.next));
		// Previous/next buttons are hidden only when visibility is not fixed and no listeners have
		// been set yet; setPrevNextListeners shows them later.
		if ((this.nextButton != null) && (!this.fixedButtons)
				&& (!this.hasPrevNext)) {
			this.nextButton.setVisibility(View.GONE);
		}

		//上一首控件ID绑定//////////////////
		this.prevButton = ((ImageButton) rootView
				.findViewById(R.id.prev));
		if ((this.prevButton != null) && (!this.fixedButtons)
				&& (!this.hasPrevNext)) {
			this.prevButton.setVisibility(View.GONE);
		}

		//进度条控件ID绑定//////////////////
		this.progressBar = ((ProgressBar) rootView
				.findViewById(R.id.mediacontroller_progress));
		if (this.progressBar != null) {
			if ((this.progressBar instanceof SeekBar)) {
				((SeekBar) this.progressBar)
						.setOnSeekBarChangeListener(this.seekListener);
			}
			// Sets the 0..1000 scale that updateProgress and the seek listener convert positions
			// to and from.
			this.progressBar.setMax(1000);
		}

		//总播放时间控件ID绑定//////////////////
		this.durationText = ((TextView) rootView
				.findViewById(R.id.time));
		//当前播放时间控件ID绑定//////////////////
		this.currentTimeText = ((TextView) rootView
				.findViewById(R.id.time_current));
		this.formatBuilder = new StringBuilder();
		this.formatter = new Formatter(this.formatBuilder, Locale.getDefault());
		// Attaches the current prev/next listeners to the newly found buttons.
		updatePrevNextButtons();
	}

	public void show() {
		show(DEFAULT_TIMEOUT);
	}

	/**
	 * Only ever disables controls: a control turned off here stays off until setEnabled(true)
	 * turns it on again. The seek bar is disabled only when the player can seek in neither
	 * direction. An IncompatibleClassChangeError from the player calls is swallowed, leaving the
	 * remaining controls as they are.
	 */
	private void updateButtonStates() {
		try {
			if ((this.pauseButton != null) && (!this.player.canPause())) {
				this.pauseButton.setEnabled(false);
			}
			if ((this.rewindButton != null)
					&& (!this.player.canSeekBackward())) {
				this.rewindButton.setEnabled(false);
			}

			if ((this.fastForwardButton != null)
					&& (!this.player.canSeekForward())) {
				this.fastForwardButton.setEnabled(false);
			}

			if (((this.progressBar != null)
					&& (!this.player.canSeekBackward()) && (!this.player
					.canSeekForward()))) {
				this.progressBar.setEnabled(false);
			}
		} catch (IncompatibleClassChangeError ex) {
		}
	}

	/**
	 * The first call while hidden refreshes progress and button states, positions the panel and
	 * adds it to the window manager. Later calls only refresh the icon, restart the progress loop
	 * and reschedule the hide. A timeout of 0 schedules no hide, but a hide queued by an earlier
	 * call is not removed. Without an anchor, the panel is never added.
	 */
	public void show(int timeout) {
		if ((!this.showing) && (this.anchorView != null)) {
			updateProgress();
			if (this.pauseButton != null) {
				this.pauseButton.requestFocus();
			}
			updateButtonStates();

			updatePosition();
			this.windowManager.addView(this.decorView, this.layoutParams);
			this.showing = true;
		}
		updatePlayPauseButton();

		this.messageHandler.sendEmptyMessage(MSG_PROGRESS);
		if (timeout != 0) {
			this.messageHandler.removeMessages(MSG_HIDE);
			Message msg = this.messageHandler.obtainMessage(MSG_HIDE);
			this.messageHandler.sendMessageDelayed(msg, timeout);
		}
	}

	public boolean isShowing() {
		return this.showing;
	}

	public void hide() {
		// Stops the progress loop and removes the panel. An IllegalArgumentException from
		// removeView is logged, and showing is cleared either way.
		if ((this.anchorView != null) && (this.showing)) {
			try {
				this.messageHandler.removeMessages(MSG_PROGRESS);
				this.windowManager.removeView(this.decorView);
			} catch (IllegalArgumentException ex) {
				Log.w("CustomMediaController", "already remove");
			}
			this.showing = false;
		}
	}

	/**
	 * Splits milliseconds into h:mm:ss when at least an hour, and mm:ss otherwise. For example,
	 * 3725000 ms is 3725 s, giving 1:02:05, and 65000 ms gives 01:05.
	 */
	private String formatTime(int timeMs) {
		int totalSeconds = timeMs / 1000;
		int seconds = totalSeconds % 60;
		int minutes = totalSeconds / 60 % 60;
		int hours = totalSeconds / 3600;
		this.formatBuilder.setLength(0);
		return hours > 0 ? this.formatter.format("%d:%02d:%02d",
				new Object[] { Integer.valueOf(hours),
						Integer.valueOf(minutes), Integer.valueOf(seconds) })
				.toString() : this.formatter
				.format("%02d:%02d",
						new Object[] { Integer.valueOf(minutes),
								Integer.valueOf(seconds) }).toString();
	}

	/**
	 * Converts the position to per-mille of the duration: 30000 of 120000 ms is 250. The buffer
	 * percentage is scaled by 10 to the same range, so 40% becomes 400. A non-positive duration
	 * leaves the thumb where it was. Returns 0 without touching the views when there is no player
	 * or a drag is in progress.
	 */
	private int updateProgress() {
		int position = 0;
		int duration = 0;
		if ((this.player != null) && (!this.dragging)) {
			position = this.player.getCurrentPosition();
			duration = this.player.getDuration();
			if (this.progressBar != null) {
				if (duration > 0) {
					long pos = 1000L * position / duration;
					this.progressBar.setProgress((int) pos);
				}
				int percent = this.player.getBufferPercentage();
				this.progressBar.setSecondaryProgress(percent * 10);
			}
			if (this.durationText != null) {
				this.durationText.setText(formatTime(duration));
			}
			if (this.currentTimeText != null) {
				this.currentTimeText.setText(formatTime(position));
			}
		}

		return position;
	}

	/**
	 * Consumes every touch. A press shows the panel with no auto-hide, and a release restarts the
	 * normal timeout. Cancel hides, then falls through into the empty ACTION_MOVE case.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			show(0);

			break;
		case MotionEvent.ACTION_UP:
			show(DEFAULT_TIMEOUT);
			break;
		case MotionEvent.ACTION_CANCEL:
			hide();
		case MotionEvent.ACTION_MOVE:
		}
		return true;
	}

	/**
	 * Returns false, so the trackball event is reported as not handled.
	 */
	public boolean onTrackballEvent(MotionEvent ev) {
		show(DEFAULT_TIMEOUT);
		return false;
	}

	public boolean dispatchKeyEvent(KeyEvent event) {
		int keyCode = event.getKeyCode();
		// Only the first ACTION_DOWN of a press counts, so holding a key toggles once, though the
		// key's repeats and ACTION_UP are still consumed below.
		boolean uniqueDown = (event.getRepeatCount() == 0)
				&& (event.getAction() == KeyEvent.ACTION_DOWN);

		if ((keyCode == KeyEvent.KEYCODE_HEADSETHOOK) || (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) || (keyCode == KeyEvent.KEYCODE_SPACE)) {
			if (uniqueDown) {
				togglePlayPause();
				show(DEFAULT_TIMEOUT);
				if (this.pauseButton != null) {
					this.pauseButton.requestFocus();
				}
			}
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
			if ((uniqueDown) && (!this.player.isPlaying())) {
				this.player.start();
				updatePlayPauseButton();
				show(DEFAULT_TIMEOUT);
			}
			return true;
		} else if ((keyCode == KeyEvent.KEYCODE_MEDIA_STOP) || (keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE)) {
			if ((uniqueDown) && (this.player.isPlaying())) {
				this.player.pause();
				updatePlayPauseButton();
				show(DEFAULT_TIMEOUT);
			}
			return true;
		} else if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) || (keyCode == KeyEvent.KEYCODE_VOLUME_UP)
				|| (keyCode == KeyEvent.KEYCODE_VOLUME_MUTE) || (keyCode == KeyEvent.KEYCODE_CAMERA)) {
			// Volume, mute and camera keys pass to the default handling without resetting the hide
			// timer.
			return super.dispatchKeyEvent(event);
		}
		// Back and menu hide the panel on the first press, and the key is consumed.
		if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_MENU)) {
			if (uniqueDown) {
				hide();
			}
			return true;
		}
		// Any other key keeps the panel visible for another DEFAULT_TIMEOUT before normal
		// dispatch.
		show(DEFAULT_TIMEOUT);
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Shows the pause icon while playing and the play icon otherwise; nothing happens until
	 * controls are bound.
	 */
	private void updatePlayPauseButton() {
		if ((this.rootView == null) || (this.pauseButton == null)) {
			return;
		}
		if (this.player.isPlaying())
			this.pauseButton.setImageResource(R.drawable.ic_media_pause);
		else
			this.pauseButton.setImageResource(R.drawable.ic_media_play);
	}

	private void togglePlayPause() {
		if (this.player.isPlaying())
			this.player.pause();
		else {
			this.player.start();
		}
		updatePlayPauseButton();
	}

	/**
	 * Prev/next are enabled only when a listener is set. updateButtonStates then disables whatever
	 * the player cannot do, so enabling never turns on an unsupported control.
	 */
	public void setEnabled(boolean enabled) {
		if (this.pauseButton != null) {
			this.pauseButton.setEnabled(enabled);
		}
		if (this.fastForwardButton != null) {
			this.fastForwardButton.setEnabled(enabled);
		}
		if (this.rewindButton != null) {
			this.rewindButton.setEnabled(enabled);
		}
		if (this.nextButton != null) {
			this.nextButton.setEnabled((enabled) && (this.nextListener != null));
		}
		if (this.prevButton != null) {
			this.prevButton.setEnabled((enabled)
					&& (this.prevListener != null));
		}
		if (this.progressBar != null) {
			this.progressBar.setEnabled(enabled);
		}
		updateButtonStates();
		super.setEnabled(enabled);
	}

	public CharSequence getAccessibilityClassName() {
		return CustomMediaController.class.getName();
	}

	/**
	 * enabledFlag is always true, so each button is enabled exactly when its listener is non-null.
	 * A null listener also clears the click handler.
	 */
	private void updatePrevNextButtons() {
		boolean enabledFlag = true;
		if (this.nextButton != null) {
			this.nextButton.setOnClickListener(this.nextListener);
			this.nextButton.setEnabled(this.nextListener != null);
		}
		if (this.prevButton != null) {
			this.prevButton.setOnClickListener(this.prevListener);
			this.prevButton.setEnabled((enabledFlag) && (this.prevListener != null));
		}
	}

	/**
	 * Marks prev/next as available. If the controls are already bound, they are updated and,
	 * unless visibility is fixed, made visible; otherwise bindControls applies the listeners when
	 * it runs.
	 */
	public void setPrevNextListeners(View.OnClickListener next, View.OnClickListener prev)
	{
		this.nextListener = next;
		this.prevListener = prev;
		this.hasPrevNext = true;
		if (this.rootView != null) {
			updatePrevNextButtons();

			if ((this.nextButton != null) && (!this.fixedButtons)) {
				this.nextButton.setVisibility(View.VISIBLE);
			}
			if ((this.prevButton != null) && (!this.fixedButtons)) {
				this.prevButton.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Null until setAnchorView; while it is null, show adds no panel and hide does nothing.
	 */
	private View anchorView;
	/**
	 * Step sizes in milliseconds for the rewind and fast-forward buttons.
	 */
	private static final int REWIND_TIME = 5000;
	private static final int FAST_FORWARD_TIME = 15000;
}
