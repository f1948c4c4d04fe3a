package com.example.administrator.qixing.event;

/**
 * Cart row ids to remove, comma-joined.
 */
public class DeleteCarEvent {

    private String ids;

    public DeleteCarEvent(String ids) {
        this.ids = ids;
    }

    public String getIds() {
        return ids;
    }
}
