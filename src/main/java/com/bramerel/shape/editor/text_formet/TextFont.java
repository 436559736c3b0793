/*
 * Builds a font list whose row i shows the file name of FontList[i], without folder or extension,
 * in that font. onCreateView loads every typeface from the assets up front into an array that the
 * adapter reads by position, so the tapped position is the FontList index passed on. The host is
 * cast once in onAttach and dropped in onDetach.
 */
package com.bramerel.shape.editor.text_formet;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bramerel.shape.editor.R;
import com.bramerel.shape.editor.bost.AllStaticData;

/**
 * Font tab. Lists AllStaticData.FontList, each entry shown in its own typeface; a tap sends the
 * font's index to the host activity, which onAttach requires to implement
 * OnFragmentInteractionListenerFont.
 */
public class TextFont extends Fragment {

    ListView listFont;
    OnFragmentInteractionListenerFont mListenerFont;

    public TextFont() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host without the interface fails here, at attach time, rather than on the first
            // tap.
            mListenerFont = (OnFragmentInteractionListenerFont) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.text_font, container, false);
        final Typeface[] typefaces = new Typeface[AllStaticData.FontList.length];
        String[] names = new String[AllStaticData.FontList.length];
        for (int i = 0; i < typefaces.length; i++) {
            // Loaded again each time the view is created, since the array is local to this call.
            typefaces[i] = Typeface.createFromAsset(getActivity().getAssets(), AllStaticData.FontList[i]);
            // "fonts/DejaVuSerif.ttf" is listed as "DejaVuSerif"
            String path = AllStaticData.FontList[i];
            // Without a slash, lastIndexOf gives -1 and the whole name is kept; only the last
            // extension goes, so "a.b.ttf" becomes "a.b".
            names[i] = path.substring(path.lastIndexOf('/') + 1).replaceFirst("\\.[^.]*$", "");
        }
        listFont = (ListView) rootView.findViewById(R.id.list_font);
        listFont.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.font_item, names) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // ArrayAdapter sets the row's text itself, which needs font_item to be a bare
                // TextView; the typeface is set on every call because a recycled row still carries
                // the previous row's font.
                TextView cell = (TextView) super.getView(position, convertView, parent);
                cell.setTypeface(typefaces[position]);
                return cell;
            }
        });
        listFont.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onFontChange(position);
            }
        });
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListenerFont = null;
    }

    public void onFontChange(int fontPosition) {
        // Null after onDetach. Picks made then are dropped.
        if (mListenerFont != null) {
            mListenerFont.onFragmentInteractionListenerFont(fontPosition);
        }
    }

    /**
     * Package-private, so only hosts in this package can implement it.
     */
    interface OnFragmentInteractionListenerFont {
        void onFragmentInteractionListenerFont(int fontPosition);
    }
}
