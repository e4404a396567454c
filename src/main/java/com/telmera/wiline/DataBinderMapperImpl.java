package com.telmera.wiline;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.telmera.wiline.binding.AlarmItemBindingImpl;
import com.telmera.wiline.binding.CallBannerBindingImpl;
import com.telmera.wiline.binding.CallCardBindingImpl;
import com.telmera.wiline.binding.CallInfoBindingImpl;
import com.telmera.wiline.binding.ContactCardBindingImpl;
import com.telmera.wiline.binding.NotificationAlarmBindingImpl;
import com.telmera.wiline.binding.NotificationContentBindingImpl;
import com.telmera.wiline.binding.StatusTextAnimationBindingImpl;
import com.telmera.wiline.binding.TextAnimationBindingImpl;
import com.telmera.wiline.binding.TextCardBindingImpl;

/**
 * The app's layout-to-binding map: DataBindingUtil.inflate asks it for the binding of an inflated
 * layout. Layouts that are not bound give null.
 */
public class DataBinderMapperImpl {

    public static ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        switch (layoutId) {
            case R.layout.notification_screen_layout:
            case R.layout.notification_screen_view_tshape_layout:
            case R.layout.notification_screen_u_layout:
            case R.layout.notification_screen_view_go_layout:
            case R.layout.notification_screen_view_max_layout:
                return new NotificationContentBindingImpl(component, view);
            case R.layout.notification_screen_go_layout:
            case R.layout.notification_screen_tommy_layout:
                return new AlarmItemBindingImpl(component, view);
            case R.layout.notification_screen_harry2_layout:
                return new NotificationAlarmBindingImpl(component, view);
            case R.layout.call_screen_layout:
                return new ContactCardBindingImpl(component, view);
            case R.layout.call_screen_tshape_layout:
                return new TextAnimationBindingImpl(component, view);
            case R.layout.call_screen_harry2_layout:
                return new TextCardBindingImpl(component, view);
            case R.layout.call_screen_u_layout:
                return new StatusTextAnimationBindingImpl(component, view);
            case R.layout.player_screen_layout:
            case R.layout.player_screen_harry2_layout:
                return new CallCardBindingImpl(component, view);
            case R.layout.player_screen_tshape_layout:
                return new CallInfoBindingImpl(component, view);
            case R.layout.player_screen_u_layout:
                return new CallBannerBindingImpl(component, view);
            default:
                return null;
        }
    }
}
