/*
 * Shows the color grid in a fragment and passes each chosen text color to the host activity.
 * onAttach requires the host to implement OnFragmentInteractionFontColor. onDetach clears that
 * listener, so picks made after detaching are dropped. Tapping cell 0 opens a color picker dialog
 * tagged DIALOG_TEXT_COLOR on the activity's fragment manager. Tapping any other cell parses that
 * grid entry and forwards it at once. ChangeTextColor replaces the adapter so cell 0 shows a color
 * chosen elsewhere. It uses the grid built in onCreateView, so that method must already have run.
 */
package com.bramerel.shape.editor.text_formet;

import afzkl.development.colorpickerview.dialog.ColorPickerDialogFragment;

import android.app.Activity;
import android.app.DialogFragment;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.bramerel.shape.editor.R;
import com.bramerel.shape.editor.bost.AllStaticData;

public class TextColor extends Fragment implements ColorPickerDialogFragment.ColorPickerDialogListener {

    /**
     * Shown in cell 0 and handed to the picker. Only ChangeTextColor updates it; taps on grid
     * cells leave it unchanged.
     */
    int selectedColor = Color.BLACK;
    ImageView item;
    GridView gridViewColor;
    ColorGridAdepter adapter;
    OnFragmentInteractionFontColor mListenerFontColor;

    public TextColor() {
        // Required empty public constructor
    }

    /**
     * The adapter takes its cell-0 color only at construction, so a new adapter is built and
     * attached. gridViewColor is assigned in onCreateView, so calling this before the view exists
     * throws a NullPointerException.
     */
    public void ChangeTextColor(int color) {
        selectedColor = color;
        adapter = null;
        adapter = new ColorGridAdepter(getActivity(), AllStaticData.gridColor, selectedColor);
        gridViewColor.setAdapter(adapter);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that lacks the interface fails here at attach time instead of at the first
            // color pick.
            mListenerFontColor = (OnFragmentInteractionFontColor) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onColorSelected(int dialogId, int color) {
        onFontColorChange(color);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.text_color, container, false);
        adapter = new ColorGridAdepter(getActivity(), AllStaticData.gridColor, selectedColor);
        gridViewColor = (GridView) rootView.findViewById(R.id.grid_color);
        gridViewColor.setAdapter(adapter);
        gridViewColor.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                item = (ImageView) view.findViewById(R.id.grid_img);
                if (position == 0) {
                    ColorPickerDialogFragment dialog = ColorPickerDialogFragment.newInstance(
                            AllStaticData.DIALOG_TEXT_COLOR, null, null, selectedColor, true);
                    dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_AppCompat_Light_Dialog);
                    dialog.show(getActivity().getFragmentManager(), "d");
                } else {

                    // This indexes the same AllStaticData.gridColor array the adapter was built
                    // with, so grid positions and array indexes line up.
                    int clickedColor = Color.parseColor(AllStaticData.gridColor[position]);
                    onFontColorChange(clickedColor);

                }
            }
        });
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListenerFontColor = null;
    }

    @Override
    public void onDialogDismissed(int dialogId) {

    }

    public void onFontColorChange(int color) {
        // Clicks or dialog results that arrive after onDetach find a null listener and are
        // ignored.
        if (mListenerFontColor != null) {
            mListenerFontColor.onFragmentInteractionFontColor(color);
        }
    }

    interface OnFragmentInteractionFontColor {
        void onFragmentInteractionFontColor(int color);
    }
}
