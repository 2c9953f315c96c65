/*
 * Sets up app-wide fonts: a ViewPump interceptor that applies a default asset font to inflated
 * views, and a map from FontTypeface values to Typefaces loaded from assets. initFonts runs this
 * work on an RxJava io thread, so getTypeface returns null until it finishes, and also for any
 * font whose asset failed to load. The no-argument getTypeface picks the entry chosen in Settings.
 */
package org.soldalio.newbible.util;

import amplified.bible.version.R;

import android.content.Context;
import android.graphics.Typeface;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.EnumMap;

import org.soldalio.newbible.model.FontTypeface;

public class TypefaceUtil {
    /**
     * Holder class idiom: the instance is created on the first getInstance call, with JVM class
     * initialization keeping it single.
     */
    private static class SingletonHelper {
        private static final TypefaceUtil INSTANCE = new TypefaceUtil();
    }

    private TypefaceUtil() {
    }

    public static TypefaceUtil getInstance() {
        return TypefaceUtil.SingletonHelper.INSTANCE;
    }

    private EnumMap<FontTypeface, Typeface> typefaceMap;

    public void initFonts(Context context) {
        // defer delays init until subscription, so the work runs on the io scheduler rather than
        // the caller's thread; the empty subscribe ignores the result and any error.
        Observable.defer(() -> Observable.just(init(context)))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe();
    }

    private boolean init(Context context) {
        ViewPump.Builder viewPumpBuilder = ViewPump.builder();
        CalligraphyConfig.Builder configBuilder = new CalligraphyConfig.Builder();
        configBuilder.setDefaultFontPath("fonts/" + "Roboto-Regular.ttf");
        // Views can override the default font through the fontPath attribute.
        configBuilder.setFontAttrId(R.attr.fontPath);
        CalligraphyInterceptor interceptor = new CalligraphyInterceptor(configBuilder.build());
        viewPumpBuilder.addInterceptor(interceptor);
        ViewPump.init(viewPumpBuilder.build());

        // A fresh map replaces any earlier one, so calling initFonts again reloads all three
        // fonts.
        typefaceMap = new EnumMap<>(FontTypeface.class);
        typefaceMap.put(FontTypeface.SANS, createFromAsset(context,"fonts/RobotoSlab-Regular.ttf"));
        typefaceMap.put(FontTypeface.SERIF, createFromAsset(context,"fonts/Ubuntu-Light.ttf"));
        typefaceMap.put(FontTypeface.MONOSPACE, createFromAsset(context,"fonts/SpaceMono-Regular.ttf"));

        return true;
    }

    private Typeface createFromAsset(Context context, String fontPath) {
        Typeface result;
        // A missing or unreadable asset yields a null entry instead of an exception.
        try {
            result = Typeface.createFromAsset(context.getAssets(), fontPath);
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    public Typeface getTypeface(FontTypeface fontType){
        if (typefaceMap != null && typefaceMap.containsKey(fontType)){
            return typefaceMap.get(fontType);
        }
        return null;
    }
    public Typeface getTypeface(){
        Settings settings = Settings.getInstance();
        FontTypeface fontType = settings.getSettingsFontType();
        return getTypeface(fontType);
    }
}
