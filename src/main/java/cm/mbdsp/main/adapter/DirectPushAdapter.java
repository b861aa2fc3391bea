/*
 * Declares an empty class with no fields, methods or declared supertype.
 */
package cm.mbdsp.main.adapter;

public class DirectPushAdapter {
}
