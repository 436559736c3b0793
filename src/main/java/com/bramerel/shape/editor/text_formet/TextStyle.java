/*
 * Supplies text style controls: three alignment buttons, three font style toggles, a vertical seek
 * bar for border width and a swatch that opens a border color picker. In onAttach it casts the
 * host activity to four callback interfaces and reports every change through a null-checked
 * forwarding method, with alignment and style sent as strings. When its view is built it sends
 * CENTER alignment and width 1 straight away, so the host starts from known values. Three style
 * flags record which toggle is lit, and each click updates the images, the callback and the flags
 * together.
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

import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar;
import com.bramerel.shape.editor.R;
import com.bramerel.shape.editor.bost.AllStaticData;

public class TextStyle extends Fragment implements ColorPickerDialogFragment.ColorPickerDialogListener {

    /**
     * All four point at the host activity; they are set in onAttach and cleared in onDetach so
     * forwarding stops after detach.
     */
    OnFragmentInteractionForBorderWitdh mListenerBorderWitdh;
    OnFragmentInteractionForAlignment mListenerAlign;
    OnFragmentInteractionForBorderColor mListenerBorderColor;
    OnFragmentInteractionForStyle mListenerStyle;

    ImageView Left,Center,Right,Bold,Italic,Both,border_color_picker_image;

    VerticalSeekBar seek_border;

    /**
     * After any style click at most one of these flags is true; NORMAL corresponds to all three
     * being false.
     */
    Boolean BoldSelect=false;
    Boolean ItalicSelect=false;
    Boolean BothSelect=false;

    /**
     * Initial swatch color and the color the picker dialog opens with; ChangeBorderColorLayout
     * replaces it.
     */
    int selectedColor=Color.BLACK;



    public TextStyle() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Any interface the activity lacks makes its cast fail, and the exception is rethrown
            // naming the activity.
            mListenerBorderWitdh = (OnFragmentInteractionForBorderWitdh) activity;
            mListenerAlign = (OnFragmentInteractionForAlignment) activity;
            mListenerBorderColor = (OnFragmentInteractionForBorderColor) activity;
            mListenerStyle = (OnFragmentInteractionForStyle) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()  + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListenerBorderWitdh = null;
        mListenerAlign = null;
        mListenerBorderColor = null;
        mListenerStyle = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Requires the view from onCreateView, since the swatch is only looked up there; it does not
     * notify the host.
     */
    public void ChangeBorderColorLayout(int color) {
        selectedColor=color;
        border_color_picker_image.setBackgroundColor(selectedColor);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.text_style, container, false);
        Left=(ImageView)view.findViewById(R.id.align_left);
        Center=(ImageView)view.findViewById(R.id.align_center);
        Right=(ImageView)view.findViewById(R.id.align_right);

        Bold=(ImageView)view.findViewById(R.id.text_bold);
        Italic=(ImageView)view.findViewById(R.id.text_italic);
        Both=(ImageView)view.findViewById(R.id.text_both);

        border_color_picker_image=(ImageView)view.findViewById(R.id.border_color_picker_image);

        seek_border=(VerticalSeekBar)view.findViewById(R.id.seek_border);
        seek_border.setMax(100);
        // Set before the listener is attached, so this starting position sends nothing; the
        // explicit width call below reports 1 instead.
        seek_border.setProgress(1);

        border_color_picker_image.setBackgroundColor(selectedColor);

        border_color_picker_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Seeded with selectedColor and tagged with the border dialog id, which
                // onColorSelected checks.
                final ColorPickerDialogFragment colorDialog= ColorPickerDialogFragment.newInstance(AllStaticData.DIALOG_BORDER_COLOR,null,null,selectedColor,true);
                colorDialog.setStyle(DialogFragment.STYLE_NORMAL,R.style.Theme_AppCompat_Light_Dialog);
                colorDialog.show(getActivity().getFragmentManager(),"d");
            }
        });

        seek_border.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Integer division turns progress 0..100 into widths 1 to 4: 0-29 gives 1, 30-59
                // gives 2, 60-89 gives 3 and 90-100 gives 4, so progress 45 sends 45/30+1 = 2.
                onBorerWitdhChange(progress/30+1);
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Runs in onCreateView, after onAttach has set the listeners, so the host receives these
        // defaults each time the view is created.
        onAlignChange("CENTER");
        onBorerWitdhChange(1);

        // Each alignment click lights its own image and dims the other two before reporting the
        // alignment string.
        Left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Left.setImageResource(R.drawable.select_left_align);
                Right.setImageResource(R.drawable.unselect_right_align);
                Center.setImageResource(R.drawable.unselect_center_align);
                onAlignChange("LEFT");
            }
        });
        Right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Left.setImageResource(R.drawable.unselect_left_align);
                Right.setImageResource(R.drawable.select_right_align);
                Center.setImageResource(R.drawable.unselect_center_align);
                onAlignChange("RIGHT");
            }
        });
        Center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Center.setImageResource(R.drawable.select_center_align);
                Right.setImageResource(R.drawable.unselect_right_align);
                Left.setImageResource(R.drawable.unselect_left_align);
                onAlignChange("CENTER");
            }
        });

        // A second click on a lit Bold returns to NORMAL; otherwise Bold is lit and the others
        // dimmed, whichever was lit before, and BOLD is sent. Both branches end by clearing the
        // italic and both flags.
        Bold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(BoldSelect){
                    Bold.setImageResource(R.drawable.unselect_bold);
                    Italic.setImageResource(R.drawable.unselect_italic);
                    Both.setImageResource(R.drawable.unselect_both);
                    onStyleChange("NORMAL");
                    BoldSelect=false;
                }else{
                    if(ItalicSelect || BothSelect){
                        Both.setImageResource(R.drawable.unselect_both);
                        Bold.setImageResource(R.drawable.select_bold);
                        Italic.setImageResource(R.drawable.unselect_italic);
                    }else{
                        Bold.setImageResource(R.drawable.select_bold);
                        Italic.setImageResource(R.drawable.unselect_italic);
                        Both.setImageResource(R.drawable.unselect_both);
                    }
                    onStyleChange("BOLD");
                    BoldSelect=true;
                }
                ItalicSelect=false;
                BothSelect=false;
            }
        });
        // Same toggle as Bold: clicking a lit Italic sends NORMAL and clears it, otherwise ITALIC
        // is sent and Bold is cleared; the both flag is cleared in every case.
        Italic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ItalicSelect){
                        Italic.setImageResource(R.drawable.unselect_italic);
                        Bold.setImageResource(R.drawable.unselect_bold);
                        Both.setImageResource(R.drawable.unselect_both);
                        onStyleChange("NORMAL");
                        BoldSelect=false;
                        ItalicSelect=false;
                }else{
                    if(BothSelect || BoldSelect){
                        Both.setImageResource(R.drawable.unselect_both);
                        Bold.setImageResource(R.drawable.unselect_bold);
                        Italic.setImageResource(R.drawable.select_italic);
                    }else{
                        Italic.setImageResource(R.drawable.select_italic);
                        Bold.setImageResource(R.drawable.unselect_bold);
                        Both.setImageResource(R.drawable.unselect_both);
                    }
                    onStyleChange("ITALIC");
                    ItalicSelect=true;
                    BoldSelect=false;
                }
                BothSelect=false;
            }
        });
        // Toggles between BOTH and NORMAL, and either way leaves only BothSelect possibly true, so
        // a later Bold or Italic click starts from its unselected branch.
        Both.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(BothSelect){
                    Both.setImageResource(R.drawable.unselect_both);
                    Bold.setImageResource(R.drawable.unselect_bold);
                    Italic.setImageResource(R.drawable.unselect_italic);
                    onStyleChange("NORMAL");
                    BoldSelect=false;
                    ItalicSelect=false;
                    BothSelect=false;
                }else{
                    Both.setImageResource(R.drawable.select_both);
                    Bold.setImageResource(R.drawable.unselect_bold);
                    Italic.setImageResource(R.drawable.unselect_italic);
                    onStyleChange("BOTH");
                    BothSelect=true;
                    BoldSelect=false;
                    ItalicSelect=false;
                }
            }
        });

        return view;
    }

    /**
     * Forwards only while a listener is attached; calls made before onAttach or after onDetach are
     * dropped.
     */
    public  void onAlignChange(String alignment) {
        if (mListenerAlign != null) {
            mListenerAlign.onFragmentInteractionForAlignment(alignment);
        }
    }
    public  void onBorerWitdhChange(int borderWidth) {
            if (mListenerBorderWitdh != null) {
                mListenerBorderWitdh.onFragmentInteractionForBorderWitdh(borderWidth);
            }
    }
    /**
     * The swatch is repainted only inside the listener check, so with no attached host the color
     * is neither reported nor shown; selectedColor is left unchanged here.
     */
    public   void onBorderColorChange(int color) {
        if (mListenerBorderColor != null) {
            mListenerBorderColor.onFragmentInteractionForBorderColor(color);
            border_color_picker_image.setBackgroundColor(color);
        }
    }
    public   void onStyleChange(String style) {
        if (mListenerStyle != null) {
            mListenerStyle.onFragmentInteractionForStyle(style);
        }
    }

    /**
     * The picker result is acted on only for the border color dialog id; other dialog ids are
     * ignored.
     */
    @Override
    public void onColorSelected(int dialogId, int color) {
            if(dialogId== AllStaticData.DIALOG_BORDER_COLOR){
                onBorderColorChange(color);
            }
    }
    @Override
    public void onDialogDismissed(int dialogId) {
    }


    /**
     * The host activity implements these four; alignment arrives as LEFT, CENTER or RIGHT and
     * style as NORMAL, BOLD, ITALIC or BOTH, the only strings the handlers send.
     */
    interface OnFragmentInteractionForBorderWitdh {
        public void onFragmentInteractionForBorderWitdh(int borderWidth);
    }
    interface OnFragmentInteractionForAlignment {
        public void onFragmentInteractionForAlignment(String alignment);
    }
    interface OnFragmentInteractionForBorderColor {
        public void onFragmentInteractionForBorderColor(int textBorderColor);
    }
    interface OnFragmentInteractionForStyle {
        public void onFragmentInteractionForStyle(String style);
    }

}
