package com.obvano.mememaker.app;

import c.a.a.a.a_2;
import app.auth.AuthConfig;
import com.google.firebase.FirebaseApp;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.obvano.mememaker.app.Utils.AppPreferences;
import com.obvano.mememaker.app.Utils.Scopes;

import java.util.Timer;
import java.util.TimerTask;

public class MemeMaker
        extends androidx.multidex.MultiDexApplication
        implements AuthConfig
{
	private static MemeMaker instance;
	private static final String[] scopes;
	public static String prefsName;
	private AppPreferences preferences;
	public boolean ready;
	public boolean started;
	private TimerTask delayTask;
	private Timer timer;
	public boolean lowMemory = false;

	public static MemeMaker getInstance() {
		return MemeMaker.instance;
	}

	@Override
	public String getRedirectUri() {
		return "<YOUR_REDIRECT_URI_HERE>";
	}

	@Override
	public String[] getScopes() {
		return MemeMaker.scopes;
	}

	@Override
	public String getClientId() {
		return "<YOUR_CLIENT_ID_HERE>";
	}

	@Override
	public String getClientSecret() {
		return "<YOUR_CLIENT_SECRET_HERE>";
	}

	public AppPreferences getPreferences() {
		return this.preferences;
	}

	/**
	 * ready flips to true about 2000 ms after this call, on the Timer's own thread rather than the
	 * main thread; that Timer then ends, and a new call cancels the one before.
	 */
	public void startDelayTimer() {
		if (this.timer != null)
			this.timer.cancel();
		this.timer = new Timer();
		this.delayTask = new TimerTask() {
			@Override
			public void run() {
				MemeMaker.this.ready = true;
				MemeMaker.this.timer.cancel();
			}
		};

		this.timer.schedule(this.delayTask, 2000L);
	}

	@Override
	public void onCreate() {
		super.onCreate();

		FirebaseApp.initializeApp(this);

		com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

		FirebaseAnalytics.getInstance(this);
		// getInstance returns null until this line has run.
		MemeMaker.instance = this;
		// prefsName is assigned in the static block, so it is set before onCreate.
		this.preferences = new AppPreferences(this.getSharedPreferences(MemeMaker.prefsName, MODE_PRIVATE));
		a_2.a(this.getApplicationContext());
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		// This class sets lowMemory but never clears it.
		if (level == TRIM_MEMORY_UI_HIDDEN || level == TRIM_MEMORY_COMPLETE) {
			this.lowMemory = true;
		}
	}

	static {
		scopes = Scopes.LIST;
		MemeMaker.prefsName = "ApplicationStorage";
	}
}
