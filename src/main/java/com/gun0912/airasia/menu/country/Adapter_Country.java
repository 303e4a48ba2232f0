/*
 * List adapter for the country picker, showing each URL entry's name, image and a radio button.
 * The first selection comes from the saved "country" preference or, failing that, the device
 * language code. A row whose country equals it is marked selected while getView draws it. Tapping
 * a row or its radio calls setSelectView, which moves the single check mark and clears that preset
 * so later redraws keep the user's choice. Activity_Country reads mSelectedPosition when the user
 * confirms.
 */
package com.gun0912.airasia.menu.country;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.gun0912.airasia.api.model.URL;
import com.gun0912.airasia.util.SharedPreference;
import com.gun0912.airasia2.R;
import com.gun0912.library.util.Dlog;
import com.gun0912.library.util.ImageUtils;

import java.util.List;
import java.util.Locale;

public class Adapter_Country extends ArrayAdapter<URL> {
    private Context mContext;
    private List<URL> mItems;


    private LayoutInflater mInflater;

    URL mURL;

    /**
     * Position of the checked row, or -1 when nothing is selected.
     */
    public int mSelectedPosition = -1;


    /**
     * The radio button last checked, so it can be unchecked when another row is chosen.
     */
    private RadioButton mSelectedRB;


    /**
     * Country code used to preselect a row; set to "" once the user picks one.
     */
    private String mUserCountry = "";


    public Adapter_Country(Context context, List<URL> objects) {
        super(context, R.layout.item_select_country, objects);
        mContext = context;
        mItems = objects;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        mUserCountry = SharedPreference.getSharedPreference("country", "");

        if (TextUtils.isEmpty(mUserCountry)) {

            // no saved country: fall back to the device language
            String device_language = Locale.getDefault().getLanguage();
            Dlog.d("device_language: " + device_language);

            // The language code, e.g. "ko", selects a row only if some row's country string is
            // exactly that code.
            mUserCountry = device_language;

        }

    }


    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_select_country, parent, false);
            holder.iv_select_country_image = (ImageView) view.findViewById(R.id.iv_select_country_image);
            holder.tv_select_country_name = (TextView) view.findViewById(R.id.tv_select_country_name);
            holder.rv_select_country = (RadioButton) view.findViewById(R.id.rv_select_country);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Listeners are set again on every bind so a recycled view reports its current position,
        // not the one it was created for.
        holder.rv_select_country.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectView((RadioButton) v, position);
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewHolder clickedHolder = (ViewHolder) v.getTag();
                setSelectView(clickedHolder.rv_select_country, position);
            }
        });

        mURL = mItems.get(position);

        String country = mURL.getCountry();

        // e.g. with mUserCountry "ko" and row 2's country "ko", drawing row 2 makes it the
        // selection.
        if (!TextUtils.isEmpty(country) && mUserCountry.equals(country)) {
            mSelectedPosition = position;
        }


        // Recycled views keep their old checked state, so every row is set explicitly.
        if (mSelectedPosition != position) {
            holder.rv_select_country.setChecked(false);
        } else {
            holder.rv_select_country.setChecked(true);
            mSelectedRB = holder.rv_select_country;
        }

        String image_url = mURL.getImage();
        String country_name = mURL.getName();

        holder.tv_select_country_name.setText(country_name);

        ImageUtils.loadImage(mContext, holder.iv_select_country_image, image_url, android.R.color.transparent);
        return view;

    }


    public void setSelectView(RadioButton radioButton, int position) {

        // Only the previous radio is unchecked; tapping the already selected row just keeps it
        // checked.
        if (position != mSelectedPosition && mSelectedRB != null) {
            mSelectedRB.setChecked(false);
        }

        // Without this, redrawing the preset country's row would take the selection back from the
        // user's choice.
        mUserCountry = "";

        mSelectedPosition = position;

        mSelectedRB = radioButton;

        mSelectedRB.setChecked(true);
    }


    public int getmSelectedPosition() {
        return mSelectedPosition;
    }

    @Override
    public int getCount() {
        // A null list, as passed at construction, shows zero rows.
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public URL getItem(int position) {
        return mItems == null ? null : mItems.get(position);
    }

    public void updateItems(List<URL> items) {
        // A null list is ignored and the current rows are kept, but the view still refreshes.
        if (items != null)
            mItems = items;
        notifyDataSetChanged();
    }


    private static class ViewHolder {

        ImageView iv_select_country_image;

        TextView tv_select_country_name;

        RadioButton rv_select_country;

    }


}
