package com.example.administrator.qixing.adapter;

import android.content.Context;

import com.example.administrator.qixing.event.DeletePictureEvent;

import java.util.ArrayList;

/**
 * The picture grid of one review row (itemPosition). Same cells as ApplyPictureAdapter; a delete
 * posts DeletePictureEvent(itemPosition, picture index).
 */
public class EvaluationOrderPictureAdapter extends ApplyPictureAdapter {
    private int itemPosition;

    public EvaluationOrderPictureAdapter(ArrayList<String> list, Context mContext, int itemPosition) {
        super(list, mContext);
        this.itemPosition = itemPosition;
    }

    @Override
    protected DeletePictureEvent deleteEvent(int index) {
        return new DeletePictureEvent(itemPosition, index);
    }
}
