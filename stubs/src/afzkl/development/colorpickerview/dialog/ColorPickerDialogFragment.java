/*
 * Stand-in for ColorPickerView's ColorPickerDialogFragment (afzkl.development.colorpickerview):
 * a small working colour picker dialog. Hue, saturation and value bars (and an alpha bar when asked
 * for) set the colour, shown beside the initial one; OK reports it to the host activity's
 * ColorPickerDialogListener and closes the dialog; every dismissal reports onDialogDismissed.
 */
package afzkl.development.colorpickerview.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

public class ColorPickerDialogFragment extends DialogFragment {

    public interface ColorPickerDialogListener {
        void onColorSelected(int dialogId, int color);

        void onDialogDismissed(int dialogId);
    }

    private static final String ARG_ID = "dialogId";
    private static final String ARG_TITLE = "title";
    private static final String ARG_OK = "okButtonText";
    private static final String ARG_COLOR = "initialColor";
    private static final String ARG_ALPHA = "showAlphaSlider";

    private ColorPickerDialogListener listener;
    private int dialogId;
    private final float[] hsv = new float[3];
    private int alpha = 255;
    private View newSwatch;

    public static ColorPickerDialogFragment newInstance(int dialogId, String title, String okButtonText,
                                                        int initialColor, boolean showAlphaSlider) {
        ColorPickerDialogFragment fragment = new ColorPickerDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_ID, dialogId);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_OK, okButtonText);
        args.putInt(ARG_COLOR, initialColor);
        args.putBoolean(ARG_ALPHA, showAlphaSlider);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        listener = (ColorPickerDialogListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        dialogId = args.getInt(ARG_ID);
        int initial = args.getInt(ARG_COLOR);
        Color.colorToHSV(initial, hsv);
        alpha = Color.alpha(initial);
        float dp = getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * dp);
        root.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(inflater.getContext());
        title.setText(args.getString(ARG_TITLE) != null ? args.getString(ARG_TITLE) : "Pick a colour");
        title.setTextSize(18);
        root.addView(title);

        LinearLayout swatches = new LinearLayout(inflater.getContext());
        View oldSwatch = new View(inflater.getContext());
        oldSwatch.setBackgroundColor(initial);
        newSwatch = new View(inflater.getContext());
        swatches.addView(oldSwatch, new LinearLayout.LayoutParams(0, (int) (40 * dp), 1));
        swatches.addView(newSwatch, new LinearLayout.LayoutParams(0, (int) (40 * dp), 1));
        root.addView(swatches, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // The picker is three or four plain SeekBars, unlike ColorPickerView's own dialog, which
        // sets hue, saturation, value and alpha by dragging on the panels its custom
        // ColorPickerView draws.
        addBar(root, "Hue", 360, Math.round(hsv[0]), 0);
        addBar(root, "Saturation", 100, Math.round(hsv[1] * 100), 1);
        addBar(root, "Value", 100, Math.round(hsv[2] * 100), 2);
        if (args.getBoolean(ARG_ALPHA)) {
            addBar(root, "Alpha", 255, alpha, 3);
        }

        Button ok = new Button(inflater.getContext());
        ok.setText(args.getString(ARG_OK) != null ? args.getString(ARG_OK) : "OK");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onColorSelected(dialogId, currentColor());
                dismiss();
            }
        });
        LinearLayout.LayoutParams okParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        okParams.gravity = Gravity.END;
        root.addView(ok, okParams);

        showColor();
        ScrollView scroll = new ScrollView(inflater.getContext());
        scroll.addView(root);
        return scroll;
    }

    @Override
    public void onStart() {
        super.onStart();
        float dp = getResources().getDisplayMetrics().density;
        getDialog().getWindow().setLayout((int) (300 * dp), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** A labelled bar; which = 0 hue, 1 saturation, 2 value, 3 alpha. */
    private void addBar(LinearLayout root, String label, int max, int progress, final int which) {
        TextView name = new TextView(root.getContext());
        name.setText(label);
        root.addView(name);
        SeekBar bar = new SeekBar(root.getContext());
        bar.setMax(max);
        bar.setProgress(progress);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (which == 0) hsv[0] = progress;
                else if (which == 3) alpha = progress;
                else hsv[which] = progress / 100f;
                showColor();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private int currentColor() {
        return Color.HSVToColor(alpha, hsv);
    }

    private void showColor() {
        newSwatch.setBackgroundColor(currentColor());
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) listener.onDialogDismissed(dialogId);
    }
}
