package cm.mbdsp.common.utils;

/**
 * Held by JsPay for permission requests; JsPay asks for its permissions through ActivityCompat, so
 * nothing calls a member of this class.
 */
public class ProcessResultUtil {
}
