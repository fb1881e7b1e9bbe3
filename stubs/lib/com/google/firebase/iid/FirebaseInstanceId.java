// Stand-in for Firebase instance id (com.google.firebase.iid), which Maven Central does not serve; written from the app's calls.
package com.google.firebase.iid;

import java.util.UUID;

/**
 * No push token can be obtained here, so the token is generated locally, once per process, and stays
 * the same for every caller.
 */
public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return token;
    }
}
