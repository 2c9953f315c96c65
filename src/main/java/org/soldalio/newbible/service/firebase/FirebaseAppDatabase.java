/*
 * Reads and writes the synced data of the current user in the Firebase Realtime Database, with one
 * subtree per kind of data at the path appId/kind/uid. Each kind has a pair of methods. A
 * get...Observable reads its subtree once on subscription and emits it as a map keyed by each
 * record's id. A save method converts local records (through FirebaseModelBuilder for most kinds)
 * and writes the result over the whole subtree. clearUserData removes the same seven subtrees.
 * Every static method reads the app id and the user from the UserSettings singleton, so that
 * singleton must hold a user before any of them is called, because its uid is read at once.
 */
package org.soldalio.newbible.service.firebase;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.dao.model.Folder;
import org.soldalio.newbible.dao.model.Note;
import org.soldalio.newbible.dao.model.StatPage;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.model.export.PlanExportSimple;
import org.soldalio.newbible.model.export.TextSpanSync;
import org.soldalio.newbible.model.export.TextSync;
import org.soldalio.newbible.service.firebase.model.DailyVerseSync;
import org.soldalio.newbible.service.firebase.model.FolderSync;
import org.soldalio.newbible.service.firebase.model.NoteSync;
import org.soldalio.newbible.service.firebase.model.StatPageSync;
import org.soldalio.newbible.util.UserSettings;

public class FirebaseAppDatabase {

    /**
     * Set once in the constructor and used only by getCurrentUser; the static methods take their
     * user from UserSettings instead.
     */
    private FirebaseAuth firebaseAuth;

    /**
     * Building an instance only fetches the shared FirebaseAuth object; no database access happens
     * here.
     */
    public FirebaseAppDatabase() {
        firebaseAuth = FirebaseAuth.getInstance();
    }

    /**
     * Returns the user signed in to Firebase Auth, or null when no one is signed in; this need not
     * be the same user that UserSettings supplies for the database paths.
     */
    public FirebaseUser getCurrentUser() {
        return firebaseAuth.getCurrentUser();
    }

