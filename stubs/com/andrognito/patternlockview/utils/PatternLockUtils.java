// Stand-in for PatternLockView's PatternLockUtils, written for this app.
package com.andrognito.patternlockview.utils;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

public final class PatternLockUtils {
    private PatternLockUtils() {
    }

    /**
     * The ids of the pattern's dots in drawing order, as digits: "036" for the left column drawn
     * top to bottom.
     */
    public static String patternToString(PatternLockView patternLockView,
            List<PatternLockView.Dot> pattern) {
        // patternLockView is ignored here; the library reads its dot count to work out the ids.
        StringBuilder sb = new StringBuilder();
        for (PatternLockView.Dot dot : pattern) {
            sb.append(dot.getId());
        }
        return sb.toString();
    }
}
