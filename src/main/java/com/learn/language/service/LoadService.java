/*
 * Picks a random lesson from the word database in a background task and posts a notification for
 * one random word from it, which opens LessonActivity when tapped. Each start command launches a
 * LoadTask. Its background step loads the lesson and stores the lesson name in the shared title
 * field, and its main-thread completion step picks the word, calls showNotification and stops the
 * service. settings is built in onCreate, before any start command, and supplies the translation
 * languages.
 */
package com.learn.language.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.language.learnchinese.R;
import com.learn.language.LessonActivity;
import com.learn.language.dao.WordDatabase;
import com.learn.language.loader.AppPreferences;
import com.learn.language.loader.SessionHolder;
import com.learn.language.loader.UiUtils;
import com.learn.language.model.Word;

import java.util.ArrayList;
import java.util.Random;

public class LoadService extends Service {

	private AppPreferences settings;

	private String title = null;

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind, so the service runs only when started.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		if (settings == null) {
			settings = new AppPreferences(this);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		new LoadTask(this).execute(new String[0]);
		return super.onStartCommand(intent, flags, startId);
	}

	private class LoadTask extends AsyncTask<String, Boolean, ArrayList<Word>> {

		private Context context;

		public LoadTask(Context context) {
			this.context = context;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		protected ArrayList<Word> loadRandomLesson(String... params) {
			WordDatabase data = new WordDatabase(LoadService.this);
			ArrayList<Word> words;
			try {
				data.createDatabase();
				data.openDatabase();
				// pick a random lesson, never id 0
				int lessonId = new Random().nextInt(181);
				// nextInt(181) yields 0 to 180, and a draw of 0 becomes 1. Ids therefore span 1 to
				// 180, and lesson 1 is twice as likely as any other.
				if (lessonId == 0) {
					lessonId++;
				}
				title = data.getSubCateName(lessonId);
				System.out.println("data " + data);
				words = data.getWordItems(lessonId);

				return words;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Runs on both the return path and the exception path, so the database is closed
				// either way. After a failure the method falls through to return null.
				data.closeDatabase();
			}
			return null;
		}

		protected void showResult(ArrayList<Word> result) {
			super.onPostExecute(result);
			try {
				// A null result from a failed load posts nothing, but the service is still stopped
				// below.
				if (result != null) {
					Word w = result.get(new Random()
							.nextInt(result.size()));
					showNotification(context, w);
				}
				LoadService.this.stopSelf();
			} catch (Exception e) {
			}
		}

		@Override
		protected ArrayList<Word> doInBackground(String... params) {
			return loadRandomLesson(params);
		}

		@Override
		protected void onPostExecute(ArrayList<Word> result) {
			showResult(result);
		}

	}

	/**
	 * On API 21 and above the small icon is ic_stat_ic, and on older versions it is the launcher
	 * icon.
	 */
	private int getIconResId() {
		boolean useWhiteIcon = (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP);
		return useWhiteIcon ? R.drawable.ic_stat_ic : R.drawable.ic_launcher;
	}

	private void showNotification(final Context context, Word w) {
		try {
			SessionHolder.adCount = 3;
			SessionHolder.adLoaded = true;
			Intent intent = new Intent(context, LessonActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			System.out.println("categoryId "+w.cateId);
			intent.putExtra("cateId", w.cateId);
			intent.putExtra("subId", w.parentId);
			intent.putExtra("wordId", w.id);
			// title is the lesson name written by the background load just before this runs, not a
			// field of the word.
			intent.putExtra("title", title);

			// parentStack ensures that you go back to
			// your app instead of the launcher
			TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
			stackBuilder.addParentStack(LessonActivity.class);
			stackBuilder.addNextIntent(intent);
			// Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and replaces its
			// extras, so a tap opens the most recently posted word.
			PendingIntent contentIntent = stackBuilder.getPendingIntent(
					0, PendingIntent.FLAG_UPDATE_CURRENT | 2);

			NotificationManager nm = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
			// The content text uses the languages from preferences, while the title below uses the
			// lang string resource, both through the same example-text helper.
			String translation = UiUtils
					.getExampleText(settings.getLanguageList(), w, true);
			String wordText = UiUtils.getExampleText(this.getString(R.string.lang), w, true);
			NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
					.setSmallIcon(getIconResId()).setContentTitle(wordText).setContentText(translation)
					.setAutoCancel(true)
					.setColor(Color.parseColor("#46b56c"));
			// Requests a red light that stays on for 1000 ms and off for 1000 ms.
			builder.setLights(Color.RED, 1000,
					1000);
			builder.setContentIntent(contentIntent);
			// A fixed id makes each new notification replace the previous one instead of stacking.
			int notificationId = 6789;
			nm.notify(notificationId, builder.build());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
