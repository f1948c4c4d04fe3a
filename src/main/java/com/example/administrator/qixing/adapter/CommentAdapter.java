/*
 * Builds one review row per ordered item: the item image, a star bar preset from starList, a
 * picture grid fed by that row's pictureList entry, and a text box filled from textList. Edits are
 * not written back here. Star changes, text edits and grid taps are each reported by row index to
 * a listener, and its owner updates the parallel lists. The three setters share the name
 * setChangeListener and differ only in parameter type, so each listener needs its own call. All
 * three must be set before the user touches a row.
 */
package com.example.administrator.qixing.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.administrator.qixing.R;
import com.example.administrator.qixing.bean.OrderBean;
import com.example.administrator.qixing.util.InnerGridView;
import com.example.administrator.qixing.util.StarBar;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter for rating ordered items. starList, pictureList and textList run parallel to
 * list and supply each row's mark, pictures and text.
 */
public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {

    private Context mContext;
    private List<OrderBean.DataBean.ItemsBean> list;
    private ArrayList<Integer> starList;
    private ArrayList<ArrayList<String>> pictureList;
    private ArrayList<String> textList;

    /**
     * All lists are held by reference. starList, pictureList and textList need an entry for every
     * item in list.
     */
    public CommentAdapter(List<OrderBean.DataBean.ItemsBean> list, Context context, ArrayList<ArrayList<String>> pictureList, ArrayList<Integer> starList, ArrayList<String> textList) {
        this.list = list;
        this.mContext = context;
        this.pictureList = pictureList;
        this.starList = starList;
        this.textList = textList;
    }

    @NonNull
    @Override
    public CommentAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated against viewGroup without attaching, so the row gets layout params from the
        // RecyclerView.
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_evaluation_order, viewGroup, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final CommentAdapter.ViewHolder holder, final int i) {
        holder.gvList.setNestedScrollingEnabled(false);
        Glide.with(mContext).load(list.get(i).getImgPath()).apply(new RequestOptions().error(R.mipmap.jiazai)).into(holder.ivShopImage);
        holder.starView.setIntegerMark(true);
        holder.starView.setStarMark(starList.get(i));
        holder.starView.setOnStarChangeListener(new StarBar.OnStarChangeListener() {
            @Override
            public void onStarChange(float mark) {
                // Reports the new mark with the row index i captured when this row was bound.
                starListener.onChange(i, mark);
            }
        });
        // A fresh grid adapter is built on each bind from this row's picture list and index, so a
        // recycled row never shows another item's pictures.
        EvaluationOrderPictureAdapter evaluationOrderPictureAdapter = new EvaluationOrderPictureAdapter(pictureList.get(i), mContext, i);
        holder.gvList.setAdapter(evaluationOrderPictureAdapter);
        holder.gvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap on any grid cell reports only the row index, not which cell was tapped.
                changeListener.onChange(i);
            }
        });
        // A row may come back for another item: its old watcher goes, and the field shows this
        // item's text before the new watcher listens.
        holder.edtContent.removeTextChangedListener(holder.textWatcher);
        // The stored text is set while no watcher is attached, so loading it is not reported back
        // as an edit.
        holder.edtContent.setText(textList.get(i));
        holder.textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Sends the whole current text on each change. For example, typing "ok" reports
                // "o" and then "ok".
                textListener.onChange(i, s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        holder.edtContent.addTextChangedListener(holder.textWatcher);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemCount() {
        // list must not be null here, unlike the null-tolerant counts in the BaseAdapter classes.
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public StarBar starView;
        public ImageView ivShopImage;
        public InnerGridView gvList;
        public EditText edtContent;
        /**
         * The watcher currently attached to edtContent, kept so the next bind can remove it. It is
         * null before the first bind.
         */
        public TextWatcher textWatcher;

        public ViewHolder(View itemView) {
            super(itemView);
            ivShopImage = itemView.findViewById(R.id.iv_shop_image);
            starView = itemView.findViewById(R.id.star_view);
            edtContent = itemView.findViewById(R.id.edt_content);
            gvList = itemView.findViewById(R.id.gv_list);
        }
    }

    /**
     * Receives grid taps. It is set through the overload that takes
     * EvaluationOrderAdapter.ChangeListener.
     */
    private EvaluationOrderAdapter.ChangeListener changeListener;

    public void setChangeListener(EvaluationOrderAdapter.ChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public interface ChangeListener {
        void onChange(int position);
    }

    /**
     * Receives star changes. It is set through the overload that takes starListener.
     */
    private starListener starListener;

    public void setChangeListener(CommentAdapter.starListener starListener) {
        this.starListener = starListener;
    }

    public interface starListener {
        void onChange(int position, float star);
    }

    /**
     * Receives text edits. It is set through the overload that takes textListener.
     */
    private CommentAdapter.textListener textListener;

    public void setChangeListener(CommentAdapter.textListener textListener) {
        this.textListener = textListener;
    }

    public interface textListener {
        void onChange(int position, String content);
    }
}
