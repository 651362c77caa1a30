/*
 * Lays out one list from three sources held in order: banner titles, hot sizes shown as name and
 * size, then category names. Each setter swaps in its list and redraws everything. getItemViewType
 * and onBindViewHolder both map a position to a section by subtracting the sizes of the sections
 * before it.
 */
package com.mirodex.zjzgj.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mirodex.zjzgj.bean.BannerBean;
import com.mirodex.zjzgj.bean.CategoryBean;
import com.mirodex.zjzgj.bean.HomeHotBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The Home rows: the banners, then the hot sizes, then the size categories.
 */
public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.ViewHolder> {

    /**
     * Section tags returned by getItemViewType; only TYPE_BANNER changes how a row is built.
     */
    private static final int TYPE_BANNER = 0;
    private static final int TYPE_HOT_SIZE = 1;
    private static final int TYPE_SIZE = 2;

    private final Context context;
    private List<BannerBean.DataBean> bannerList = new ArrayList<>();
    private List<HomeHotBean.DataBean> hotSizeList = new ArrayList<>();
    private List<CategoryBean> sizeList = new ArrayList<>();

    public HomeAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list itself, not a copy, and it must not be null because its size is read on
     * every layout pass.
     */
    public void setBannerData(List<BannerBean.DataBean> list) {
        bannerList = list;
        notifyDataSetChanged();
    }

    public void setHotSizeData(List<HomeHotBean.DataBean> list) {
        hotSizeList = list;
        notifyDataSetChanged();
    }

    // 尺寸分类替换之前的尺寸行，重新加载不会重复
    public void addDefaultSelectSizeItems(List<CategoryBean> list) {
        sizeList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Example: 3 banners, 3 hot sizes and 4 categories give 10 rows.
        return bannerList.size() + hotSizeList.size() + sizeList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < bannerList.size()) {
            return TYPE_BANNER;
        }
        // With 3 banners and 3 hot sizes, positions 0 to 2 are banners, 3 to 5 hot sizes and 6
        // onward categories.
        return position < bannerList.size() + hotSizeList.size() ? TYPE_HOT_SIZE : TYPE_SIZE;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        // Padding is in pixels; every row is a bare TextView, and banner rows get larger text and
        // a pink background.
        textView.setPadding(32, 32, 32, 32);
        if (viewType == TYPE_BANNER) {
            textView.setTextSize(20);
            textView.setBackgroundColor(Color.parseColor("#ffe0e0"));
        }
        return new ViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TextView textView = (TextView) holder.itemView;
        // Offset into the hot-size list; for category rows it is reduced again by the hot-size
        // count. With 3 banners and 3 hot sizes, position 4 gives hot index 1, and position 7
        // gives 4 minus 3, category index 1.
        int hotPosition = position - bannerList.size();
        switch (getItemViewType(position)) {
            case TYPE_BANNER:
                textView.setText(bannerList.get(position).getTitle());
                break;
            case TYPE_HOT_SIZE:
                HomeHotBean.DataBean hotSize = hotSizeList.get(hotPosition);
                textView.setText(hotSize.getName() + "  " + hotSize.getSize());
                break;
            default:
                textView.setText(sizeList.get(hotPosition - hotSizeList.size()).getName());
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
