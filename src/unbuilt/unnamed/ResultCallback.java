/*
 * A callback with one method that receives a uy3 result together with a boolean.
 */
package unnamed;

public interface ResultCallback {

    void onResult(uy3 result, boolean flag);
}
