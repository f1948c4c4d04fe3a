// Stand-in for the picker library (com.youth.picker): the choices of a single-level picker and the current selection.
package com.youth.picker.entity;

public class PickerData {

    private String[] firstDatas = new String[0];
    private int height;
    private String firstText = "";

    public String[] getFirstDatas() {
        return firstDatas;
    }

    public void setFirstDatas(String[] firstDatas) {
        this.firstDatas = firstDatas;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /** The initial selection, shown until a row is tapped. */
    public void setInitSelectText(String text) {
        firstText = text;
    }

    public void setFirstText(String firstText) {
        this.firstText = firstText;
    }

    public String getSelectText() {
        return firstText;
    }
}
