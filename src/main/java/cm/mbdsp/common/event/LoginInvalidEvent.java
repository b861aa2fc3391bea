package cm.mbdsp.common.event;

/**
 * Posted when the login is no longer valid, e.g. when the user logs out.
 */
public class LoginInvalidEvent {
}
