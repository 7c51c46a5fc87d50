// Stand-in for the Facebook SDK's login result (not the real SDK).
package com.facebook.login;

/**
 * Empty here; the SDK's LoginResult carries the access token and granted permissions.
 */
public class LoginResult {
}
