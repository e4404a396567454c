/*
 * Shows the music player screen: picks one of four layouts by device model, binds it to one
 * ImageAnimations model and keeps that model in step with playback while the view is on screen.
 * Attaching to the window registers for EventBus events, hands the model to the
 * MediaSessionController and posts HideIconEvent(true). Detaching undoes each step and posts
 * HideIconEvent(false). Track changes arrive as BitmapEntry events and are copied into the model,
 * and a CloseEvent asks the controller to open the player app.
 */
package com.telmera.wiline.view.player;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.telmera.wiline.R;
import com.telmera.wiline.control.MediaSessionController;
import com.telmera.wiline.binding.CallBannerBinding;
import com.telmera.wiline.binding.CallCardBinding;
import com.telmera.wiline.binding.CallInfoBinding;
import com.telmera.wiline.model.BitmapEntry;
import com.telmera.wiline.model.CloseEvent;
import com.telmera.wiline.model.HideIconEvent;
import com.telmera.wiline.animation.ImageAnimations;
import com.telmera.wiline.animation.TrackInfo;
import com.telmera.wiline.controller.TrackingHelper;
import com.telmera.wiline.util.DeviceUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Custom view representing a music player.
 * Handles the view part for music displaying / music related stuff
 */
public class PlayerView extends RelativeLayout implements ImageAnimations.OnClickListener {
    /**
     * Shared by the data binding and the controller; it is created in inflateLayout, so it is
     * non-null once any constructor returns.
     */
    private ImageAnimations screenPlayerModel;
    private MediaSessionController playerController;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * All shorter constructors end here. The layout and model are built before the controller,
     * which only receives the model later, in onAttachedToWindow.
     */
    public PlayerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflateLayout(context);
        playerController = new MediaSessionController(getContext());
    }

    /**
     * The model is created before the branch so that whichever layout is chosen binds this
     * instance. The checks run in order and the first match wins; a device matching none gets
     * player_screen_layout. Passing this with true attaches the inflated layout as a child of this
     * view. Only the View2Go layout registers this view as the model's click listener.
     */
    private void inflateLayout(Context context) {
        screenPlayerModel = new ImageAnimations();
        if(DeviceUtil.isModelC800()) {
            CallBannerBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.player_screen_u_layout, this, true);
            binding.setItem(screenPlayerModel);
        }
        else if(DeviceUtil.isModelView2Go()) {
            CallInfoBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.player_screen_tshape_layout, this, true);
            binding.setItem(screenPlayerModel);
            screenPlayerModel.setOnClickListener(this);
        }
        else if(DeviceUtil.isModelHarry2()) {
            CallCardBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.player_screen_harry2_layout, this, true);
            binding.setItem(screenPlayerModel);
        }
        else {
            CallCardBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.player_screen_layout, this, true);
            binding.setItem(screenPlayerModel);
        }
    }

    /**
     * Attach/detach events listener
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the unregister in onDetachedFromWindow, so the @Subscribe methods below
        // receive events only while the view is attached.
        EventBus.getDefault().register(this);
        playerController.attach(screenPlayerModel);
        screenPlayerModel.setEnabled(true);
        EventBus.getDefault().post(new HideIconEvent(true));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
        playerController.detach();
        EventBus.getDefault().post(new HideIconEvent(false));
        // Runs after the controller is detached, as the last step of leaving the window.
        TrackingHelper.getInstance().logMusicIfNeeded();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BitmapEntry event) {
        // ThreadMode.MAIN delivers this on the main thread, so the model is updated on the same
        // thread as the views bound to it.
        TrackInfo trackInfo = event.getItem();
        screenPlayerModel.setTrackTitle(trackInfo.getTitle());
        screenPlayerModel.setArtist(trackInfo.getArtist());
        screenPlayerModel.setImage(trackInfo.getCover());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CloseEvent event){
        if(playerController != null) {
            playerController.openPlayerApp();
        }
    }

    public ImageAnimations getScreenPlayerModel() {
        return screenPlayerModel;
    }

    public MediaSessionController getPlayerScreenController() {
        return playerController;
    }
}
