/*
 * Shows a list of image URLs, loading each bound row's image with Glide and warming Glide's cache
 * for rows a little further down. Each bind displays its own URL and then calls
 * advanceDownloadImage, so forward scrolling often finds the next images already downloaded.
 */
package com.valsano.indore24app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valsano.indore24app.R;

import java.util.ArrayList;

public class InnerRecyclerAdapter extends RecyclerView.Adapter<InnerRecyclerAdapter.ViewHolder> {
    private ArrayList<String> cardList;
    private Context context;

    public InnerRecyclerAdapter(Context context, ArrayList<String> list){
        this.cardList = list;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return cardList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.inner_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // Glide ties the request to the target view, replacing any earlier load for a recycled
        // holder.
        Glide.with(context).load(cardList.get(position)).into(holder.cardView);
        advanceDownloadImage(position);

    }

    // Prefetches images a few positions ahead of the bound one
    void advanceDownloadImage(int startPosition) {

        // start and end are list indices: p=0 prefetches indices 1 and 2, and p=1 prefetches 3 and 4.
        // From p=2 on, it prefetches one index, p+4 (p=5 gives 9).
        int min = Math.min(startPosition, 2);
        // The floor of 1 stops position 0 from prefetching its own image.
        int start = Math.max(startPosition + min * 2, 1);
        int end = startPosition + 2 + min;

        for (int i = start; i <= end; i++) {
            // Indices past the end are skipped, so the last rows prefetch nothing.
            if (i < cardList.size()) {
                String preUrl = cardList.get(i);
                // Empty URLs are skipped.
                if (!preUrl.equals("")) {
                    // downloadOnly().submit() fetches the image into the cache without a view
                    // target. The returned future is discarded, so the download runs in the
                    // background.
                    Glide.with(context)
                            .downloadOnly().load(preUrl).submit();
                }
            }
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView cardView;

        ViewHolder(View view) {
            super(view);
            cardView =  view.findViewById(R.id.innerCardImage);
        }
    }
}
