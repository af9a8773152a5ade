/*
 * Gates entry to HomeActivity behind a pattern lock. onCreate shows a progress view and runs
 * StartupChecker on the main thread after a zero-delay post followed by a 200 ms post. The
 * listener built in the constructor compares each finished pattern with password. A match opens
 * HomeActivity and finishes this activity. Each miss spends one of six chances, and when none are
 * left the lock view is hidden and a RetryTimer starts.
 */
package com.pelvavex.whatsdelete;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.andrognito.patternlockview.PatternLockView;

import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import app.statussaver.ui.RetryTimer;
import app.statussaver.ui.StartupChecker;

import java.util.List;

public class StarterActivity extends Activity
{
	public PatternLockViewListener patternListener;
	public PatternLockView patternLockView;
	public int chancesLeft = 6;
	public String password;
	public TextView statusText;
	public Handler handler;
	public Runnable delayedRunnable;

	public StarterActivity() {
		this.patternListener = new PatternLockViewListener() {
			@Override
			@SuppressLint("WrongConstant")
			public void onComplete(List<PatternLockView.Dot> list) {
				boolean unlocked = false;
				try {
					// patternToString turns the drawn dots into a string, so it can be compared
					// with password using equals.
					String s = PatternLockUtils.patternToString(StarterActivity.this.patternLockView, list);
					Log.d("strtrlog", "complete");
					if (s.equals(StarterActivity.this.password)) {
						unlocked = true;
						StarterActivity.this.statusText.setText(StarterActivity.this.getResources().getString(R.string.success));
						StarterActivity.this.startActivity(new Intent(StarterActivity.this, HomeActivity.class));
						StarterActivity.this.finish();
						return;
					}

					// Each mismatch costs one chance; after the first wrong pattern chancesLeft is
					// 5 and the status reads "5 CHANCE LEFT".
					StarterActivity.this.chancesLeft--;
					if (StarterActivity.this.chancesLeft < 4 && StarterActivity.this.chancesLeft > 0) {
						// only the remaining chances are shown below
					} else if (StarterActivity.this.chancesLeft == 0) {
						try {
							StarterActivity.this.patternLockView.clearPattern();
							StarterActivity.this.patternLockView.setVisibility(View.INVISIBLE);
							// RetryTimer gets this activity, a 20000 ms total and a 1000 ms
							// interval.
							new RetryTimer(StarterActivity.this, 20000L, 1000L).start();
						} catch (Exception e) {
						}
					}else{
						StarterActivity.this.statusText.setText(StarterActivity.this.getResources().getString(R.string.wrongPassword));
					}
					StarterActivity.this.statusText.setText(StarterActivity.this.chancesLeft + " CHANCE LEFT");
				} catch (Exception e2) {
					Toast.makeText(StarterActivity.this.getApplicationContext(), "error", Toast.LENGTH_SHORT).show();
					// If the exception came after a match, the user is still sent on to
					// HomeActivity.
					if (unlocked) {
						StarterActivity.this.startActivity(new Intent(StarterActivity.this, HomeActivity.class));
						StarterActivity.this.finish();
					}
				}
				return;
			}

			@Override
			public void onCleared() {
			}

			@Override
			public void onStarted() {
			}

			@Override
			public void onProgress(List<PatternLockView.Dot> list) {
			}
		};
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		Log.d("speedlog","started create");
		setContentView(R.layout.activity_starter);
		findViewById(R.id.progress).setVisibility(View.VISIBLE);
		this.handler = new Handler();
		this.delayedRunnable = new Runnable() {
			public void run() {
				// StartupChecker runs 200 ms after the zero-delay post, and both handlers use the
				// main thread's looper.
				new Handler().postDelayed(new StartupChecker(StarterActivity.this), 200);
			}
		};
		this.handler.postDelayed(this.delayedRunnable, 0);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
