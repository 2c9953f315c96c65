/*
 * Keeps process-wide caches of decoded and scaled bitmaps for text spans: colour swatches chosen
 * by ColorUtil.ActionColor, and small bookmark and note signs sized to the text. init stores the
 * Resources and then runs clearBitmapCache on an io thread. clearBitmapCache empties every map and
 * calls restore, which loads the day-mode or night-mode resource ids and the sign bitmaps. The
 * public getters are synchronized on the same lock as clearBitmapCache. They cache each result by
 * resource id and size, so repeated spans reuse one Bitmap.
 */
package org.soldalio.newbible.util;

import amplified.bible.version.R;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.soldalio.newbible.model.ActionType;

public class BitmapSpanUtil {
    /**
     * Maps each of the ten action colours to a drawable id. The day or night variant is fixed when
     * restore runs, so a mode change takes effect only after clearBitmapCache.
     */
    private Map<ColorUtil.ActionColor, Integer> spanTypeResourcesMap = new HashMap<>();
    /**
     * Full-size decoded sources keyed by resource id, filled eagerly below API 19 and on first use
     * otherwise.
     */
    private Map<Integer, Bitmap> bitmapCache = new HashMap<>();
    /**
     * Scaled results keyed by "resourceId_widthxheight"; the whole map is dropped once it holds
     * more than maxBitmapCache entries.
     */
    private Map<String, Bitmap> bitmapFactoryCache = new HashMap<>();
    private Map<ActionType, Bitmap> textSpanTypeBitmapMap = new HashMap<>();
    private Map<String, Bitmap> textSpanTypeResultBitmapMap = new HashMap<>();
    private Resources resources;
    private int maxBitmapCache;

    private BitmapSpanUtil() {
        // Caps the scaled cache by platform: 90 entries below API 19, 320 at 19 and 20, and 370
        // from 21 on.
        if (Build.VERSION.SDK_INT < 19) {
            maxBitmapCache = 90;
        } else if (Build.VERSION.SDK_INT < 21) {
            maxBitmapCache = 320;
        } else if (Build.VERSION.SDK_INT >= 21) {
            maxBitmapCache = 370;
        } else {
            maxBitmapCache = 320;
        }
    }

    public static BitmapSpanUtil getInstance() {
        return BitmapSpanUtil.SingletonHelper.INSTANCE;
    }

    public void init(final Context context) {
        // Set before the background work starts, because restore and every later decode read it.
        resources = context.getResources();
        // clearBitmapCache returns a value so that it can be wrapped in just; defer makes it run
        // on the io thread chosen by subscribeOn.
        Observable.defer(() -> Observable.just(BitmapSpanUtil.this.clearBitmapCache()))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe();
    }

    private void restore() {
        bitmapCache = new HashMap<>();
        spanTypeResourcesMap = new HashMap<>();
        bitmapFactoryCache = new HashMap<>();
        textSpanTypeBitmapMap = new HashMap<>();
        textSpanTypeResultBitmapMap = new HashMap<>();

        boolean dayMode = Settings.getInstance().isDayMode();
        int action_color_1 = dayMode ? R.drawable.action_color_1 : R.drawable.action_color_1_n;
        int action_color_2 = dayMode ? R.drawable.action_color_2 : R.drawable.action_color_2_n;
        int action_color_3 = dayMode ? R.drawable.action_color_3 : R.drawable.action_color_3_n;
        int action_color_4 = dayMode ? R.drawable.action_color_4 : R.drawable.action_color_4_n;
        int action_color_5 = dayMode ? R.drawable.action_color_5 : R.drawable.action_color_5_n;
        int action_color_6 = dayMode ? R.drawable.action_color_6 : R.drawable.action_color_6_n;
        int action_color_7 = dayMode ? R.drawable.action_color_7 : R.drawable.action_color_7_n;
        int action_color_8 = dayMode ? R.drawable.action_color_8 : R.drawable.action_color_8_n;
        int action_color_9 = dayMode ? R.drawable.action_color_9 : R.drawable.action_color_9_n;
        int action_color_10 = dayMode ? R.drawable.action_color_10 : R.drawable.action_color_10_n;

        // Below API 19 the ten colour bitmaps are decoded up front; on later versions
        // getBitmapFromResource decodes each one the first time it is used.
        if(Build.VERSION.SDK_INT < 19) {
            bitmapCache.put(action_color_1, BitmapFactory.decodeResource(resources, action_color_1));
            bitmapCache.put(action_color_2, BitmapFactory.decodeResource(resources, action_color_2));
            bitmapCache.put(action_color_3, BitmapFactory.decodeResource(resources, action_color_3));
            bitmapCache.put(action_color_4, BitmapFactory.decodeResource(resources, action_color_4));
            bitmapCache.put(action_color_5, BitmapFactory.decodeResource(resources, action_color_5));
            bitmapCache.put(action_color_6, BitmapFactory.decodeResource(resources, action_color_6));
            bitmapCache.put(action_color_7, BitmapFactory.decodeResource(resources, action_color_7));
            bitmapCache.put(action_color_8, BitmapFactory.decodeResource(resources, action_color_8));
            bitmapCache.put(action_color_9, BitmapFactory.decodeResource(resources, action_color_9));
            bitmapCache.put(action_color_10, BitmapFactory.decodeResource(resources, action_color_10));
        }

        spanTypeResourcesMap.put(ColorUtil.ActionColor.COLOR_1, action_color_1);
        spanTypeResourcesMap.put(ColorUtil.ActionColor.COLOR_2, action_color_2);
        spanTypeResourcesMap.put(ColorUtil.ActionColor.COLOR_3, action_color_3);
        spanTypeResourcesMap.put(ColorUtil.ActionColor.COLOR_4, action_color_4);
        spanTypeResourcesMap.put(ColorUtil.ActionColor.COLOR_5, action_color_5);
        spanTypeResourcesMap.put(ColorUtil.ActionColor.COLOR_6, action_color_6);
        spanTypeResourcesMap.put(ColorUtil.ActionColor.COLOR_7, action_color_7);
        spanTypeResourcesMap.put(ColorUtil.ActionColor.COLOR_8, action_color_8);
        spanTypeResourcesMap.put(ColorUtil.ActionColor.COLOR_9, action_color_9);
        spanTypeResourcesMap.put(ColorUtil.ActionColor.COLOR_10, action_color_10);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only BOOKMARK and NOTE get a source sign, so getTextSpanBitmap returns null for every
        // other action type and before restore has run.
        textSpanTypeBitmapMap.put(ActionType.BOOKMARK, BitmapFactory.decodeResource(resources, R.drawable.bookmarks_sign, options));
        textSpanTypeBitmapMap.put(ActionType.NOTE, BitmapFactory.decodeResource(resources, R.drawable.note_sign, options));
    }

