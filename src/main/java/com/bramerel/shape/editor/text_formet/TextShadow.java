/*
 * Supplies the controls for a text's outer shadow: two seek bars for the horizontal and vertical
 * offset, one for the blur radius, and a swatch that opens a color picker dialog. In onAttach the
 * host activity is cast to four callback interfaces. Each seek bar change is turned into a float
 * and passed to its callback through a null-checked forwarding method, so moves after onDetach are
 * dropped. The chosen color is kept in a field that seeds both the swatch and the dialog, and
 * ChangeOuterShadowColor updates both from outside.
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
import android.widget.ImageView;
import android.widget.SeekBar;

import com.bramerel.shape.editor.R;
import com.bramerel.shape.editor.bost.AllStaticData;

public class TextShadow extends Fragment implements ColorPickerDialogFragment.ColorPickerDialogListener {

    /**
     * Each of these four references points at the same host activity under a different interface;
     * they are set together in onAttach and cleared together in onDetach.
     */
    OnFragmentInteractionListenerShadowOuterDX mListenerOuterDX;
    OnFragmentInteractionListenerShadowOuterDY  mListenerOuterDY;
    OnFragmentInteractionListenerShadowRadiousOuter mListenerRadiousOuter;
    OnFragmentInteractionListenerShadowOuterShadowColor mListenerOuterShadowColor;

    SeekBar outer_shadow_seek_dx,outer_shadow_seek_dy,shadow_radious_seek_outer;
    ImageView color_outer_shadow;

    /**
     * Starting color for the swatch and the initial color offered by the picker dialog; only
     * ChangeOuterShadowColor replaces it.
     */
    int selectedOuterShadowColor=Color.BLACK;


    public TextShadow() {
        // Required empty public constructor
    }


    /**
     * Needs onCreateView to have run first, because color_outer_shadow is only assigned there; the
     * field is updated too, so the next dialog opens on this color.
     */
    public void ChangeOuterShadowColor(int selectedOuterShadowColor) {
        color_outer_shadow.setBackgroundColor(selectedOuterShadowColor);
        this.selectedOuterShadowColor=selectedOuterShadowColor;
    }



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement all four interfaces; the first failing cast ends the block and
        // is rethrown with the activity named in the message.
        try {
            mListenerOuterDX = (OnFragmentInteractionListenerShadowOuterDX) activity;
            mListenerOuterDY = (OnFragmentInteractionListenerShadowOuterDY) activity;
            mListenerRadiousOuter = (OnFragmentInteractionListenerShadowRadiousOuter) activity;
            mListenerOuterShadowColor = (OnFragmentInteractionListenerShadowOuterShadowColor) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()  + " must implement OnFragmentInteractionListener");
        }
    }



    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing these makes the forwarding methods below skip their callbacks once the fragment
        // is detached.
        mListenerOuterDX = null;
        mListenerOuterDY = null;
        mListenerRadiousOuter = null;
        mListenerOuterShadowColor = null;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.text_shadow, container, false);

        outer_shadow_seek_dx=(SeekBar)view.findViewById(R.id.outer_shadow_seek_dx);
        outer_shadow_seek_dy=(SeekBar)view.findViewById(R.id.outer_shadow_seek_dy);
        shadow_radious_seek_outer=(SeekBar)view.findViewById(R.id.shadow_radious_seek_outer);

        color_outer_shadow=(ImageView) view.findViewById(R.id.color_outer_shadow);

        // The listeners are attached only after these starting positions are set, so the starting
        // values are not sent to the host; the offsets rest at the midpoint 50 and the radius at
        // 0.
        outer_shadow_seek_dx.setMax(100);
        outer_shadow_seek_dx.setProgress(50);

        outer_shadow_seek_dy.setMax(100);
        outer_shadow_seek_dy.setProgress(50);

        shadow_radious_seek_outer.setMax(100);
        shadow_radious_seek_outer.setProgress(0);

        color_outer_shadow.setBackgroundColor(selectedOuterShadowColor);

        color_outer_shadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker seeded with the current color and tagged with the outer shadow
                // dialog id, shown through the activity's framework fragment manager.
                final ColorPickerDialogFragment colorDialog= ColorPickerDialogFragment.newInstance(AllStaticData.DIALOG_OUTER_SHODOW_COLOR,null,null,selectedOuterShadowColor,true);
                colorDialog.setStyle(DialogFragment.STYLE_NORMAL,R.style.Theme_AppCompat_Light_Dialog);
                colorDialog.show(getActivity().getFragmentManager(),"d");
            }
        });


        outer_shadow_seek_dx.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps progress 0..100 to an offset from -10 to 10, with 50 as zero; the cast
                // comes before the division, so progress 53 gives 3/5 = 0.6 rather than 0.
                onOuterShadowDXChange((float) (progress-50)/5);
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) { }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });

        outer_shadow_seek_dy.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same mapping as the horizontal offset, so progress 20 gives -30/5 = -6.0.
                onOuterShadowDYChange((float) (progress-50)/5);
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });

        shadow_radious_seek_outer.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps progress 0..100 to a radius from 0 to 20 in steps of 0.2, so progress 7
                // gives 1.4.
                onShadowRadiousOuter((float) progress/5);
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });


        return view;

    }



    /**
     * Each forwarding method passes its value on only while a listener is attached, and is public
     * so it can also be called directly.
     */
    public  void onOuterShadowDXChange(float OuterShadowDX) {
        if (mListenerOuterDX != null) {
            mListenerOuterDX.onFragmentInteractionListenerShadowOuterDX(OuterShadowDX);
        }
    }

    public  void onOuterShadowDYChange(float OuterShadowDY) {
        if (mListenerOuterDY != null) {
            mListenerOuterDY.onFragmentInteractionListenerShadowOuterDY(OuterShadowDY);
        }
    }

    public   void onShadowRadiousOuter(float outerRadious) {
        if (mListenerRadiousOuter != null) {
            mListenerRadiousOuter.onFragmentInteractionListenerShadowRadiousOuter(outerRadious);
        }
    }



    @Override
    public void onColorSelected(int dialogId, int color) {
    }

    @Override
    public void onDialogDismissed(int dialogId) {

    }


    interface OnFragmentInteractionListenerShadowOuterDX {
        public void onFragmentInteractionListenerShadowOuterDX(float shadowX);
    }
    interface OnFragmentInteractionListenerShadowOuterDY {
        public void onFragmentInteractionListenerShadowOuterDY(float shadowY);
    }
    interface OnFragmentInteractionListenerShadowOuterShadowColor {
        public void onFragmentInteractionListenerShadowOuterShadowColor(int shadowColor);
    }
    interface OnFragmentInteractionListenerShadowRadiousOuter {
        public void onFragmentInteractionListenerShadowRadiousOuter(float shadowRadious);
    }

}
