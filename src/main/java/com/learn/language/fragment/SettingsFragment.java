/*
 * Runs a preference screen built from R.xml.pref_general. It binds four keyed preferences to one
 * shared change listener, which is invoked once at bind time with the stored value. The listener
 * decides whether a change is accepted. It schedules or cancels notifications through UiUtils and
 * stores the time in AppPreferences. It also writes each preference's summary and flags list
 * changes as settings changes in AppPreferences.
 */
package com.learn.language.fragment;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.RingtonePreference;
import android.text.TextUtils;
import android.widget.Toast;

import com.language.learnchinese.R;
import com.learn.language.loader.AppPreferences;
import com.learn.language.loader.UiUtils;

public class SettingsFragment extends PreferenceFragment {

    /**
     * getInstance always builds a new fragment and overwrites this field with it.
     */
    private static SettingsFragment instance = null;

    public static SettingsFragment getInstance() {
        instance = new SettingsFragment();
        return instance;
    }

    private Preference.OnPreferenceChangeListener changeListener = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object value) {
            // Returning false below rejects the change, so the preference keeps its old value.
            String stringValue = value.toString();
            AppPreferences prefs = new AppPreferences(getActivity());
            // The "0" check applies to every bound preference, not only the notification time.
            // Accepting "0" requires the pro flag; when it is set, notifications are cancelled and
            // the stored time becomes "0".
            if("0".equals(stringValue)){
                boolean upgraded = prefs.isProVersion();
                if(!upgraded) {
                    Toast.makeText(getActivity(),"Please upgrade to pro version...",Toast.LENGTH_SHORT).show();
                    return false;
                }
                UiUtils.cancelNotification(getActivity());
                prefs.setNotificationTime("0");
            }
            // The time is rescheduled only when it differs from the stored one. The old
            // notification is always cancelled first. A nonzero value is parsed as an int, so a
            // non-numeric value would throw here, and is then scheduled and stored.
            if(preference.getKey().equals("com.language.learnchinese:notication_time")){
                if(!stringValue.equals(prefs.getNotificationTime())) {
                    UiUtils.cancelNotification(getActivity());
                    if(!"0".equals(stringValue)){
                        UiUtils.scheduleNotification(getActivity(),Integer.parseInt(stringValue));
                        prefs.setNotificationTime(stringValue);
                    }
                }
            }
            // A value not found among the list entries clears the summary. Only a listed value
            // other than the stored one sets the settings-changed flag.
            if (preference instanceof ListPreference) {
                ListPreference listPreference = (ListPreference) preference;
                int index = listPreference.findIndexOfValue(stringValue);
                preference.setSummary(index >= 0 ? listPreference.getEntries()[index] : null);
                if(index >= 0 && !stringValue.equals(listPreference.getValue())) prefs.setSettingsChanged(true);
            } else if (preference instanceof RingtonePreference) {
                // An empty ringtone value means silent; a URI that RingtoneManager cannot resolve
                // clears the summary.
                if (TextUtils.isEmpty(stringValue)) {
                    preference.setSummary(R.string.pref_ringtone_silent);
                } else {
                    Ringtone ringtone = RingtoneManager.getRingtone(preference.getContext(), Uri.parse(stringValue));

                    if (ringtone == null) {
                        preference.setSummary(null);
                    } else {
                        String name = ringtone.getTitle(preference.getContext());
                        preference.setSummary(name);
                    }
                }
            } else {
                preference.setSummary(stringValue);
            }
            return true;
        }
    };

    /**
     * Missing preferences are skipped. Calling the listener directly with the stored string, or ""
     * when none is stored, fills in the summary at startup. Because that value equals the current
     * one, it does not raise the settings-changed flag.
     */
    private void bindPreference(Preference preference) {
        if(preference!=null) {
            preference.setOnPreferenceChangeListener(changeListener);
            changeListener.onPreferenceChange(preference, PreferenceManager
                    .getDefaultSharedPreferences(preference.getContext()).getString(preference.getKey(), ""));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.pref_general);
        bindPreference(findPreference("com.language.learnchinese:langue_list"));
        bindPreference(findPreference("com.language.learnchinese:notication_time"));
        bindPreference(findPreference("com.language.learnchinese:roma_color"));
        bindPreference(findPreference("com.language.learnchinese:native_color"));
    }

}
