// Stand-in for PatternLockView's PatternLockViewListener, written for this app.
package com.andrognito.patternlockview.listener;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

/**
 * Hears a PatternLockView as a pattern is drawn. The lists are copies the listener may change.
 */
public interface PatternLockViewListener {
    /** The first dot of a new pattern was touched. */
    void onStarted();

    /** A dot was added; the list holds the pattern so far. */
    void onProgress(List<PatternLockView.Dot> progressPattern);

    /** The finger was lifted; the list holds the whole pattern. */
    void onComplete(List<PatternLockView.Dot> pattern);

    /** The pattern was cleared. */
    void onCleared();
}
