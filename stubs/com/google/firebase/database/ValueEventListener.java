package com.google.firebase.database;

/**
 * Stand-in for firebase-database's ValueEventListener (see FirebaseDatabase).
 */
public interface ValueEventListener {

    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
