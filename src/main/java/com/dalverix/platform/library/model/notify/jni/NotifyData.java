package com.dalverix.platform.library.model.notify.jni;

import com.dalverix.platform.library.model.DataType;

import java.util.HashMap;
import java.util.Map;

/**
 * A core data event as AccessDataMgr hands it to the data notifies. extendAction and gameData are
 * never null: Kotlin receivers take them as non-null.
 */
public class NotifyData {
    private String extendAction;
    private Map<String, String> gameData;
    private DataType action;

    public String getExtendAction() {
        return this.extendAction == null ? "" : this.extendAction;
    }

    public void setExtendAction(String extendAction) {
        this.extendAction = extendAction;
    }

    public Map<String, String> getGameData() {
        if (this.gameData == null) {
            this.gameData = new HashMap<>();
        }
        return this.gameData;
    }

    public void setGameData(Map<String, String> gameData) {
        this.gameData = gameData;
    }

    public DataType getAction() {
        return this.action;
    }

    public void setAction(DataType action) {
        this.action = action;
    }
}
