// Stand-in for the TSL ASCII protocol SDK's observable value (com.uk.tsl.utils): a value with its
// change event.
package com.uk.tsl.utils;

public class ObservableTypedValue<T> extends Observable<T> {
    private T value;

    public ObservableTypedValue(T value) {
        this.value = value;
    }

    public T value() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
        notifyObservers(value);
    }
}
