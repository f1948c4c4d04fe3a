package com.example.administrator.qixing.bean;

/**
 * The value chosen for one SKU attribute: position in the attribute list and i, the index of the
 * chosen value.
 */
public class SpecificationCountBean {

    private int position;
    private int i;

    public SpecificationCountBean(int position, int i) {
        this.position = position;
        this.i = i;
    }

    public int getPosition() {
        return position;
    }

    public int getI() {
        return i;
    }
}
