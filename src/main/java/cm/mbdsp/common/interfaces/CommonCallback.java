/*
 * A one-method callback that hands one parsed result of type T back to the caller, such as a
 * config bean or a follow state.
 */
package cm.mbdsp.common.interfaces;

public abstract class CommonCallback<T> {
    public abstract void callback(T bean);
}
