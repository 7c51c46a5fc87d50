// Stand-in for the Facebook SDK's login result (not the real SDK).
package com.facebook.login;

import com.facebook.AccessToken;

public class f_2 {
    final AccessToken token;

    f_2(AccessToken token) {
        this.token = token;
    }
}
