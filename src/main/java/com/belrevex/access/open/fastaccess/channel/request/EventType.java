package com.belrevex.access.open.fastaccess.channel.request;

import com.dalverix.platform.library.model.DataType;

/**
 * Report events the game sends through FastSdk.report, each with the core data type it is sent as.
 */
public enum EventType {
    CustomerAction(DataType.CustomerAction),
    EnterServer(DataType.EnterServer),
    CreateRole(DataType.CreateRole),
    LevelUp(DataType.LevelUp);

    private final DataType dataType;

    EventType(DataType dataType) {
        this.dataType = dataType;
    }

    public DataType getDataType() {
        return dataType;
    }
}
