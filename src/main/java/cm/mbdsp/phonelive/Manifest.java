/*
 * Holds the app's custom JPUSH_MESSAGE permission name as a string constant.
 */
package cm.mbdsp.phonelive;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "cm.mbdsp.phonelive.permission.JPUSH_MESSAGE";
  }
}