    public synchronized Bitmap getTextSpanBitmap(int textSize, ActionType actionType) {
        String key = actionType.name() + "::" + textSize;
        if (textSpanTypeResultBitmapMap.containsKey(key)) {
            return textSpanTypeResultBitmapMap.get(key);
        }
        if (!textSpanTypeBitmapMap.containsKey(actionType)) {
            return null;
        }
        // The sign is 30% smaller than the text, truncated. Text size 40 gives 40 - 12 = 28, a 28
        // by 28 bitmap cached under "BOOKMARK::40".
        int size = textSize - (int) (textSize * 0.3d);
        textSpanTypeResultBitmapMap.put(key, Bitmap.createScaledBitmap(textSpanTypeBitmapMap.get(actionType), size, size, true));
        return textSpanTypeResultBitmapMap.get(key);
    }

    //получаем битмап используя цвет который хранится в палитре
    public synchronized Bitmap getBitmapFromResource(ColorUtil.ActionColor actionColor, int w, int h) {
        // Reloads the resource ids if the map is empty. actionColor must be one of COLOR_1 to
        // COLOR_10, the only keys restore puts.
        if(spanTypeResourcesMap == null || spanTypeResourcesMap.isEmpty()){
            this.restore();
        }
        return getBitmapFromResource(spanTypeResourcesMap.get(actionColor).intValue(), w, h);
    }

    public synchronized Bitmap getBitmapFromResource(int imageResourceId, int w, int h) {
        // The cache is dropped whole rather than trimmed, so after the limit every size is scaled
        // again from bitmapCache.
        if (bitmapFactoryCache.size() > maxBitmapCache) {
            bitmapFactoryCache.clear();
            bitmapFactoryCache = new HashMap<>();
        }
        // The key uses the adjusted size: w 0 and h 10 become width 10 and height 11, giving the
        // resource id followed by "_10x11".
        String id = getId(imageResourceId, prepareWidth(w),prepareHeight(h));

        if (bitmapFactoryCache.containsKey(id)) {
            return bitmapFactoryCache.get(id);
        }

        // Decodes the source at full size once per resource id; callers get the scaled copy below.
        if (!bitmapCache.containsKey(imageResourceId)) {
            bitmapCache.put(imageResourceId, BitmapFactory.decodeResource(resources, imageResourceId));
        }

        bitmapFactoryCache.put(id, Bitmap.createScaledBitmap(bitmapCache.get(imageResourceId), prepareWidth(w), prepareHeight(h), true));

        return bitmapFactoryCache.get(id);
    }

    private String getId(int resourceId, int w, int h) {
        return resourceId + "_" + w + "x" + h;
    }

    /**
     * Each map is cleared and then replaced, and restore then refills the id and sign maps. It
     * returns true only so that init's Observable has a value to emit.
     */
    public synchronized boolean clearBitmapCache() {
        if (bitmapFactoryCache != null) {
            bitmapFactoryCache.clear();
        }
        bitmapFactoryCache = new HashMap<>();
        if (bitmapCache != null) {
            bitmapCache.clear();
        }
        bitmapCache = new HashMap<>();
        if (textSpanTypeBitmapMap != null) {
            textSpanTypeBitmapMap.clear();
        }
        textSpanTypeBitmapMap = new HashMap<>();
        if (textSpanTypeResultBitmapMap != null) {
            textSpanTypeResultBitmapMap.clear();
        }
        textSpanTypeResultBitmapMap = new HashMap<>();
        if(spanTypeResourcesMap != null){
            spanTypeResourcesMap.clear();
        }
        spanTypeResourcesMap = new HashMap<>();
        this.restore();
        return true;
    }

    /**
     * Zero or negative heights become 10, and the result is 15% taller, truncated: 10 gives 11.
     */
    private int prepareHeight(int height) {
        if (height <= 0) height = 10;

        return (int) (height * 1.15f);
    }

    /**
     * Width is kept as given, except that zero or negative becomes 10.
     */
    private int prepareWidth(int width) {
        if (width <= 0) width = 10;
        return width;
    }

    private static class SingletonHelper {
        private static final BitmapSpanUtil INSTANCE = new BitmapSpanUtil();
    }
}
