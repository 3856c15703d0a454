/*
 * Holds the static rule set, where each rule has a name, keywords split from a comma-separated
 * string and a regex value. loadRules() empties the list and parses a JSON object into rules. It
 * then compares the rule names with those returned by m.e() and passes the ones no longer present
 * to m.i(). getRules() and getKeywords() return copies, so callers can't change the shared lists.
 */
package com.facebook.appevents.autofill;

import com.facebook.appevents.m;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

final class MatchRule {
    private String ruleName;
    private List<String> keywords;
    private String value;

    private MatchRule(String ruleName, List<String> keywords, String value) {
        this.ruleName = ruleName;
        this.keywords = keywords;
        this.value = value;
    }

    private static List<MatchRule> rules = new ArrayList<>();

    private static void parseRules(JSONObject ruleset) {
        // A JSONException stops the loop but keeps the rules added before it.
        try {
            for (Iterator<String> it = ruleset.keys(); it.hasNext(); ) {
                String ruleName = it.next();
                Object ruleObject = ruleset.get(ruleName);
                if (!(ruleObject instanceof JSONObject)) {
                    continue;
                }
                JSONObject ruleJSON = ruleset.getJSONObject(ruleName);
                // Example: {"id":{"k":"phone,tel","v":"[0-9]+"}} becomes rule id with keywords
                // phone and tel; entries that aren't objects, or that lack a non-empty k or v, are
                // skipped.
                if (!ruleJSON.has("k")
                        || !ruleJSON.has("v")
                        || ruleJSON.getString("k").isEmpty()
                        || ruleJSON.getString("v").isEmpty()) {
                    continue;
                }
                MatchRule rule = new MatchRule(
                        ruleName,
                        Arrays.asList(ruleJSON.getString("k").split(",")),
                        ruleJSON.getString("v"));
                rules.add(rule);
            }
        } catch (JSONException e) {
        }
    }

    static List<MatchRule> getRules() {
        return new ArrayList<>(rules);
    }

    private static void removeStaleRules() {
        Map<String, String> storedRules = m.e();
        if (storedRules.isEmpty()) {
            return;
        }

        Set<String> legalRuleNames = new HashSet<>();
        for (MatchRule matchRule : rules) {
            legalRuleNames.add(matchRule.getName());
        }

        List<String> staleRuleNames = new ArrayList<>();
        // remove stale rules from preferences
        for (String storedRuleName : storedRules.keySet()) {
            if (!legalRuleNames.contains(storedRuleName)) {
                staleRuleNames.add(storedRuleName);
            }
        }
        if (!staleRuleNames.isEmpty()) {
            m.i(staleRuleNames);
        }
    }

    /**
     * Load / update rules from JSON
     *
     * @param ruleset the JSON string for rule set
     */
    static void loadRules(String ruleset) {
        // Invalid JSON leaves the set empty, since it was cleared first, and skips pruning.
        try {
            rules.clear();
            // Parsing runs before pruning so that the legal names come from the new set.
            parseRules(new JSONObject(ruleset));

            // update local store (removing stale rules) after new rules are parsed and applied
            removeStaleRules();


        } catch (JSONException je) {
        }
    }

    List<String> getKeywords() {
        return new ArrayList<>(keywords);
    }

    String getName() {
        return ruleName;
    }

    String getValue() {
        return value;
    }
}
