/*
 * Common base type for the app's support-library fragments; it adds no behaviour.
 */
package com.learn.language.fragment;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {

}
