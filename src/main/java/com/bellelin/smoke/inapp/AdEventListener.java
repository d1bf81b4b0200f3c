package com.bellelin.smoke.inapp;

/**
 * Implementers must supply both callbacks; neither has a default body.
 */
public interface AdEventListener {
    void onSuccess();
    void onFailure();

    /**
     * Declared inside an interface, this class is implicitly public and static.
     */
    abstract class ListenerRegistry {
        public static void register(AdEventListener l){}
    }
}
