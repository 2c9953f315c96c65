/*
 * Loads the four sound-button icons (play, pause and their repeat variants) into a process-wide
 * singleton cache on a background thread, so that later lookups need no resource decoding. Call
 * init with a Context first. getDrawable only reads the EnumMap that init fills.
 * getResourceByAction supplies the resource id for each action, both to that load and to any other
 * caller.
 */
package org.soldalio.newbible.sound.util;

import amplified.bible.version.R;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.AppCompatDrawableManager;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.EnumMap;

public class DrawableUtil {
    /**
     * Filled from an io-scheduler thread by initObservable; until that work has put an entry,
     * getDrawable returns null for it.
     */
    private EnumMap<SoundAction, Drawable> cache = new EnumMap<>(SoundAction.class);

    private DrawableUtil(){

    }

    public static DrawableUtil getInstance() {
        return DrawableUtil.SingletonHelper.INSTANCE;
    }

    public void init(final Context context) {
        // defer postpones initObservable until subscription, which subscribeOn moves to an io
        // thread; a bare just would decode the icons on the calling thread.
        Observable.defer(() -> Observable.just(initObservable(context)))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe();
    }

    private boolean initObservable(Context context) {
        cache.put(SoundAction.PLAY_ACTION, AppCompatDrawableManager.get().getDrawable(context, getResourceByAction(SoundAction.PLAY_ACTION)));
        cache.put(SoundAction.PAUSE_ACTION, AppCompatDrawableManager.get().getDrawable(context, getResourceByAction(SoundAction.PAUSE_ACTION)));
        cache.put(SoundAction.PLAY_REPEAT_ACTION, AppCompatDrawableManager.get().getDrawable(context, getResourceByAction(SoundAction.PLAY_REPEAT_ACTION)));
        cache.put(SoundAction.PAUSE_REPEAT_ACTION, AppCompatDrawableManager.get().getDrawable(context, getResourceByAction(SoundAction.PAUSE_REPEAT_ACTION)));
        return true;
    }

    public Drawable getDrawable(SoundAction action) {
        return cache.get(action);
    }

    /**
     * Any action without a case falls through to 0, which is not a drawable id.
     */
    public int getResourceByAction(SoundAction action) {
        switch (action) {
            case PAUSE_ACTION:
                return R.drawable.ic_pause_white_24dp;
            case PLAY_ACTION:
                return R.drawable.ic_volume_up_white_24dp;
            case PAUSE_REPEAT_ACTION:
                return R.drawable.ic_sound_repeat_button_pause;
            case PLAY_REPEAT_ACTION:
                return R.drawable.ic_sound_repeat_white_24dp;
            default:
                break;
        }
        return 0;
    }

    private static class SingletonHelper{
        private static final DrawableUtil INSTANCE = new DrawableUtil();
    }
}
