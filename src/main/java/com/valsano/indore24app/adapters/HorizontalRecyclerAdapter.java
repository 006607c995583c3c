/*
 * Renders a horizontal row of tabs, each showing a name and an icon from a TagItem, and highlights
 * the tab whose index equals presentSelected. Tapping a tab's text or icon passes its position and
 * the item's key to the Callback supplied by the owner. The returned value becomes the new
 * selected index. The adapter never notifies itself after a click, so the owner must refresh the
 * list before the highlight moves. selectedUpdate lets the owner shift the selection by an offset.
 */
package com.valsano.indore24app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valsano.indore24app.R;
import com.valsano.indore24app.datastructures.TagItem;

import java.util.ArrayList;

public class HorizontalRecyclerAdapter extends RecyclerView.Adapter {


    /**
     * Implemented by the owner; the returned int is stored as the selected position.
     */
    public interface Callback{
        int selectTab(int position,int category);
    }



    private Context context;
    private ArrayList<TagItem> tabList;
    private Callback selectTab;
    /**
     * Index of the highlighted tab; the starting value of 0 highlights the first tab before any
     * click.
     */
    public int presentSelected = 0;
    boolean selected = false;

    public int onSelectTab(int position,int category){
        return selectTab.selectTab(position,category);
    }

    @Override
    public int getItemCount() {
        return tabList.size();
    }
    public HorizontalRecyclerAdapter(Context context, ArrayList<TagItem> list,Callback selectTab){
        this.tabList = list;
        this.context = context;
        this.selectTab = selectTab;
    }

    /**
     * Adds an offset rather than assigning a value. With presentSelected at 2, selectedUpdate(-1)
     * makes it 1, and no range check keeps the result within the list.
     */
    public void selectedUpdate(int i){
        presentSelected += i;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.tab_item, parent, false);
        return new TextViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        TextViewHolder h = (TextViewHolder) holder;
        h.tabText.setText(tabList.get(position).getName());
        h.tabIcon.setImageDrawable(context.getResources().getDrawable(tabList.get(position).getIcon()));
        // Both branches set the colours, so a recycled holder never keeps a stale highlight.
        if(position== presentSelected){
            h.tabText.setTextColor(context.getResources().getColor(R.color.selected));
            h.tabLine.setBackgroundColor(context.getResources().getColor(R.color.selected));


        } else {
            h.tabText.setTextColor(context.getResources().getColor(R.color.black_text));
            h.tabLine.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        h.tabText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the index captured at bind time, so it stays valid only until the
                // list changes and the rows rebind.
                presentSelected = selectTab.selectTab(position,tabList.get(position).getKey());
            }
        });
        h.tabIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presentSelected = selectTab.selectTab(position,tabList.get(position).getKey());
            }
        });

    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the single tab_item layout.
        return 0;
    }
    static class TextViewHolder extends RecyclerView.ViewHolder {

        TextView tabText;
        TextView tabLine;
        ImageView tabIcon;
        TextViewHolder(View view) {
            super(view);
            tabText = view.findViewById(R.id.tabItem);
            tabLine = view.findViewById(R.id.tabLine);
            tabIcon = view.findViewById(R.id.tabIconItem);
        }
    }

}
