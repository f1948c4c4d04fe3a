package com.example.administrator.qixing.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.qixing.R;

/**
 * The views of a product cell: item_product_grid, or item_product_list, which adds the sales line.
 */
class ProductCell {
    final ImageView ivIcon;
    final TextView tvName;
    final TextView tvMoney;
    /** Only in item_product_list. */
    final TextView tvSaleCount;

    ProductCell(View view) {
        ivIcon = view.findViewById(R.id.iv_icon);
        tvName = view.findViewById(R.id.tv_name);
        tvMoney = view.findViewById(R.id.tv_money);
        tvSaleCount = view.findViewById(R.id.tv_sale_count);
    }

    /** Shows the picture and the name. */
    void show(Context context, String imgPath, String name) {
        HolderAdapter.loadPicture(context, imgPath, ivIcon);
        tvName.setText(name);
    }

    /** Shows the picture, the name and the member price. */
    void show(Context context, String imgPath, String name, String vipPrice) {
        show(context, imgPath, name);
        tvMoney.setText("￥ " + vipPrice);
    }
}
