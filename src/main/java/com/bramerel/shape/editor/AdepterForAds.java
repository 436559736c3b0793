package com.bramerel.shape.editor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

 /**
  * Adapter for a list of Ads rows, each showing a title and an icon. The list passed in replaces
  * the empty default and is kept by reference, not copied.
  */
 class AdepterForAds extends BaseAdapter {

     Context context;

    private ArrayList<Ads> ads = new ArrayList<>();

    AdepterForAds(Context context, ArrayList<Ads> data) {
        this.context = context;
        ads = data;
    }

    // Return total ads.
    @Override
    public int getCount() {

        return ads.size();
    }

    // Return null.
    @Override
    public Object getItem(int position) {

        return null;
    }

    // Return 0.
    @Override
    public long getItemId(int position) {

        return 0;
    }

    // Binding items View.
    @Override
    public View getView(int position, View view, ViewGroup parent) {

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // ViewHolder.

        ViewHolderItem holder = new ViewHolderItem();
        // First check.
        if (view == null) {
            // Inflating view.

            view = layoutInflater.inflate(R.layout.items_fag_two, parent,
                    false);
        }
        // Work with the view.

        holder.txtTitle = (TextView) view
                .findViewById(R.id.text);
        holder.imageView = (ImageView) view
                .findViewById(R.id.image_orignal);
        holder.adImage = (ImageView) view
                .findViewById(R.id.adImage);

        // position indexes ads directly, so the list must not shrink without the adapter being
        // told. The remote icon path is the ADRes prefix joined to getIcon with no separator
        // added. For example, "icons/" and "a.png" give "icons/a.png".
        holder.txtTitle.setText(ads.get(position).getTitle());

        // Local resource icon if set, otherwise the remote icon.
        ((ads.get(position).getRIcon() != null) ?
                Glide.with(context).load(ads.get(position).getRIcon()):
                Glide.with(context).load(Preferences.getADRes(context)+ ads.get(position).getIcon()))
                .into(holder.imageView);

        return view;
    }

    private static class ViewHolderItem
    {
        TextView txtTitle;
        ImageView imageView;
        ImageView adImage;
    }
}
