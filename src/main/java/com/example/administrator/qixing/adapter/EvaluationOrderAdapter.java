package com.example.administrator.qixing.adapter;

/**
 * Holds the listener type CommentAdapter uses for taps on a review row's picture grid.
 */
public class EvaluationOrderAdapter {

    public interface ChangeListener {
        void onChange(int position);
    }
}
