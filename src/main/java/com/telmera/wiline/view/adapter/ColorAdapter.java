/*
 * Fills an adapter view with color choices, each row showing the color drawable resolved from an
 * item's subtitle plus a tick on the chosen entry. While ThemeManager reports a color index other
 * than -1 the tick follows the selectedIndex given to the constructor; otherwise it marks the item
 * whose title equals the current color scheme's title.
 */
package com.telmera.wiline.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.telmera.wiline.R;
import com.telmera.wiline.controller.ThemeManager;
import com.telmera.wiline.animation.NotificationText;
import com.telmera.wiline.util.XmlThemeParser;

import java.util.List;

import android.support.v4.content.ContextCompat;

public class ColorAdapter extends BaseAdapter {

	private List<NotificationText> colors;
	
	private Context context;
	
	/**
	 * Fixed at construction; no method in this class changes it.
	 */
	private int selectedIndex;
	
	public ColorAdapter(Context context, List<NotificationText> colorList,final int selectedIndex) {
		this.colors = colorList;
		this.context = context;
		this.selectedIndex = selectedIndex;
	}

	@Override
	public int getCount() {
		return colors.size();
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A recycled convertView is bound again. Without an inflater service and with no
		// convertView, null is returned.
		if (convertView == null && inflater != null) {
			// With a null root the layout's own root layout parameters are not applied, which is
			// why the InflateParams lint warning is suppressed on getView.
			convertView = inflater.inflate(R.layout.item_adapter_color, null);
		}
		if (convertView != null) {
			ImageView color = convertView
					.findViewById(R.id.item_color_iv);
			// Both images and the tick visibility are set on every bind, so a recycled row keeps
			// nothing from the position it showed before.
			ImageView tick = convertView.findViewById(R.id.item_color_tick);
			// set tick color
			tick.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_check_grey));
			// convert color resource to drawable
			Drawable drawable = ContextCompat
					.getDrawable(context, XmlThemeParser.getDrawableId(
							this.context, colors.get(position).getSubtitle()));

			// set color of indicator
			color.setImageDrawable(drawable);
			updateTick(position, tick);
		}
		return convertView;
	}

	private void updateTick(final int position, ImageView tick) {
		
		// Example: with a color index of -1 and a current scheme whose title equals the third
		// item's title, only position 2 is ticked; with any other index only selectedIndex is,
		// whatever the titles.
		if(ThemeManager.getInstance(this.context).getColorIndex() != -1){
			setTickVisible(tick, (this.selectedIndex == position));
		}else{
			// setting visibility of tick indicator
			setTickVisible(
					tick,
					colors.get(position)
							.getTitle()
							.equals(ThemeManager.getInstance(this.context)
									.getColorScheme(context).getTitle()));
		}
	}

	/**
	 * INVISIBLE rather than GONE keeps the tick's space, so hiding it does not shift the row's
	 * layout.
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
