/*
 * Renders the Mine page from a list of row maps plus one user bean. A row's type picks the view
 * built in onCreateViewHolder. onBindViewHolder fills the header from the bean and each menu row
 * from its title. Tapping a menu row titled 用户退出 runs the logout callback the page registers.
 */
package com.mirodex.zjzgj.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mirodex.zjzgj.bean.UserDetailBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The Mine rows, one a map by its "type": 0 the user header, 1 a separator, 2 a menu row with
 * its "title".
 */
public class MineAdapter extends RecyclerView.Adapter<MineAdapter.ViewHolder> {

    private final Context context;
    private final List<Map<String, Object>> list = new ArrayList<>();
    /**
     * Starts as an empty bean, so the header shows no nickname until setUserBean supplies one.
     */
    private UserDetailBean.DataBean userBean = new UserDetailBean.DataBean();
    private Runnable logoutBlock;

    public MineAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends to the rows already held, so a second call adds its rows after the first set.
     */
    public void addDataWithArray(List<Map<String, Object>> data) {
        list.addAll(data);
        notifyDataSetChanged();
    }

    public void setUserBean(UserDetailBean.DataBean userBean) {
        this.userBean = userBean;
        notifyDataSetChanged();
    }

    // 点击“用户退出”时执行
    public void setLogoutBlock(Runnable logoutBlock) {
        this.logoutBlock = logoutBlock;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type value must be an Integer; a missing or differently typed value fails the cast.
        return (int) list.get(position).get("type");
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        if (viewType == 1) {
            // Separator rows are a 16-pixel gray strip with no text.
            textView.setHeight(16);
            textView.setBackgroundColor(Color.parseColor("#eeeeee"));
        } else {
            textView.setPadding(32, 32, 32, 32);
            textView.setTextSize(viewType == 0 ? 20 : 16);
        }
        return new ViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TextView textView = (TextView) holder.itemView;
        int type = getItemViewType(position);
        if (type == 0) {
            textView.setText(userBean.getNickname());
        } else if (type == 2) {
            String title = (String) list.get(position).get("title");
            textView.setText(title);
            // The listener is reset on every bind, so a recycled view always acts on its current
            // title.
            textView.setOnClickListener(view -> {
                if ("用户退出".equals(title) && logoutBlock != null) {
                    logoutBlock.run();
                }
            });
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
