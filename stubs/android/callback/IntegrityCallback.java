// Stand-in for callback.IntegrityCallback, the callback of the integrity (licence) check library
// behind com.safetynet.integrity.CheckIntegrityFactory, which is not served.
package callback;

public interface IntegrityCallback {
    /** Called when the check passes. The stand-in check never calls it. */
    void onSuccess();

    /** Called when the check refuses; by default nothing happens and the app stays where it is. */
    default void onFailure(String reason) {
    }
}
