/*
 * Base screen for phrase lists. It plays each phrase's bundled raw sound, records the user's voice
 * to a per-phrase file on external storage and plays that file back, saves read progress to the
 * word database, and shows interstitial and banner ads unless the pro flag is set. List taps and
 * footer buttons set currentIndex and playMode, then call playSound, which turns the phrase's
 * audio name into a raw resource id through getResourceId and starts a MediaPlayer through
 * playResource. This activity is the completion listener, so onCompletion either releases the
 * player or, in play-all mode, calls playNext to chain the next phrase. The mediaPlayer,
 * currentIndex, playMode and phrases fields are shared by all of these paths, and phrases,
 * wordAdapter and the views are read on clicks, so they need to be set before user input arrives.
 */
package com.learn.language;

import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.language.learnchinese.R;
import com.learn.language.adapter.DetailAdapter;
import com.learn.language.customview.AdBannerView;
import com.learn.language.dao.WordDatabase;
import com.learn.language.loader.AppPreferences;
import com.learn.language.loader.SessionHolder;
import com.learn.language.loader.StringDecoder;
import com.learn.language.loader.UiUtils;
import com.learn.language.model.Word;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import keys.AppKeys;

/**
 * The activity is its own completion, click and item-click listener, so a single onCompletion
 * handles the end of both bundled sounds and user recordings.
 */
