/*
 * Declares only the empty Callback interface, which other types refer to.
 */
package cm.mbdsp.common.custom;

/**
 * Slide helper of list rows; TouchScrollHelper keeps a reference to its Callback type.
 */
public class ItemSlideHelper {

    public interface Callback {
    }
}
