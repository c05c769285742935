/*
 * Shows a list of BaikeTypeListData groups, one row per group. Each row has a title taken from
 * getClassX and a nested grid of that group's children, which BaikeItemAdapter renders. Every bind
 * gives the nested RecyclerView a new GridLayoutManager and a new BaikeItemAdapter built from the
 * group at that position.
 */
package com.dorlaria.famousdoctor.mvc.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlaria.famousdoctor.R;
import com.dorlaria.famousdoctor.bean.BaikeTypeListData;

import java.util.List;

public class BaikeAdapter extends RecyclerView.Adapter<BaikeAdapter.MyViewHolder> {

    Context context;
    List<BaikeTypeListData> list;
    BaikeItemAdapter imgAdapter;

    public BaikeAdapter(Context context, List<BaikeTypeListData> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public BaikeAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_baike_adapter_know, parent, false));
    }

    @Override
    public void onBindViewHolder(BaikeAdapter.MyViewHolder holder, int position) {
        // Four spans place children left to right in rows of four; for example ten children give
        // three rows, the last holding two.
        GridLayoutManager manager = new GridLayoutManager(context,4);
        holder.imgRv.setLayoutManager(manager);
        // Replaced on every bind; the field keeps only the adapter of the latest bound row.
        imgAdapter=new BaikeItemAdapter(list.get(position),context);
        holder.imgRv.setAdapter(imgAdapter);
        holder.tv_text_type_text.setText(list.get(position).getClassX());
    }

    @Override
    public int getItemCount() {
        // One row per group; an empty list shows nothing.
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv, tv_indentdet_tel, tv_indentdet_pos, tv_text_type_text;

        RecyclerView imgRv;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_text_type_text = itemView.findViewById(R.id.tv_text_type_text);
            imgRv = itemView.findViewById(R.id.img_rv);
        }
    }

}
