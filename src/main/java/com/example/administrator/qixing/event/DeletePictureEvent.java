package com.example.administrator.qixing.event;

/**
 * A picked picture to remove: the review row it belongs to and its index in that row.
 */
public class DeletePictureEvent {

    private int pingjialiebiaoxiabiao;
    private int tupianxiabiao;

    public DeletePictureEvent(int pingjialiebiaoxiabiao, int tupianxiabiao) {
        this.pingjialiebiaoxiabiao = pingjialiebiaoxiabiao;
        this.tupianxiabiao = tupianxiabiao;
    }

    public int getPingjialiebiaoxiabiao() {
        return pingjialiebiaoxiabiao;
    }

    public int getTupianxiabiao() {
        return tupianxiabiao;
    }
}
