/*
 * Builds a three-wheel picker dialog over a region tree read from a raw JSON resource: top entries
 * with a "name" and a "cities" array, each city with a "name" and an "areas" array of plain
 * strings. Changing the first wheel refills the second and third, changing the second refills the
 * third, and each refill resets the wheels below to their first entry. The positive button reads
 * the label at each wheel's value and hands the three to the listener.
 */
package com.symeria.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.symeria.ajframe.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Region picker for the address forms: three linked wheels filled from res/raw/widget_regions.json,
 * which holds the city the app serves (上海市, the forms send "上海"/"上海市" themselves), its districts
 * and their zones. "确定" hands the three selected names to the listener.
 */
public class AddrSelectPickerDialog {

    /** Receives the chosen city, district ("area") and zone. */
    public interface OnDateTimeSetListener {
        void OnDateTimeSet(AlertDialog dialog, String city, String area, String zone);
    }

    private final AlertDialog dialog;
    private final NumberPicker provincePicker;
    private final NumberPicker cityPicker;
    private final NumberPicker zonePicker;
    /**
     * Parsed once in the constructor; its entries feed the first wheel.
     */
    private JSONArray provinces;
    /**
     * Read when the button is clicked, so it may be set any time before that; with none set, the
     * click only closes the dialog.
     */
    private OnDateTimeSetListener listener;

    /**
     * @param context an Activity
     * @param initAddr unused; every caller passes null, so the wheels start at the first entry
     */
    public AddrSelectPickerDialog(Context context, String initAddr) {
        // loadRegions throws IllegalStateException when the resource cannot be read or parsed, so
        // the constructor fails as well.
        provinces = loadRegions(context);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        provincePicker = addPicker(context, layout);
        cityPicker = addPicker(context, layout);
        zonePicker = addPicker(context, layout);

        // The first wheel is filled before fillCities, which reads that wheel's value.
        setValues(provincePicker, names(provinces));
        fillCities();
        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCities();
            }
        });
        cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillZones();
            }
        });

        // The click handler reads the dialog field only when clicked, after this assignment has
        // completed.
        dialog = new AlertDialog.Builder(context)
                .setTitle("选择地区")
                .setView(layout)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            listener.OnDateTimeSet(dialog, selected(provincePicker),
                                    selected(cityPicker), selected(zonePicker));
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }

    public void setOnDateTimeSetListener(OnDateTimeSetListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }

    private static NumberPicker addPicker(Context context, LinearLayout layout) {
        NumberPicker picker = new NumberPicker(context);
        // Keeps the wheel's inner text field from taking focus and opening the keyboard, so
        // entries can only be scrolled.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Width 0 with weight 1 splits the row into three equal columns.
        layout.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private void fillCities() {
        JSONArray cities = provinces.optJSONObject(provincePicker.getValue()).optJSONArray("cities");
        // setValues resets the second wheel to 0, so the third is refilled from the first city of
        // the new top entry.
        setValues(cityPicker, names(cities));
        fillZones();
    }

    private void fillZones() {
        JSONArray cities = provinces.optJSONObject(provincePicker.getValue()).optJSONArray("cities");
        JSONArray areas = cities.optJSONObject(cityPicker.getValue()).optJSONArray("areas");
        // Areas are plain strings, unlike the top entries and cities, which are objects with a
        // "name".
        String[] zones = new String[areas.length()];
        for (int i = 0; i < zones.length; i++) {
            zones[i] = areas.optString(i);
        }
        setValues(zonePicker, zones);
    }

    /** Replaces a wheel's entries and selects the first one. */
    private static void setValues(NumberPicker picker, String[] values) {
        // The old labels must go before the range changes, or a shorter range fails.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        // Each list needs at least one entry: an empty one gives a max of -1, which NumberPicker
        // rejects.
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setValue(0);
        // Set last because setting the range makes NumberPicker decide about wrapping again.
        picker.setWrapSelectorWheel(false);
    }

    private static String selected(NumberPicker picker) {
        // Values run from 0, so the value is also the index into the displayed labels.
        return picker.getDisplayedValues()[picker.getValue()];
    }

    private static String[] names(JSONArray array) {
        String[] names = new String[array.length()];
        for (int i = 0; i < names.length; i++) {
            // An entry without "name" shows as "".
            names[i] = array.optJSONObject(i).optString("name");
        }
        return names;
    }

    private static JSONArray loadRegions(Context context) {
        InputStream in = context.getResources().openRawResource(R.raw.widget_regions);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // read returns -1 at the end of the stream.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            // Decoded as UTF-8 so that the Chinese names come out intact.
            return new JSONArray(out.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("widget_regions.json cannot be read", e);
        } finally {
            // Closed in every case, whether or not parsing succeeds.
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }
}
