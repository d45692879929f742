package com.gallavik.yn;

import android.app.Activity;

/**
 * The base of the main screen's tab pages.
 */
public abstract class AbsMainActivity extends Activity {
}
