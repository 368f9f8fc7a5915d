// Stand-in for FirebaseStorage: the bucket is the folder named by the system property storage.root.
package com.google.firebase.storage;

public class d_2 {
    private static final d_2 INSTANCE = new d_2();

    public static d_2 c() {
        return INSTANCE;
    }

    public i e() {
        return new i("");
    }
}
