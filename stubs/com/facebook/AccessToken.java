// Stand-in for the Facebook SDK's access token (not the real SDK): a session lasts 60 days.
package com.facebook;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class AccessToken {
    private static final long LIFETIME_MILLIS = 60L * 24 * 60 * 60 * 1000;
    private static AccessToken current;

    private final String token;
    private final Set<String> permissions;
    private final long expires = System.currentTimeMillis() + LIFETIME_MILLIS;

    public AccessToken(String token, Collection<String> permissions) {
        this.token = token;
        this.permissions = new HashSet<>(permissions);
    }

    /** The current token, or null when logged out. */
    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    /**
     * Held only in memory; the Facebook SDK also caches it.
     */
    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public Set<String> getPermissions() {
        return permissions;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() >= expires;
    }

    public String getToken() {
        return token;
    }
}