    //--------------------------------------------------------------
    // notes
    public static Observable<Map<Long, NoteSync>> getAllNotesObservable() {
        // The listener fires once with the current data, and the emitter then completes; a
        // single-value listener is removed by the database after that call.
        return Observable.create(e -> {
            // The path is built when a subscriber arrives, not when the method is called, so each
            // subscription reads the current app id and uid and starts its own read.
            FirebaseDatabase.getInstance().getReference()
                    .child(UserSettings.getInstance().getAppId())
                    .child("notes")
                    .child(UserSettings.getInstance().getUser().getUid())
                    .addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            // An absent node has no children, so the result is an empty map, which
                            // is still emitted. When two children carry the same server id, the
                            // one iterated later replaces the earlier one.
                            Map<Long, NoteSync> map = new HashMap<>();
                            for (DataSnapshot ds: dataSnapshot.getChildren()) {
                                NoteSync value = ds.getValue(NoteSync.class);
                                map.put(value.getServerId(), value);
                            }
                            if (e != null) {
                                e.onNext(map);
                                e.onComplete();
                            }
                        }

                        // Cancellation, such as a permission denied error, fails the stream.
                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            e.tryOnError(databaseError.toException());
                        }
                    });
        });
    }

    /**
     * setValue replaces everything under the user's notes node with the converted list, so notes
     * missing from the list are gone from the server. The write is started and not awaited. A null
     * list returns before any path or user lookup.
     */
    public static void saveNotes(List<Note> noteList) {
        if (noteList == null) return;
        FirebaseDatabase.getInstance().getReference()
                .child(UserSettings.getInstance().getAppId())
                .child("notes")
                .child(UserSettings.getInstance().getUser().getUid())
                .setValue(FirebaseModelBuilder.buildNoteSync(noteList));

    }

    //--------------------------------------------------------------
    // favorites
    public static Observable<Map<Long, TextSync>> getAllTextSyncObservable() {
        // Works like the notes read on the favorites node, but keys the map by getId rather than
        // by a server id.
        return Observable.create(e -> {
            FirebaseDatabase.getInstance().getReference()
                    .child(UserSettings.getInstance().getAppId())
                    .child("favorites")
                    .child(UserSettings.getInstance().getUser().getUid())
                    .addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            Map<Long, TextSync> map = new HashMap<>();
                            for (DataSnapshot ds: dataSnapshot.getChildren()) {
                                TextSync value = ds.getValue(TextSync.class);
                                map.put(value.getId(), value);
                            }
                            if (e != null) {
                                e.onNext(map);
                                e.onComplete();
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            e.tryOnError(databaseError.toException());
                        }
                    });
        });
    }

    /**
     * Unlike the notes, folders, daily verses, statistics and text span saves, the TextSync
     * objects are written as given, with no conversion and no sync-time stamping.
     */
    public static void saveTextSync(List<TextSync> textSyncList) {
        if (textSyncList == null) return;
        FirebaseDatabase.getInstance().getReference()
                .child(UserSettings.getInstance().getAppId())
                .child("favorites")
                .child(UserSettings.getInstance().getUser().getUid())
                .setValue(textSyncList);

    }

    //--------------------------------------------------------------
    // daily verses
    public static Observable<Map<Long, DailyVerseSync>> getAllDailyVersesObservable() {
        // Same single-read pattern on the daily_verses node, keyed by server id; a read error
        // reaches the subscriber through onCancelled.
        return Observable.create(e -> {
            FirebaseDatabase.getInstance().getReference()
                    .child(UserSettings.getInstance().getAppId())
                    .child("daily_verses")
                    .child(UserSettings.getInstance().getUser().getUid())
                    .addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            Map<Long, DailyVerseSync> map = new HashMap<>();
                            for (DataSnapshot ds: dataSnapshot.getChildren()) {
                                DailyVerseSync value = ds.getValue(DailyVerseSync.class);
                                map.put(value.getServerId(), value);
                            }
                            if (e != null) {
                                e.onNext(map);
                                e.onComplete();
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            e.tryOnError(databaseError.toException());
                        }
                    });
        });
    }

    /**
     * Records are stamped through FirebaseModelBuilder before the whole daily_verses node for this
     * user is overwritten.
     */
    public static void saveDailyVerses(List<DailyVerse> dailyVerseList) {
        if (dailyVerseList == null) return;
        FirebaseDatabase.getInstance().getReference()
                .child(UserSettings.getInstance().getAppId())
                .child("daily_verses")
                .child(UserSettings.getInstance().getUser().getUid())
                .setValue(FirebaseModelBuilder.buildDailyVerseSync(dailyVerseList));

    }

    //--------------------------------------------------------------
    // Folders
    public static Observable<Map<Long, FolderSync>> getAllFoldersObservable() {
        // Same single-read pattern on the folders node, keyed by server id.
        return Observable.create(e -> {
            FirebaseDatabase.getInstance().getReference()
                    .child(UserSettings.getInstance().getAppId())
                    .child("folders")
                    .child(UserSettings.getInstance().getUser().getUid())
                    .addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            Map<Long, FolderSync> map = new HashMap<>();
                            for (DataSnapshot ds: dataSnapshot.getChildren()) {
                                FolderSync value = ds.getValue(FolderSync.class);
                                map.put(value.getServerId(), value);
                            }
                            if (e != null) {
                                e.onNext(map);
                                e.onComplete();
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            e.tryOnError(databaseError.toException());
                        }
                    });
        });
    }

    /**
     * Overwrites this user's folders node with the converted list; a null list skips the write
     * entirely.
     */
    public static void saveFolders(List<Folder> folderList) {
        if (folderList == null) return;
        FirebaseDatabase.getInstance().getReference()
                .child(UserSettings.getInstance().getAppId())
                .child("folders")
                .child(UserSettings.getInstance().getUser().getUid())
                .setValue(FirebaseModelBuilder.buildFolderSync(folderList));

    }



    //--------------------------------------------------------------
    // Plan
    public static Observable<Map<Long, PlanExportSimple>> getAllPlanExportObservable() {
        return Observable.create(e -> {
            FirebaseDatabase.getInstance().getReference()
                    .child(UserSettings.getInstance().getAppId())
                    .child("plans")
                    .child(UserSettings.getInstance().getUser().getUid())
                    .addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            // Here the map is built only inside the emitter check, keyed by getId.
                            // Otherwise this behaves like the other reads.
                            if (e != null) {
                                Map<Long, PlanExportSimple> map = new HashMap<>();
                                for (DataSnapshot ds: dataSnapshot.getChildren()) {
                                    PlanExportSimple value = ds.getValue(PlanExportSimple.class);
                                    map.put(value.getId(), value);
                                }
                                e.onNext(map);
                                e.onComplete();
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            e.tryOnError(databaseError.toException());
                        }
                    });
        });
    }

    /**
     * Null becomes an empty list instead of ending the call, so this save always writes to the
     * plans node, even when given null. Plans are written without conversion.
     */
    public static void savePlanExport(List<PlanExportSimple> planExportList) {
        FirebaseDatabase.getInstance().getReference()
                .child(UserSettings.getInstance().getAppId())
                .child("plans")
                .child(UserSettings.getInstance().getUser().getUid())
                .setValue(planExportList != null ? planExportList : new ArrayList<>());

    }


    //--------------------------------------------------------------
    // statistics
    public static Observable<Map<Integer, StatPageSync>> getAllStatisticsObservable() {
        // Reads the statistics node once; unlike the other reads, the map key is an Integer page
        // number.
        return Observable.create(e -> {
            FirebaseDatabase.getInstance().getReference()
                    .child(UserSettings.getInstance().getAppId())
                    .child("statistics")
                    .child(UserSettings.getInstance().getUser().getUid())
                    .addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            // Each page number appears at most once in the result; a later child
                            // with the same page replaces the earlier one.
                            Map<Integer, StatPageSync> map = new HashMap<>();
                            for (DataSnapshot ds: dataSnapshot.getChildren()) {
                                StatPageSync value = ds.getValue(StatPageSync.class);
                                map.put(value.getPage(), value);
                            }
                            if (e != null) {
                                e.onNext(map);
                                e.onComplete();
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            e.tryOnError(databaseError.toException());
                        }
                    });
        });
    }

    /**
     * Pages are stamped through FirebaseModelBuilder, and the result replaces this user's whole
     * statistics node.
     */
    public static void saveStatistics(List<StatPage> statPageList) {
        if (statPageList == null) return;
        FirebaseDatabase.getInstance().getReference()
                .child(UserSettings.getInstance().getAppId())
                .child("statistics")
                .child(UserSettings.getInstance().getUser().getUid())
                .setValue(FirebaseModelBuilder.buildStatPageSync(statPageList));

    }

    //--------------------------------------------------------------
    // text span
    public static Observable<Map<Long, TextSpanSync>> getAllTextSpanObservable() {
        // Same single-read pattern on the text_span node, with TextSpanSync values keyed by server
        // id.
        return Observable.create(e -> {
            FirebaseDatabase.getInstance().getReference()
                    .child(UserSettings.getInstance().getAppId())
                    .child("text_span")
                    .child(UserSettings.getInstance().getUser().getUid())
                    .addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            Map<Long, TextSpanSync> map = new HashMap<>();
                            for (DataSnapshot ds: dataSnapshot.getChildren()) {
                                TextSpanSync value = ds.getValue(TextSpanSync.class);
                                map.put(value.getServerId(), value);
                            }
                            if (e != null) {
                                e.onNext(map);
                                e.onComplete();
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            e.tryOnError(databaseError.toException());
                        }
                    });
        });
    }

    /**
     * Converts the spans with their sync times, then overwrites the text_span node for this user;
     * null skips the write.
     */
    public static void saveTextSpanList(List<TextSpan> textSpanList) {
        if (textSpanList == null) return;
        FirebaseDatabase.getInstance().getReference()
                .child(UserSettings.getInstance().getAppId())
                .child("text_span")
                .child(UserSettings.getInstance().getUser().getUid())
                .setValue(FirebaseModelBuilder.buildTextSpanSync(textSpanList));

    }



    //--------------------------------------------------------------
    // utils
    public static void clearUserData() {
        // The reference points at the app's root, so each deletion below only needs the node name
        // and the uid.
        DatabaseReference reference = FirebaseDatabase.getInstance().getReference()
                .child(UserSettings.getInstance().getAppId());
        // The uid is read once and reused for all seven deletions, so they all target the same
        // user even if UserSettings changes midway.
        String userId = UserSettings.getInstance().getUser().getUid();

        // Each removal is started on its own and not awaited, so the method returns before the
        // server confirms, and a failed removal does not stop the others. These node names must
        // match the ones used by the get and save methods, or that kind of data is left behind.
        deleteUserField(reference, userId, "notes");
        deleteUserField(reference, userId, "favorites");
        deleteUserField(reference, userId, "daily_verses");
        deleteUserField(reference, userId, "folders");
        deleteUserField(reference, userId, "plans");
        deleteUserField(reference, userId, "statistics");
        deleteUserField(reference, userId, "text_span");

    }

    /**
     * Removes only appId/node/userId; entries of other users under the same node stay in place.
     */
    private static void deleteUserField(DatabaseReference reference, String userId, String node) {
        reference.child(node).child(userId).removeValue();
    }


}
