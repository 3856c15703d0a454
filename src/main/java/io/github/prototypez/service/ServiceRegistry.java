package io.github.prototypez.service;

import io.github.prototypez.service.account.AccountService;
import io.github.prototypez.service.app.AppService;
import io.github.prototypez.service.cache.CacheService;
import io.github.prototypez.service.settings.SettingsService;

/**
 * Holds the cache service found at class load; the other lookups run for their effect only.
 */
public class ServiceRegistry {

    public static CacheService sharedService;

    // Looks up the module services once, when the class is loaded; only the cache service is kept.
    static {
        AppService appService = f.a.a.a.a.d(AppService.class, "app");
        AccountService accountService = f.a.a.a.a.c(AccountService.class);
        SettingsService settingsService = f.a.a.a.a.c(SettingsService.class);
        // This is the only lookup whose result outlives the static block.
        sharedService = f.a.a.a.a.c(CacheService.class);
    }

}