public class BaseActivity extends AppCompatActivity implements MediaPlayer.OnCompletionListener,
        View.OnClickListener, AdapterView.OnItemClickListener {
    protected Toolbar toolbar;
    protected String title;
    protected AppPreferences prefs;
    /**
     * Holds playAllMode or oneClipMode. onCreate, list taps and the single-play buttons set
     * oneClipMode; only the play-all button sets playAllMode.
     */
    protected int playMode;
    protected DetailAdapter wordAdapter;
    protected MediaPlayer mediaPlayer;
    protected ImageView btnExample, btnPlay, btnPlayAll, btnVolume, btnVoice;
    protected Handler handler;
    protected ListView listView;
    protected ProgressBar progressBar;
    protected LinearLayout adContainer;
    /**
     * A phrase's recording is recordingFolder + audio name + this extension, and recording,
     * playback and the btnPlay existence check all build the same path. For example, audio "ab"
     * maps to .../LearnLanguage/ab.3gp.
     */
    protected final String recordingExtension = ".3gp";
    protected MediaRecorder mediaRecorder = null;
    protected String recordingFolder = Environment.getExternalStorageDirectory().getAbsolutePath() + "/LearnLanguage/";
    /**
     * recordIdle is flipped on each successful start and on each stop. hasRecording becomes true
     * on start and is cleared when a different row is tapped.
     */
    protected boolean recordIdle = true;
    /**
     * btnPlay passes this to togglePlayback: true plays the current phrase's recording, false
     * stops the player.
     */
    protected boolean autoPlay = true;
    protected boolean hasRecording = false;
    /**
     * In playAllMode the completion handler moves on to the next phrase, so the whole list plays
     * through. In oneClipMode playback stops after one clip.
     */
    protected final int playAllMode = 1;
    protected final int oneClipMode = 2;
    /**
     * Index into phrases of the selected phrase. playNext wraps it back to 0 after the last row.
     */
    protected int currentIndex = 0;
    protected ArrayList<Word> phrases = new ArrayList<>();
    /**
     * Counts phrases marked read for the first time during this visit. onStop adds it to the
     * lesson's percent and then resets it to 0.
     */
    private int playedCount = 0;
    protected String categoryName;
    protected boolean isRecording = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any exception from setup is printed and swallowed, so the activity still opens.
        try {
            super.onCreate(savedInstanceState);
            setupActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupActivity() {
        playMode = oneClipMode;
        // The handler and prefs are created only when they are still null.
        if (handler == null)
            handler = new Handler();
        if (prefs == null)
            prefs = new AppPreferences(this);
        // finish() does not return early, so the ad step below still runs.
        if (!isPackageValid())
            finish();
        if (!prefs.isProVersion())
            showInterstitialAd();
    }

    /**
     * The counter and the shown flag live in SessionHolder, so they span activities. An ad shows
     * when none has been shown this session, or once the count reaches 4, and only if it has
     * finished loading. After a show the count is 0, so the fourth later call reaches 4 again. If
     * the ad is not loaded at that point, the count keeps rising and the next call that finds it
     * loaded shows it.
     */
    public void showInterstitialAd() {
        if (UiUtils.isNetworkAvailable(this)) {
            SessionHolder.adCount++;
            // The first call only starts an asynchronous load, so isLoaded is normally false on
            // that call.
            loadInterstitialAd();
            boolean isLoaded = SessionHolder.interstitialAd.isLoaded();
            if (!SessionHolder.adLoaded || SessionHolder.adCount >= 4) {
                if (isLoaded) {
                    SessionHolder.interstitialAd.show();
                    SessionHolder.adCount = 0;
                    SessionHolder.adLoaded = true;
                }
            }
        }
    }

    /**
     * Any playing player is released before a new one is built from an android.resource URI for
     * the raw id. The given listener receives the end of the clip.
     */
    protected final void playResource(int resourceId, MediaPlayer.OnCompletionListener completionListener) {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            releasePlayer();
        }
        mediaPlayer=MediaPlayer.create(this, Uri.parse("android.resource://"+getPackageName()+"/raw/"+resourceId));
        applyAudioAttributes();
        mediaPlayer.setOnCompletionListener(completionListener);
        mediaPlayer.start();
    }


    /**
     * Plays the sound of the phrase at position; nothing plays when it has none.
     */
    protected void onPositionChanged(int position, MediaPlayer.OnCompletionListener completionListener) {
        int id = getResourceId(phrases.get(position).audio);
        if (id != 0)
            playResource(id, completionListener);
    }

    /**
     * Advances with wraparound: with 5 phrases, index 4 moves to 0. A row whose sound resolves to
     * id 0 is skipped by calling playNext again for the following row.
     */
    private void playNext() {
        currentIndex++;
        if (currentIndex >= phrases.size()) {
            currentIndex = 0;
        }
        int id = getResourceId(phrases.get(currentIndex).audio);
        if (id != 0)
            playResource(id, this);
        else
            playNext();
        // Moves the highlight to the row now playing.
        if (wordAdapter != null) {
            wordAdapter.setSelectedPosition(currentIndex);
            wordAdapter.notifyDataSetChanged();
            // Scrolls when the new row is past the last visible one, or above the first after the
            // wrap to 0. With rows 0 to 7 visible and currentIndex 8, the check is 7 < 9.
            if (listView.getLastVisiblePosition() < (currentIndex + 1)
                    || currentIndex < listView.getFirstVisiblePosition()) {
                listView.setSelection(currentIndex);
            }
        }
    }

    /**
     * showBannerAd attaches the banner only when adContainer is set, so this must run before
     * onResume to show ads.
     */
    protected void initAdContainer() {
        if (adContainer == null) {
            adContainer = (LinearLayout) findViewById(R.id.llAds);
        }
    }

    /**
     * Both branches route playback as media music: AudioAttributes on API 21 and later, the legacy
     * stream type before that. It is applied before start().
     */
    private void applyAudioAttributes() {
        if (mediaPlayer != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                System.out.println("LOLLIPOP");
                AudioAttributes.Builder b = new AudioAttributes.Builder();
                b.setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC);
                mediaPlayer.setAudioAttributes(b.build());
            } else {
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            }
        }
    }

    /**
     * Connects the five footer buttons to onClick. setupListView is a separate protected step so
     * that the list lookup can be overridden.
     */
    protected void initViews() {
        if (progressBar == null)
            progressBar = (ProgressBar) findViewById(R.id.progressBar);
        setupListView();
        btnExample = (ImageView) findViewById(R.id.btnExample);
        btnPlay = (ImageView) findViewById(R.id.btnPlay);
        btnVoice = (ImageView) findViewById(R.id.btnVoice);
        btnPlayAll = (ImageView) findViewById(R.id.btnPlayAll);
        btnVolume = (ImageView) findViewById(R.id.btnVolume);
        btnExample.setOnClickListener(this);
        btnPlay.setOnClickListener(this);
        btnVoice.setOnClickListener(this);
        btnPlayAll.setOnClickListener(this);
        btnVolume.setOnClickListener(this);
    }

    protected void setupListView() {
        listView = (ListView) findViewById(R.id.recycleView);
        listView.setOnItemClickListener(this);
    }

    /**
     * Runs only when a player exists. It frees the player and puts the play, play-all and volume
     * icons back in their idle state, which is how the icons leave the pause state when a clip
     * ends.
     */
    protected final void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer = null;
            if (btnPlay != null)
                btnPlay.setImageResource(R.drawable.ic_play_footer);
            if (btnPlayAll != null)
                btnPlayAll.setImageResource(R.drawable.ic_play_all);
            if (btnVolume != null)
                btnVolume.setImageResource(R.drawable.ic_volume);
        }
    }

    /**
     * Plays the user's own file for this audio name and reports completion to onCompletion. If
     * setDataSource or prepare throws IOException, for example because the file is missing, it
     * shows a toast and falls back to the bundled sound.
     */
    private void playRecording(String path) {
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(recordingFolder + path + recordingExtension);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            mediaPlayer.release();
            mediaPlayer = null;
            Toast.makeText(this, "Please record your voice fisrt...", Toast.LENGTH_SHORT).show();
            playSound(null);
        }
    }

    /**
     * true plays the recording named by path; false stops and releases the player.
     */
    protected void togglePlayback(boolean play, String path) {
        if (play)
            playRecording(path);
        else
            stopPlayer();
    }

    private void stopPlayer() {
        releasePlayer();
    }

    /**
     * The file path given here becomes the recording's base file name inside recordingFolder.
     */
    protected void toggleRecording(boolean recording, String filePath) {
        if (recording) {
            startRecording(filePath);
        } else {
            stopRecording();
        }

    }

    /**
     * Creates only the last folder level with mkdir. MediaRecorder is configured in its required
     * order: source, format, output file, encoder, then prepare and start. On any failure the
     * recorder is released, recordIdle is left unchanged, and a toast is shown.
     */
    private void startRecording(String audioName) {
        try {
            File file = new File(recordingFolder);
            if (!file.exists()) {
                file.mkdir();
            }
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            mediaRecorder.setOutputFile(recordingFolder + audioName + recordingExtension);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mediaRecorder.prepare();
            mediaRecorder.start();
            hasRecording = true;
            recordIdle = !recordIdle;
        } catch (Exception e) {
            e.printStackTrace();
            if (mediaRecorder != null)
                mediaRecorder.release();
            mediaRecorder = null;
            Toast.makeText(this, "This device not support microphone...", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Does nothing when no recorder exists, so onStop can call it unconditionally. stop() throws
     * if nothing usable was captured, and the catch still releases the recorder and flips
     * recordIdle back.
     */
    private void stopRecording() {
        try {
            if (mediaRecorder != null) {
                mediaRecorder.stop();
                mediaRecorder.release();
                mediaRecorder = null;
                recordIdle = !recordIdle;
            }

        } catch (Exception e) {
            mediaRecorder.release();
            mediaRecorder = null;
            recordIdle = !recordIdle;
            e.printStackTrace();
        }
    }

    /**
     * The argument is used only when phrases is empty; otherwise the current phrase's audio name
     * replaces it. A blank name returns before the selection is updated.
     */
    protected void playSound(String audioName) {
        if (!isPackageValid())
            finish();
        if (phrases != null && phrases.size() > 0) {
            audioName = phrases.get(currentIndex).audio;
        }
        if (UiUtils.isBlankOrNull(audioName))
            return;
        int id = getResourceId(audioName);

        // Because getResourceId returns 0 whenever the auto-play preference is off, this toast
        // appears only when sound is enabled but the phrase has no bundled resource.
        if (id != 0)
            playResource(id, this);
        else if (prefs.isAutoPlaySound()) {
            Toast.makeText(this, "Sounds will be updated in next version!", Toast.LENGTH_SHORT).show();
        }
        if (wordAdapter != null) {
            wordAdapter.setSelectedPosition(currentIndex);
            wordAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns 0 for "no sound". That happens when the auto-play preference is off, which silences
     * every bundled clip, or when getIdentifier finds no raw resource with that name.
     */
    public int getResourceId(String audioName) {
        int id = 0;
        if (prefs.isAutoPlaySound()) {
            // the German build plays the Japanese "_a_" sounds
            if ("german".equals(getString(R.string.lang))) {
                audioName = audioName.replace("ge_a_", "ja_a_");
            }
            id = getResources().getIdentifier(audioName, "raw", getPackageName());
        }
        return id;
    }

    /**
     * In playAllMode the player is released inline rather than through releasePlayer, so the button
     * icons keep their pause state while the next phrase starts. Any exception, such as from an
     * empty list, ends in releasePlayer.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        try {
            if (playMode == playAllMode) {
                if (mediaPlayer != null) {
                    mediaPlayer.reset();
                    mediaPlayer.release();
                    mediaPlayer.setOnCompletionListener(null);
                    mediaPlayer = null;
                }
                playNext();
            } else {
                releasePlayer();
            }
        } catch (Exception e) {
            e.printStackTrace();
            releasePlayer();
        }
    }

    /**
     * Must be called after the layout with R.id.toolbar is set. It stores the title that the
     * Examples button later adds to with " Examples".
     */
    public void setToolbarTitle(String t) {
        title = t;
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(UiUtils.getColor2(this, R.color.colorPrimary));
        // Setting toolbar as the ActionBar with setSupportActionBar() call
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0.0f);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView tvTitleToobar = (TextView) toolbar.findViewById(R.id.tvTitleToobar);
        tvTitleToobar.setText(t);
        // activity transition
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
        applyStatusBarColor();
    }

    /**
     * On API 19 and later the translucent status flag is cleared; on API 21 and later the bar
     * draws its own background in colorPrimaryDark1. Errors are only printed.
     */
    private void applyStatusBarColor() {
        try {
            Window window = getWindow();
            if (Build.VERSION.SDK_INT >= 19) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            if (Build.VERSION.SDK_INT >= 21) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the reverse of the left_in/left_out transition used when the screen opened.
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        playMode = oneClipMode;
        // The block runs for a different row, or for any tap while currentIndex is 0, so
        // re-tapping row 0 runs it again. The isRead check below stops that from counting twice.
        // Re-tapping row 3 when currentIndex is 3 skips the block and just replays the clip.
        if (currentIndex == 0 || currentIndex != position) {
            hasRecording = false;
            currentIndex = position;
            // prepare for save progress
            Word word = phrases.get(currentIndex);
            if (word.isRead == 0) {
                word.isRead = 1;
                playedCount++;
                // The progress type is "example" when the adapter is in copy mode and "korean"
                // otherwise. The same choice is made in onStop.
                saveProgress(1, word.id, wordAdapter.isCopyMode() ? "example" : "korean", false);
            }
            wordAdapter.setSelectedPosition(position);
            wordAdapter.notifyDataSetChanged();
        }

        // Stops any clip in progress, then plays the tapped phrase once.
        if (mediaPlayer != null && mediaPlayer.isPlaying())
            releasePlayer();
        if (!isPackageValid())
            finish();
        playSound(null);
    }

    @Override
    public void onClick(View v) {
        System.out.println("onClick " + v.getId());
        switch (v.getId()) {
            case R.id.btnExample:
                // Joins every phrase id into a comma list: ids 5, 9, 12 become "5,9,12". The
                // trailing comma is removed, which is possible because the list is non-empty here.
                if (phrases != null && phrases.size() > 0) {
                    StringBuilder s = new StringBuilder();
                    for (Word word : phrases) {
                        s.append(word.id + ",");
                    }
                    s.deleteCharAt(s.length() - 1);
                    Intent intent = new Intent(BaseActivity.this, ExampleActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("wordId", s.toString());
                    intent.putExtra("title", title + " Examples");
                    startActivity(intent);
                }
                break;
            case R.id.btnPlay:
                playMode = oneClipMode;
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    releasePlayer();
                }
                if (phrases != null && phrases.size() > 0) {
                    // Shows the pause icon; releasePlayer restores the play icon when the clip
                    // ends or is stopped.
                    btnPlay.setImageResource(R.drawable.ic_pause_footer);
                    File file = new File(recordingFolder + phrases.get(currentIndex).audio + recordingExtension);
                    // Prefers the user's recording. When no file exists, a toast is shown and the
                    // bundled sound plays instead.
                    if (file.exists()) {
                        togglePlayback(autoPlay, phrases.get(currentIndex).audio);
                        if (currentIndex == 0 && wordAdapter != null) {
                            wordAdapter.setSelectedPosition(0);
                            wordAdapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(this, "Please record your voice fisrt...", Toast.LENGTH_SHORT).show();
                        playSound(null);
                    }
                }
                break;
            case R.id.btnVolume:
                playMode = oneClipMode;
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    releasePlayer();
                }
                playSound(null);
                break;
            case R.id.btnPlayAll:
                // Acts as a toggle. If anything is playing it stops; otherwise it starts play-all
                // from currentIndex. playMode becomes playAllMode in both cases.
                playMode = playAllMode;
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    releasePlayer();
                    btnPlayAll.setImageResource(R.drawable.ic_play_all);
                } else if (phrases != null && phrases.size() > 0) {
                    btnPlayAll.setImageResource(R.drawable.ic_pause_footer);
                    playSound(null);
                }
                break;
            case R.id.btnVoice:
                // The record screen receives the phrase text in the app language, its pinyin, the
                // text in the user's chosen language list, and the audio name it will use as the
                // recording file name.
                releasePlayer();
                if (phrases != null && phrases.size() > 0) {
                    Word w = phrases.get(currentIndex);
                    Intent i = new Intent(this, RecordActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.putExtra("korean", UiUtils.getExampleText(getString(R.string.lang), w, true));
                    i.putExtra("korean1", w.pinyin);
                    i.putExtra("english", UiUtils.getExampleText(prefs.getLanguageList(), w, true));
                    i.putExtra("audio", w.audio);
                    startActivity(i);
                }
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow behaves like the back key, including its transition.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Lesson progress is saved using the first phrase's parentId (its lesson, or for an example
     * its word), so all phrases are assumed to share one lesson. An empty list or a missing
     * adapter ends in the catch.
     */
    @Override
    protected void onStop() {
        super.onStop();
        System.out.println("onStop");
        // Stopping the screen ends any playback and any recording in progress before progress is
        // saved.
        releasePlayer();
        stopRecording();
        // save progress
        if (playedCount > 0) {
            try {
                Word word = phrases.get(0);
                saveProgress(1, word.parentId, wordAdapter.isCopyMode() ? "example" : "korean", true);
                playedCount = 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens a new WordDatabase on each call, running createDatabase before openDatabase. With
     * isCategory it adds playedCount to the lesson's percent; otherwise it stores the read flag
     * for a single item. Errors are only printed, so a word's in-memory isRead stays 1 even when
     * the write fails.
     */
    private void saveProgress(int read, int id, String type, boolean isCategory) {
        try {
            WordDatabase db = new WordDatabase(this);
            db.createDatabase();
            db.openDatabase();
            boolean rs;
            if (isCategory) {
                rs = db.addPercent(type, playedCount, id);
            } else {
                rs = db.setReadStatus(read, id, type);
            }
            System.out.println(rs);
            db.closeDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Checks that the app runs under its original package name
    private boolean isPackageValid() {
        try {
            // Any exception, or a name that differs from the decoded one, yields false, which
            // callers answer by calling finish().
            String packageName = new StringDecoder(AppKeys.encodedPackageName).toString();
            if (getPackageName().equals(packageName)) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * The banner is attached again on every resume because the single shared view moves between
     * activities.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!prefs.isProVersion())
            showBannerAd();
    }

    /**
     * One banner view is kept in SessionHolder and built with the application context so it can
     * outlive any one activity. Android allows a view only one parent, so it is detached from the
     * previous screen's container before being added here.
     */
    private void showBannerAd() {
        if (UiUtils.isNetworkAvailable(this)) {
            System.out.println("SessionHolder.bannerView " + SessionHolder.bannerView);
            if (SessionHolder.bannerView == null) {
                SessionHolder.bannerView = new AdBannerView(getApplicationContext());
                try {
                    SessionHolder.bannerView.setAdUnitId(getString(R.string.banner_unit_id));
                    SessionHolder.bannerView.loadAd();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (SessionHolder.bannerView.getParent() != null) {
                ((ViewGroup) SessionHolder.bannerView.getParent()).removeView(SessionHolder.bannerView);
            }
            if (adContainer != null) {
                adContainer.addView(SessionHolder.bannerView);
            }
        }
    }

    /**
     * The interstitial is created and starts loading only once per process. The listener loads a
     * fresh ad each time one is closed, so the next showInterstitialAd can find it ready.
     */
    private void loadInterstitialAd() {
        if (SessionHolder.interstitialAd == null) {
            SessionHolder.interstitialAd = new InterstitialAd(this);
            SessionHolder.interstitialAd.setAdUnitId(getString(R.string.interstitial_unit_id));
            SessionHolder.interstitialAd.loadAd(new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build());
            SessionHolder.interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    if (SessionHolder.interstitialAd != null)
                        SessionHolder.interstitialAd.loadAd(new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build());
                }
            });
        }
    }

}
