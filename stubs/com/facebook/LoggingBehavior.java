// Stand-in for the Facebook SDK's logging behaviors (not the real SDK).
package com.facebook;

/**
 * Only two of the SDK's logging behaviors are defined here.
 */
public enum LoggingBehavior {
    REQUESTS,
    APP_EVENTS,
}
