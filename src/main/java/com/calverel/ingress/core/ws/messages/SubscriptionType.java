package com.calverel.ingress.core.ws.messages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Change kinds as bit flags, one bit each from CHILD_ADDED (1) to PASSWORD_CHANGED (128), with
 * TERMINATE as 0 and ALL as their union, 255; fromValue splits a combined mask back into its
 * single-bit constants.
 */
public enum SubscriptionType {
    TERMINATE(0),
    CHILD_ADDED(1 << 0),
    CHILD_REMOVED(1 << 1),
    PROPERTY_CHANGED(1 << 2),
    CHECKIN_CHECKOUT(1 << 3),
    LIFECYCLE_CHANGED(1 << 4),
    DOWNLOAD(1 << 5),
    MESSAGE_ADDED(1 << 6),
    PASSWORD_CHANGED(1 << 7),
    /**
     * Works because the earlier constants already exist when ALL is constructed.
     */
    ALL(CHILD_ADDED.getValue() | CHILD_REMOVED.getValue() | PROPERTY_CHANGED.getValue() | CHECKIN_CHECKOUT.getValue() | LIFECYCLE_CHANGED.getValue()
            | DOWNLOAD.getValue() | MESSAGE_ADDED.getValue() | PASSWORD_CHANGED.getValue());

    private int value;
    private static Map<Integer, SubscriptionType> VALUE_MAP = new HashMap<>();
    private static List<SubscriptionType> TYPES_LIST = new ArrayList<>();

    static {
        for (SubscriptionType st : SubscriptionType.values()) {
            // Keys every constant by value, including TERMINATE at 0 and ALL at 255.
            VALUE_MAP.put(st.getValue(), st);
            // TERMINATE and ALL are left out so fromValue only yields single-bit types.
            if (st != SubscriptionType.TERMINATE && st != SubscriptionType.ALL) {
                TYPES_LIST.add(st);
            }
        }
    }

    private SubscriptionType(int value) {
        this.value = value;
    }

    public static List<SubscriptionType> fromValue(int val) {
        List<SubscriptionType> retList = new ArrayList<>();
        for (SubscriptionType st : TYPES_LIST) {
            int newVal = val & st.getValue();
            // Each listed constant is one bit, so newVal is either 0 or that constant's own value
            // and the lookup returns st itself. Example: val 5 gives CHILD_ADDED then
            // PROPERTY_CHANGED; val 0 gives an empty list.
            if (newVal > 0) {
                retList.add(VALUE_MAP.get(newVal));
            }
        }
        return retList;
    }

    public int getValue() {
        return this.value;
    }
}
