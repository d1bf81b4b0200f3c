package com.bellelin.smoke.inapp;

/**
 * showDialog reports the positive button through onYes and the negative one through onSuccess;
 * implementers must supply onYes, the others have empty default bodies.
 */
public interface AdEventListener {
    default void onSuccess() {}
    default void onFailure() {}
    void onYes();

    /**
     * Declared inside an interface, this class is implicitly public and static.
     */
    abstract class ListenerRegistry {
        public static void register(AdEventListener l){}
    }
}
