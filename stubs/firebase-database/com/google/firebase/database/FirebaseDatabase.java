// Stand-in for the Firebase Realtime Database client, which no registry serves: one in-memory tree
// per process, shared by every reference, with value listeners called on the main thread.
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    /** The tree: null, or a map of leaves and maps. Guarded by Query.REGS. */
    static Object root;

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }
}
