/*
 * Serves as the entry point for creating the NumberPicker value observable. A null picker fails at
 * once with a NullPointerException whose message reads "view == null".
 */
package org.soldalio.newbible.view.observable;

import com.jakewharton.rxbinding2.internal.Preconditions;

import io.reactivex.Observable;

import org.soldalio.newbible.view.NumberPicker;

public final class RxCustomView {

    public static Observable<Integer> numberPickerChanged(NumberPicker numberPicker) {
        Preconditions.checkNotNull(numberPicker, "view == null");
        return new NumberPickerObservable(numberPicker);
    }
}
