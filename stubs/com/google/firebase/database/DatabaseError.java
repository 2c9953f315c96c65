package com.google.firebase.database;

/**
 * Stand-in for firebase-database's DatabaseError (see FirebaseDatabase): why a listener was
 * cancelled.
 */
public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public DatabaseException toException() {
        return new DatabaseException(message);
    }
}
