package com.facebook.appevents.autofill;

import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.appevents.codeless.internal.d_2;

import java.util.ArrayList;
import java.util.List;

// Collect and evaluate view information (identifiers and text)
// to decide the suggested event name
final class ViewTextCollector {
    /**
     * The result holds lowercased strings, with empty strings and those over 100 characters
     * dropped.
     */
    static List<String> collectViewIdentifiers(View imageView) {
        List<String> rawIdentifiers = new ArrayList<>();

        // 1a. View field: Hint
        rawIdentifiers.add(d_2.h(imageView));

        // 1b. View field: Tag
        Object tag = imageView.getTag();
        if (tag != null) {
            rawIdentifiers.add(tag.toString());
        }

        // 1c. Vies field: ContentDescription
        CharSequence contentDescription = imageView.getContentDescription();
        if (contentDescription != null) {
            rawIdentifiers.add(contentDescription.toString());
        }

        // 1d. View field: ViewID, format pkg_name:id/aaa_bbb, we only take the last part aaa_bbb.
        int viewId = imageView.getId();
        if (viewId != View.NO_ID) {
            try {
                String resourceName = imageView.getResources().getResourceName(viewId);
                String[]
                        splitedResourceName = resourceName.split("/");
                // Only names with exactly one '/' count. "app:id/email_input" contributes
                // "email_input".
                if (splitedResourceName.length == 2) {
                    rawIdentifiers.add(splitedResourceName[1]);
                }
            } catch (Resources.NotFoundException e) {
            }
        }

        // 2. formatting (lowercase & length)
        List<String> identifiers = new ArrayList<>();
        for (String raw : rawIdentifiers) {
            // This keeps strings of exactly 100 characters; collectViewText drops them because it
            // requires fewer than 100.
            if (raw.isEmpty() || raw.length() > 100) {
                // skip empty and overly long string
                continue;
            }
            // toLowerCase uses the default locale.
            identifiers.add(raw.toLowerCase());
        }

        return identifiers;
    }

    /**
     * parse text from the view
     *
     * @param ptr the view pointed to
     * @return List of text parsed from views
     */
    static List<String> collectViewText(View ptr) {
        // Recursion stops at any TextView, which contributes its own text, and at any EditText,
        // which contributes nothing. Only other views are descended into.
        List<String> ret = new ArrayList<>();
        // stop collecting text at input field
        if (ptr instanceof EditText) {
            return ret;
        }

        if (ptr instanceof TextView) {
            String text_str = ((TextView) ptr).getText().toString();
            // skip empty and overly long strings
            if (!text_str.isEmpty() && text_str.length() < 100) {
                ret.add(text_str.toLowerCase()); // lowercase
            }
            return ret;
        }

        List<View> children = d_2.b(ptr);
        for (View child : children) {
            ret.addAll(collectViewText(child));
        }
        return ret;
    }

    static boolean containsKeyword(String raw, List<String> keywords) {
        for (String keyword : keywords) {
            // This is a substring test, so "mail" matches "email_input". An empty keyword matches
            // every string.
            if (raw.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    static boolean containsAnyKeyword(List<String> candidates, List<String> keywords) {
        for (String candidate : candidates) {
            if (containsKeyword(candidate, keywords)) {
                return true;
            }
        }
        return false;
    }

    static boolean matchesRegex(String textStr, String regex) {
        // The whole string must match. An invalid pattern throws PatternSyntaxException.
        return textStr.matches(regex);
    }
}
