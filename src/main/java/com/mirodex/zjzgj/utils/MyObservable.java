package com.mirodex.zjzgj.utils;

import java.util.Observable;

/**
 * The app's shared notices, such as "TOKEN" after a login.
 */
public class MyObservable extends Observable {

    private static final MyObservable instance = new MyObservable();

    public static MyObservable getInstance() {
        return instance;
    }

    @Override
    public void notifyObservers(Object arg) {
        setChanged();
        super.notifyObservers(arg);
    }
}
