package com.dorlaria.famousdoctor.mvc.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorlaria.famousdoctor.R;

/**
 * A list with a footer row at its end that shows the load-more state: loading, loaded, or no more.
 * Its rows (RowHolder) hand their taps to the listener set with setRowClickListener.
 */
public abstract class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These are the values for setLoadState. LOADING_COMPLETE hides all three footer views, so the
     * footer stays as an empty last row.
     */
    public final int LOADING = 1;
    public final int LOADING_COMPLETE = 2;
    public final int LOADING_END = 3;

    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;

    private int loadState = LOADING_COMPLETE;
    private RowClickListener rowClickListener;

    /** The number of rows, the footer left out. */
    protected abstract int getCount();

    protected abstract RecyclerView.ViewHolder onCreateRow(ViewGroup parent);

    protected abstract void onBindRow(RecyclerView.ViewHolder holder, int position);

    @Override
    public int getItemViewType(int position) {
        // The footer is always the last position, so row positions 0 to getCount() - 1 match list
        // indexes. With an empty list the footer is the only row.
        return position + 1 == getItemCount() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new FootViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_load_more_footer, parent, false));
        }
        return onCreateRow(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FootViewHolder) {
            FootViewHolder footer = (FootViewHolder) holder;
            // Every bind sets all three views, so a recycled footer never keeps an old state.
            footer.pbLoading.setVisibility(loadState == LOADING ? View.VISIBLE : View.GONE);
            footer.tvLoading.setVisibility(loadState == LOADING ? View.VISIBLE : View.GONE);
            footer.llEnd.setVisibility(loadState == LOADING_END ? View.VISIBLE : View.GONE);
        } else {
            onBindRow(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return getCount() + 1;
    }

    /**
     * Rebinds every row, not just the footer.
     */
    public void setLoadState(int loadState) {
        this.loadState = loadState;
        notifyDataSetChanged();
    }

    /** Where a row's tap and long tap go; each adapter's own OnItemClickListener type extends it. */
    public interface RowClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    /** Each adapter's setOnItemClickListener hands its own listener type here. */
    protected void setRowClickListener(RowClickListener listener) {
        rowClickListener = listener;
    }

    /** A row that hands its tap and long tap, with its position, to the listener, if one is set. */
    protected class RowHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        protected RowHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (rowClickListener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
                // removed or a layout is pending. Listeners receive that value unchanged.
                rowClickListener.onItemClick(v, getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (rowClickListener != null) {
                rowClickListener.onItemLongClick(v, getAdapterPosition());
            }
            // Returning true consumes the long tap, so no onClick follows it, whether or not a
            // listener is set.
            return true;
        }
    }

    private static class FootViewHolder extends RecyclerView.ViewHolder {
        View pbLoading;
        View tvLoading;
        View llEnd;

        FootViewHolder(View itemView) {
            super(itemView);
            pbLoading = itemView.findViewById(R.id.pb_loading);
            tvLoading = itemView.findViewById(R.id.tv_loading);
            llEnd = itemView.findViewById(R.id.ll_end);
        }
    }
}
