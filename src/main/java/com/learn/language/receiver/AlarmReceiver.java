/*
 * Receives the alarm broadcast and, unless the app is still on its first launch, starts
 * LoadService to post a word notification.
 */
package com.learn.language.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.learn.language.loader.AppPreferences;
import com.learn.language.service.LoadService;

public class AlarmReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {

		// Any other action is ignored. Trimming lets an action with surrounding whitespace still
		// match.
		if (intent != null && "com.language.learnchinese.alarmaction".equals(intent.getAction().trim())) {
			AppPreferences settings = new AppPreferences(context);
			if (!settings.isFirstLaunch()) {
				context.startService(new Intent(context, LoadService.class));
			}
		}
	}
}
