package com.belrevex.access.open.fastaccess.channel.request;

/**
 * Share target, with the kind of content in ChildType. Callers compare the int codes.
 */
public enum ShareType {
    FACEBOOK(1),
    SYSTEM(2);

    private final int type;

    ShareType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public enum ChildType {
        FACEBOOK_LINK(1),
        FACEBOOK_IMG(2),
        FACEBOOK_VIDEO(3),
        SYSTEM_TEXT(4),
        SYSTEM_IMG(5),
        SYSTEM_FILE(6);

        private final int childType;

        ChildType(int childType) {
            this.childType = childType;
        }

        public int getChildType() {
            return childType;
        }
    }
}
