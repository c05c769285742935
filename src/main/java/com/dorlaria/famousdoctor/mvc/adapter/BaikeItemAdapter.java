/*
 * Shows the children of one BaikeTypeListData group as tiles. Each tile has a text label from
 * getTroubleClass and an image that Glide loads from the child's getImg value. Tapping a tile
 * opens BaikeHealthDecItemActivity and passes the child's id in the "baikeId" extra. The
 * constructor reads display metrics through the context, so that context must be an Activity.
 */
package com.dorlaria.famousdoctor.mvc.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.bean.BaikeTypeListData;
import com.dorlaria.famousdoctor.mvc.activity.BaikeHealthDecItemActivity;

import java.util.List;

public class BaikeItemAdapter extends RecyclerView.Adapter<BaikeItemAdapter.MyImgViewHolder> {
    /**
     * The group whose getChildren list drives the item count and every bind; both the group and
     * its children list must be non-null.
     */
    BaikeTypeListData imgList;
    Context context;
    DisplayMetrics dm;

    List<ImageView> imgViewList;

    int width = 0;
    Handler imgHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            if (msg.what >= 0 && msg.what < 9) {
                ImageView imgtemp = imgViewList.get(msg.what);
                byte[] picture = (byte[]) msg.obj;
                Bitmap bitmap = BitmapFactory.decodeByteArray(picture, 0, picture.length);
                imgtemp.setImageBitmap(bitmap);

            }
        };

    };

    /**
     * The Activity cast below throws ClassCastException for any other Context, such as the
     * application context. The same context is later used to start the detail activity.
     */
    public BaikeItemAdapter(BaikeTypeListData imgList, Context context) {
        this.imgList = imgList;
        this.context = context;
        dm = new DisplayMetrics();
        //获取当前屏幕的基本信息
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);

    }

    @Override
    public BaikeItemAdapter.MyImgViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyImgViewHolder(LayoutInflater.from(context).inflate(R.layout.item_baike_item_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(BaikeItemAdapter.MyImgViewHolder holder, int position) {
        holder.tv_text_item.setText(imgList.getChildren().get(position).getTroubleClass());
        // Glide loads the image asynchronously into the holder's ImageView, and tying the request
        // to the adapter's context bounds it to that context's lifecycle.
        Glide.with(context)
                .load(imgList.getChildren().get(position).getImg())
                .into(holder.item_sick_type_img);


        // A new listener is attached on every bind and captures the bound position. The child id
        // is read from the list only when the tap happens, at that captured index.
        holder.cl_baike_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BaikeHealthDecItemActivity.class);
                String baikeId = imgList.getChildren().get(position).getId();
                intent.putExtra("baikeId",baikeId);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count equals the number of children in the group, so a group with zero children
        // gives an empty grid.
        return imgList.getChildren().size();
    }

    class MyImgViewHolder extends RecyclerView.ViewHolder {
        TextView tv_text_item, tv_indentdet_time, tv_text_item_sick;
        ImageView item_sick_type_img;
        ConstraintLayout cl_baike_item;

        public MyImgViewHolder(View itemView) {
            super(itemView);

            tv_text_item = itemView.findViewById(R.id.tv_text_item);
            cl_baike_item = itemView.findViewById(R.id.cl_baike_item);
            item_sick_type_img = itemView.findViewById(R.id.item_sick_type_img);
        }
    }

}
