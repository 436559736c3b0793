/*
 * Pager pages that each show one image loaded from a string URI in a list; the list size sets the
 * page count.
 */
package com.bramerel.shape.editor;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.List;

class CustomPagerAdapter extends PagerAdapter {

    private List<String> mFilePath;
    private LayoutInflater mLayoutInflater;

    CustomPagerAdapter(Context context, List<String> filePath)
    {
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mFilePath = filePath;
    }

    @Override
    public int getCount() {
        return mFilePath.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated view itself as the page key, so an identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Inflated without attaching and then added by hand, since the pager expects
        // instantiateItem to put the page into the container.
        View itemView = mLayoutInflater.inflate(R.layout.pager_item, container, false);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.imageView);
        imageView.setImageURI(Uri.parse(mFilePath.get(position)));
        container.addView(itemView);
        return itemView;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast needs the root of pager_item to be a RelativeLayout, otherwise this throws
        // ClassCastException.
        container.removeView((RelativeLayout) object);
    }
}
