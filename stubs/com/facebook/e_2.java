// Stand-in for the Facebook SDK's dialog and login error (not the real SDK).
package com.facebook;

public class e_2 extends h {
    public e_2(String message) {
        super(message);
    }
}
