// Stand-in for the Firebase Realtime Database client: an error (the in-memory tree raises none).
package com.google.firebase.database;

public class DatabaseError {
    @Override
    public String toString() {
        return "DatabaseError";
    }
}
