package com.bramerel.shape.editor;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * RecyclerView adapter over Ad.AdData. The list is kept by reference, so changes to it must be
 * followed by a notify call before the next layout.
 */
public class AdsAdepter extends RecyclerView.Adapter<AdsAdepter.MyViewHolder> {

    private List<Ad.AdData> ads;
    private final Context context;
    private final OnItemClickListener listener;

    public AdsAdepter(Context context, List<Ad.AdData> ads, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.ads = ads;
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtTitle;
        CardView card_disc;
        ImageView imageView;
        TextView disc;

        TextView downloadCount;
        TextView txtRate;

        MyViewHolder(View view) {
            super(view);
            txtTitle = (TextView) view
                    .findViewById(R.id.txt);
            card_disc = (CardView) view
                    .findViewById(R.id.card_disc);
            imageView = (ImageView) view
                    .findViewById(R.id.img);
            disc = (TextView) view
                    .findViewById(R.id.Disc);
            downloadCount = (TextView) view
                    .findViewById(R.id.downloadCount);
            txtRate = (TextView) view
                    .findViewById(R.id.txtRate);

        }

        /**
         * The click handler captures position at bind time and passes that value to the listener.
         * It is the index as of the last bind, not looked up again on click.
         */
        void bind(final OnItemClickListener listener, final int position) {

            // AdTitle, AdStar, AdDownload and AdDesc are shown as raw strings from the response,
            // with no formatting.
            txtTitle.setText(ads.get(position).getAdTitle());
            txtRate.setText(ads.get(position).getAdStar());
            downloadCount.setText(ads.get(position).getAdDownload());
            disc.setText(ads.get(position).getAdDesc());
            // The icon path is the ADRes prefix plus AdIcon. String concatenation turns a null
            // AdIcon into the text "null", so "icons/" and null give "icons/null".
            Picasso.with(context).load(Preferences.getADRes(context)+ ads.get(position).getAdIcon()
            ).placeholder(R.drawable.default_icon).error(R.drawable.default_icon).into(imageView);

            // Only card_disc takes clicks; taps elsewhere in the row do nothing here.
            card_disc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(position);
                }
            });
        }

    }

    // Create new views (invoked by the layout manager)
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_ads, parent, false);

        return new MyViewHolder(view);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            // All binding happens in MyViewHolder.bind, using the listener given to the
            // constructor.
            holder.bind(listener, position);
    }


    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return ads.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

}
