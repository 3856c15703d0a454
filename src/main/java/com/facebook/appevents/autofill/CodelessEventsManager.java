/*
 * Switches on rule-based watching of focused text fields. enable() queues work on the executor
 * from d_2.o(); unless b.l() returns true for d_2.e(), that work sets the enabled flag and loads
 * the rule string from settings.j() into MatchRule. startMonitoring() attaches a FocusWatcher to
 * an activity only when that flag is set and at least one rule was parsed; before then it just
 * returns.
 */
package com.facebook.appevents.autofill;

import android.app.Activity;

import com.facebook.internal.e0;
import com.facebook.internal.m;
import com.facebook.internal.n;

import java.util.concurrent.atomic.AtomicBoolean;

public final class CodelessEventsManager {
    // ====== Constants ======
    private static final String TAG = "com.facebook.appevents.n.a";
    /**
     * Set on the executor thread and read on whichever thread calls startMonitoring().
     */
    private static final AtomicBoolean codelessEnabled = new AtomicBoolean(false);

    static void initializeCodeless() {
        applyCodelessSettings();
    }

    public static void enable() {
        try {
            com.facebook.d_2.o().execute(new Runnable() {
                @Override
                public void run() {
                    if (!com.facebook.internal.b.l(com.facebook.d_2.e())) {
                        codelessEnabled.set(true);
                        initializeCodeless();
                    }
                }
            });
        } catch (Exception e) {
            e0.V(TAG, e);
        }
    }

    public static void startMonitoring(Activity activity) {
        try {
            // check global enable flag for codeless
            if (!codelessEnabled.get()) {
                return;
            }
            // check the rule set is not empty
            if (MatchRule.getRules().isEmpty()) {
                return;
            }
            // enable monitoring
            FocusWatcher.attachTo(activity);
        } catch (Exception ignored) {
        }
    }


    private static void applyCodelessSettings() {
        m settings = n.o(com.facebook.d_2.f(), false);
        // Missing settings or a missing rule string leave the previously loaded rules in place.
        if (null == settings) {
            return;
        }
        String ruleset = settings.j();
        if (null == ruleset) {
            return;
        }
        // re-calculate the rule set
        MatchRule.loadRules(ruleset);
    }
}
