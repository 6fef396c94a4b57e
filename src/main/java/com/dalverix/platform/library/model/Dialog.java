/*
 * Holds one dialog request as a mutable bean: its service, type, interactive part, a string map
 * and two flags. Each field is read and written through a plain getter and setter pair with no
 * checks, so any field may be null until it is set.
 */
package com.dalverix.platform.library.model;

import java.util.Map;

public class Dialog {
    private Interactive interactive;
    private Map<String, String> map;
    private boolean next;
    private boolean reserveView;
    private DialogService service;
    private DialogType type;

    public DialogService getService() {
        return this.service;
    }

    public void setService(DialogService dialogService) {
        this.service = dialogService;
    }

    public DialogType getType() {
        return this.type;
    }

    public void setType(DialogType dialogType) {
        this.type = dialogType;
    }

    public Interactive getInteractive() {
        return this.interactive;
    }

    public void setInteractive(Interactive interactive) {
        this.interactive = interactive;
    }

    public Map<String, String> getMap() {
        return this.map;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }

    public void setNext(boolean next) {
        this.next = next;
    }

    public boolean isNext() {
        return this.next;
    }

    public boolean isReserveView() {
        return this.reserveView;
    }

    public void setReserveView(boolean reserveView) {
        this.reserveView = reserveView;
    }

    /**
     * Builds one line of text from the fields, leaving out reserveView; the map appears through
     * its own toString.
     */
    @Override
    public String toString() {
        return "Dialog{service=" + this.service + ", type=" + this.type + ", interactive=" + this.interactive + ", next=" + this.next + ", map=" + this.map + '}';
    }
}
