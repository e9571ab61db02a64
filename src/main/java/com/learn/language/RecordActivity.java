/*
 * Shows one word with its optional subtitle and translation, and lets the user record their own
 * pronunciation and play it back. The word texts and audio name come from the intent extras; the
 * record and play buttons drive the recording and playback helpers of the base activity through
 * its shared recording flag. On API 23 and later, microphone and storage permissions are requested
 * at start, and the screen closes if either is refused. Play uses the user's recording when the
 * file exists and otherwise plays the original audio.
 */
package com.learn.language;

import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.language.learnchinese.R;

import java.io.File;

/**
 * This class is used to record voice
 */
public class RecordActivity extends BaseActivity implements android.view.View.OnClickListener {

	// main word text
	private TextView koreanText;

	// secondary text of the word
	private TextView koreanSubtitleView;

	// translation text
	private TextView englishText;

	// main word of the example
	private String koreanWord;
	
	// secondary text of the example
	private String koreanSubtitle;

	// translation of current word
	private String englishWord;

	// button for closing
	private ImageView closeButton;

	// microphone animation image
	private ImageView micImage;

	// button for record
	private ImageView recordButton;

	// button for play
	private ImageView playButton;

	// audio file name from bundle
	private String audioFile;

	// check for permission
	private boolean micGranted = false;

	// check for permission
	private boolean storageGranted = false;

	// permisions
	private String[] permissions = { "android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			Bundle extras = getIntent().getExtras();
			// The layout and views are set up only when extras are present; without them the
			// screen stays empty.
			if (extras != null) {
				setContentView(R.layout.record_screen);
				koreanWord = extras.getString("korean");
				koreanSubtitle = extras.getString("korean1");
				englishWord = extras.getString("english");
				System.out.println("eng " + englishWord);
				System.out.println("korean " + koreanWord);
				// The audio name is both the sound played and the base name of the recording file.
				audioFile = extras.getString("audio");
				initViews();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/*
	 * inital views for this
	 */
	protected void initViews() {
		initAdContainer();
		koreanText = (TextView) findViewById(R.id.tvKorean);
		koreanSubtitleView = (TextView) findViewById(R.id.tvKorean1);
		englishText = (TextView) findViewById(R.id.tvEng);
		closeButton = (ImageView) findViewById(R.id.imgClose);
		closeButton.setOnClickListener(this);
		micImage = (ImageView) findViewById(R.id.imgMicro);
		micImage.setOnClickListener(this);
		recordButton = (ImageView) findViewById(R.id.record);
		recordButton.setOnClickListener(this);
		playButton = (ImageView) findViewById(R.id.play);
		playButton.setOnClickListener(this);

		koreanText.setText(koreanWord);
		// The subtitle is hidden when romanization is switched off, but its text is still set.
		if(!prefs.isShowRomanization()) {
			koreanSubtitleView.setVisibility(View.GONE);
		}
		koreanSubtitleView.setText(koreanSubtitle);
		// The translation is hidden when the chosen list language matches the app's own language,
		// since it would repeat the word.
		if(prefs.getLanguageList().equals(getString(R.string.lang))) {
			englishText.setVisibility(View.GONE);
		}else {
			englishText.setText(englishWord);
		}
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// Request code 200 is the only one onRequestPermissionsResult handles; the order of
			// the array fixes which result slot belongs to the microphone and which to storage.
			requestPermissions(permissions, 200);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.imgClose:
				overridePendingTransition(R.anim.right_in, R.anim.right_out);
				finish();
				break;
			case R.id.record:
			{
				// The mic background must be a frame animation; it runs while recording and is
				// stopped on the second press.
				AnimationDrawable imageAnimation = (AnimationDrawable) micImage.getBackground();

				if (!isRecording) {
					imageAnimation.start();
					isRecording = true;
					toggleRecording(isRecording, audioFile);
					recordButton.setImageResource(R.drawable.ic_pause_footer);
				} else {
					imageAnimation.stop();
					// back to first image
					micImage.setBackgroundResource(R.drawable.recordanim);
					isRecording = false;
					toggleRecording(isRecording, audioFile);
					recordButton.setImageResource(R.drawable.ic_voice);
				}
				break;
			}
			case R.id.play:
				// Pressing play while recording first stops the recording with the same steps as
				// the record button's stop branch, so both states are never on together.
				if (isRecording) {
					AnimationDrawable imageAnimation = (AnimationDrawable) micImage.getBackground();
					imageAnimation.stop();
					isRecording = false;
					toggleRecording(isRecording, audioFile);
					micImage.setBackgroundResource(R.drawable.recordanim);
					recordButton.setImageResource(R.drawable.ic_voice);
				}
				// The pause icon stays until onCompletion restores the play icon.
				playButton.setImageResource(R.drawable.ic_pause_footer);
				// Recordings are stored as recordingFolder + audioFile + recordingExtension; if none
				// exists, the original audio plays instead.
				File file = new File(recordingFolder + audioFile + recordingExtension);
				if (file.exists()) {
					togglePlayback(autoPlay, audioFile);
				} else {
					Toast.makeText(this, "Please record your voice fisrt...", Toast.LENGTH_SHORT).show();
					// Without a recording the user is told to record first, and the original audio
					// plays so they hear the word.
					playSound(audioFile);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		super.onCompletion(mp);
		// Playback completion resets the play button icon after the base handling.
		playButton.setImageResource(R.drawable.ic_play_footer);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case 200:
				try {
					// If the result arrays are shorter than two (for example empty after an
					// interrupted request), the exception is caught and the flags keep their
					// earlier values.
					micGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
					storageGranted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
		}
		// Refusing either permission closes the screen.
		if (!micGranted)
			finish();

		if (!storageGranted)
			finish();
	}

}
