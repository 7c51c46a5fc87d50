// Stand-in for the Facebook SDK's exception (not the real SDK).
package com.facebook;

public class h extends RuntimeException {
    public h(String message) {
        super(message);
    }
}
