package cm.mbdsp.main.adapter;

/**
 * The task center's adapter; here only its shared member flag, set from the member type (type 1 is not VIP).
 */
public class TaskDaterAdapter {

    public static boolean isVip;
}
