/*
 * Stand-in for me.jessyan:autosize (not served): the configuration object App sets up. This
 * stand-in adapts no screen sizes, so the setting changes nothing.
 */
package me.jessyan.autosize;

public final class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public AutoSizeConfig setCustomFragment(boolean customFragment) {
        return this;
    }
}
