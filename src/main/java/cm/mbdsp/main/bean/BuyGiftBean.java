/*
 * Plain holder for one chosen gift and its delivery details. Every field is a string that is null
 * until set, and nothing here checks that the receiver fields are filled.
 */
package cm.mbdsp.main.bean;

/**
 * A gift the user has chosen for a member package, with the receiver it goes to (getVipTypeInfo's submit_data).
 */
public class BuyGiftBean {
    /**
     * id and packgift_id are separate values, and nothing in this class links one to the other.
     */
    private String id;
    private String packgift_id;
    private String receiver_name;
    private String receiver_mobile;
    /**
     * The administrative area and the street address are kept in separate fields.
     */
    private String receiver_administrative;
    private String receiver_address;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPackgift_id() {
        return packgift_id;
    }

    public void setPackgift_id(String packgift_id) {
        this.packgift_id = packgift_id;
    }

    public String getReceiver_name() {
        return receiver_name;
    }

    public void setReceiver_name(String receiver_name) {
        this.receiver_name = receiver_name;
    }

    public String getReceiver_mobile() {
        return receiver_mobile;
    }

    public void setReceiver_mobile(String receiver_mobile) {
        this.receiver_mobile = receiver_mobile;
    }

    public String getReceiver_administrative() {
        return receiver_administrative;
    }

    public void setReceiver_administrative(String receiver_administrative) {
        this.receiver_administrative = receiver_administrative;
    }

    public String getReceiver_address() {
        return receiver_address;
    }

    public void setReceiver_address(String receiver_address) {
        this.receiver_address = receiver_address;
    }
}
