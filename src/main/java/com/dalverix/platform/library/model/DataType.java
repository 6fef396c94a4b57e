package com.dalverix.platform.library.model;

/**
 * Data event kinds: getType is the code sent with DataNative.sendData, getEvent the event name
 * the receivers see as "ACTION".
 */
public enum DataType {
    NO_USE(0, ""),
    CreateRole(1, "create_role"),
    EnterServer(2, "enter_server"),
    LevelUp(3, "level_up"),
    CustomerAction(4, "customer_action"),
    OpenApp(5, "open_app"),
    Login(6, "login"),
    Payment(7, "payment");

    private final int type;
    private final String event;

    DataType(int type, String event) {
        this.type = type;
        this.event = event;
    }

    public int getType() {
        return this.type;
    }

    public String getEvent() {
        return this.event;
    }

    /**
     * Unmatched codes yield NO_USE.
     */
    public static DataType dataTypeBy(int i) {
        for (DataType dataType : values()) {
            if (dataType.type == i) {
                return dataType;
            }
        }
        return NO_USE;
    }
}
