/* Stand-in for the ad SDK back end (see README). */
package com.facebook.ads.internal;

import java.lang.ref.WeakReference;

public abstract class lh<T> implements Runnable {

    private final WeakReference<T> a;

    public lh(T instance) {
        this.a = new WeakReference<>(instance);
    }

    public T a() {
        return a.get();
    }
}
