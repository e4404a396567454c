/*
 * Fills an adapter view with pattern themes, each row showing the theme's icon resource with a
 * tick over the chosen one. While ThemeManager reports a theme index other than -1 the tick
 * follows the constructor's selectedIndex; otherwise it marks the theme whose id equals the
 * current theme's id.
 */
package com.telmera.wiline.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.telmera.wiline.R;
import com.telmera.wiline.controller.ThemeManager;
import com.telmera.wiline.settings.PatternTheme;

import java.util.List;

import android.support.v4.content.ContextCompat;

public class ThemeAdapter extends BaseAdapter {

	private List<PatternTheme> themes;
	
	private Context context;

	/**
	 * Fixed at construction; nothing in this class updates it.
	 */
	private int selectedIndex;
	
	public ThemeAdapter(Context context, List<PatternTheme> themeList, final int selectedIndex) {
		this.themes = themeList;
		this.context = context;
		this.selectedIndex = selectedIndex;
	}

	@Override
	public int getCount() {
		return themes.size();
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A recycled convertView is bound again. Without an inflater service and with no
		// convertView, null is returned.
		if (convertView == null && inflater != null) {
			
			// A null root drops the layout's own root layout parameters; the InflateParams lint
			// warning is suppressed for this.
			convertView = inflater.inflate(R.layout.theme_item_layout, null);
		}
		if (convertView != null) {
			
			// theme icon
			ImageView icon = convertView
					.findViewById(R.id.item_iv);
			
			// tick view
			ImageView tick = convertView.findViewById(R.id.item_tick);
			
			// set tick color
			tick.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_check_white));
			
			// set drawable
			icon.setImageDrawable(ContextCompat.getDrawable(context, themes.get(position).getIconRes()));
			
			// Visibility is reset on every bind, so a recycled row never keeps the tick of an
			// earlier position.
			updateTick(position, tick);
		}
		return convertView;
	}

	private void updateTick(final int position, ImageView tick) {
		
		// Ids are compared with equals, so a theme matches by value even when it is a different
		// object from the current theme.
		if(ThemeManager.getInstance(context).getThemeIndex() != -1){
			setTickVisible(tick, (this.selectedIndex == position));
		}else{
			// setting visibility of tick indicator
			setTickVisible(
					tick,
					themes.get(position)
							.getId()
							.equals(ThemeManager.getInstance(this.context)
									.getTheme(context).getId()));
		}
	}

	/**
	 * INVISIBLE keeps the tick's space in the layout, so rows do not shift when it hides.
	 */
	private void setTickVisible(ImageView tick, boolean visible) {

		if (visible) {
			tick.setVisibility(View.VISIBLE);
		} else {
			tick.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
}
