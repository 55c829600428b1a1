// Stand-in for the TSL ASCII protocol SDK class com.uk.tsl.utils.Observable: an event others observe.
package com.uk.tsl.utils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Observable<T> {
    private final List<Observer<T>> observers = new CopyOnWriteArrayList<>();

    public interface Observer<T> {
        void update(Observable<? extends T> observable, T value);
    }

    public void addObserver(Observer<T> observer) {
        if (!observers.contains(observer)) observers.add(observer);
    }

    public void removeObserver(Observer<T> observer) {
        observers.remove(observer);
    }

    public void notifyObservers(T value) {
        for (Observer<T> observer : observers) {
            observer.update(this, value);
        }
    }
}
