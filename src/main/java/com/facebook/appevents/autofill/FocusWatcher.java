/*
 * Checks text fields in an activity as focus moves between them, using the rules held by
 * MatchRule. attachTo() keeps one watcher per activity hash code in a static map and registers it
 * once with the root view's ViewTreeObserver. On each focus change, both the old and the new view
 * are checked on the main thread. An EditText's trimmed text is tested against each rule's regex,
 * and the rule's keywords are then looked for in the field's own identifiers and, failing that, in
 * the text gathered around it. The matching rule names, each paired with the text, go to j.m().
 */
package com.facebook.appevents.autofill;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.EditText;

import com.facebook.appevents.codeless.internal.d_2;
import com.facebook.appevents.j;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

final class FocusWatcher implements ViewTreeObserver.OnGlobalFocusChangeListener {

    // Constants
    private static final Map<Integer, FocusWatcher> instances = new HashMap<>();

    // ====== Instance fields ======

    private WeakReference<Activity> activityRef;
    private final Handler mainHandler;

    /**
     * getAndSet in attach() means registration is tried only once; if the root view was missing
     * then, later attachTo() calls for the same activity don't try again.
     */
    private AtomicBoolean attached;

    /**
     * Every text that passes the filter is added, whether or not it matched, and is never checked
     * again by this watcher.
     */
    private final Set<String> reportedTexts = new HashSet<>();

    private FocusWatcher(Activity activity) {
        this.activityRef = new WeakReference<>(activity);

        this.mainHandler = new Handler(Looper.getMainLooper());
        this.attached = new AtomicBoolean(false);
    }

    private View getRootView2() {
        Activity activity = activityRef.get();
        if (activity == null) {
            return null;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return null;
        }
        View decorView2 = window.getDecorView();
        return decorView2.getRootView();
    }

    private void scheduleCheck(final View imageView) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (imageView instanceof EditText) {
                    FocusWatcher.this.processEditText(imageView);
                }
            }
        });
    }

    private void processEditText(View imageView) {
        String text = ((EditText) imageView).getText().toString().trim();
        // The text is trimmed first, so "  abc " is checked as "abc"; empty text, text already
        // seen or text over 100 characters ends here.
        if (text.isEmpty() || reportedTexts.contains(text) || text.length() > 100) {
            // skip empty / reported / overly long strings
            return;
        }

        reportedTexts.add(text);

        Map<String, String> newGuesses = new HashMap<>();
        // Both lists are built lazily, at most once per call, and reused for every later rule.
        List<String> viewIdentifiers = null;
        List<String> viewText = null;

        for (MatchRule rule : MatchRule.getRules()) {
            // String.matches() needs the whole text to match the rule's value.
            if (!ViewTextCollector.matchesRegex(text, rule.getValue())) {
                continue;
            }

            if (viewIdentifiers == null) {
                viewIdentifiers = ViewTextCollector.collectViewIdentifiers(imageView);
            }
            if (ViewTextCollector.containsAnyKeyword(viewIdentifiers, rule.getKeywords())) {
                newGuesses.put(rule.getName(), text);
                continue;
            }

            if (viewText == null) {
                viewText = new ArrayList<>();
                ViewGroup firstParent = d_2.i(imageView);
                // viewText is already an empty list here, so this rule and every later one can
                // match only through identifiers.
                if (firstParent == null) {
                    // default no guesses
                    continue;
                }
                List<View> children = d_2.b(firstParent);
                for (View child : children) {
                    // The field itself is left out of the gathered text.
                    if (imageView != child) {
                        viewText.addAll(ViewTextCollector.collectViewText(child));
                    }
                }
            }

            if (ViewTextCollector.containsAnyKeyword(viewText, rule.getKeywords())) {
                newGuesses.put(rule.getName(), text);
            }
        }
        // Called whenever the text passed the filter, with an empty map if no rule matched.
        j.m(newGuesses);

    }

    private void runOnMainThread(Runnable runnable) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    private void attach() {
        if (this.attached.getAndSet(true)) {
            return;
        }

        View rootView = getRootView2();
        if (rootView == null) {
            return;
        }

        ViewTreeObserver observer = rootView.getViewTreeObserver();
        if (observer.isAlive()) {
            observer.addOnGlobalFocusChangeListener(this);
        }
    }

    static void attachTo(Activity activity) {
        FocusWatcher newInstance;
        // Entries are never removed from the map; each watcher holds its activity only weakly.
        int key = activity.hashCode();
        if (!instances.containsKey(key)) {
            newInstance = new FocusWatcher(activity);
            instances.put(activity.hashCode(), newInstance);
        } else {
            newInstance = instances.get(key);
        }
        newInstance.attach();
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        if (oldFocus != null) {
            // This View was focused
            scheduleCheck(oldFocus);
        }

        if (newFocus != null) {
            // This View is now focused
            scheduleCheck(newFocus);
        }
    }
}
