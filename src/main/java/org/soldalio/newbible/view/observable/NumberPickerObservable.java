/*
 * Turns a NumberPicker's value changes into an Observable of the new values, emitting one value
 * per change and no initial value. Each subscription installs its own listener on the picker,
 * replacing any earlier one, and disposing removes it.
 */
package org.soldalio.newbible.view.observable;

import com.jakewharton.rxbinding2.internal.Preconditions;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

import org.soldalio.newbible.view.NumberPicker;

public class NumberPickerObservable extends Observable<Integer> {
    private final NumberPicker numberPicker;

    NumberPickerObservable(NumberPicker numberPicker) {
        this.numberPicker = numberPicker;
    }

    @Override
    protected void subscribeActual(Observer<? super Integer> observer) {
        // Off the main thread, rxbinding's check reports an error to the observer and no listener
        // is installed.
        if (!Preconditions.checkMainThread(observer)) {
            return;
        }
        Listener listener = new Listener(numberPicker, observer);
        // onSubscribe is called before the listener is installed, so the observer holds its
        // disposable before any value can arrive.
        observer.onSubscribe(listener);
        numberPicker.setOnValueChangedListener(listener);
    }

    static final class Listener extends MainThreadDisposable implements NumberPicker.OnValueChangeListener {
        private final NumberPicker numberPicker;
        private final Observer<? super Integer> observer;

        Listener(NumberPicker numberPicker, Observer<? super Integer> observer) {
            this.numberPicker = numberPicker;
            this.observer = observer;
        }

        @Override
        protected void onDispose() {
            numberPicker.setOnValueChangedListener(null);
        }

        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            if (!isDisposed()) {
                observer.onNext(newVal);
            }
        }
    }
}
