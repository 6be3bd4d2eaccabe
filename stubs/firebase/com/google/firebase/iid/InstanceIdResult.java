/* Stand-in for Firebase's InstanceIdResult: the token that FirebaseInstanceId hands out. */
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
