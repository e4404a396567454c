/*
 * Follows the first active media session visible to WiLineNotificationListenerService and mirrors
 * its track metadata and playing state onto an ImageAnimations player model. attach stores the
 * model, then a main-thread stream runs initMediaControl and pushes the current metadata. After
 * that, playback states arrive through a callback-backed stream debounced by 100 ms, and metadata
 * goes through an io-thread mapping to TrackInfo. The helper classes read this controller's
 * package-private fields directly, and every subscription goes into one CompositeDisposable.
 */
package com.telmera.wiline.control;

import android.content.ComponentName;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;

import com.telmera.wiline.R;
import com.telmera.wiline.animation.ImageAnimations;
import com.telmera.wiline.animation.TrackInfo;
import com.telmera.wiline.controller.TrackingHelper;
import com.telmera.wiline.service.WiLineNotificationListenerService;

import app.log.LogUtil;
import app.tracking.TrackingUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class MediaSessionController implements MediaSessionManager.OnActiveSessionsChangedListener {
    static final String TAG = "PlayerScreenController";
    ImageAnimations playerModel;
    /**
     * Created by SessionObservable when the playback stream is subscribed; onActiveSessionsChanged
     * registers this same instance on a newly active controller.
     */
    MediaController.Callback callback;
    /**
     * Null until initMediaControl finds a session that has metadata or onActiveSessionsChanged
     * reports one; it goes back to null when the session list is empty or on destroy.
     */
    MediaController mediaController = null;
    /**
     * Used for system services, preferences and app launches; initMediaControl does nothing while
     * it is null.
     */
    Context context;
    private MediaSessionManager sessionManager;
    private List<MediaController> activeSessions;
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Holds the pkname attribute of each app element read from whitelist_music_apps by
     * loadWhitelist.
     */
    private ArrayList<String> whitelist;

    public MediaSessionController(Context context) {
        this.context = context;
        whitelist = new ArrayList<>();
    }

    private Observable<Object> createSessionObservable() {
        return Observable.create(new SessionObservable(this));
    }

    /**
     * Walks every event of the XML resource and hands each start tag to readWhitelistEntry; a
     * parse or IO error is logged and ends the walk, keeping the entries read so far, and the
     * parser is closed by try-with-resources.
     */
    private void loadWhitelist() {
        try (XmlResourceParser xml = context.getResources().getXml(R.xml.whitelist_music_apps)) {
            int eventType = xml.getEventType();
            LogUtil.debug("te", "XmlResourceParser TAG " + eventType);
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    readWhitelistEntry(xml);
                }
                eventType = xml.next();
            }
        } catch (XmlPullParserException | IOException e) {
            TrackingUtils.getInstance().logException(e);
        }
    }


    private void readWhitelistEntry(XmlResourceParser xml) {
        String name = xml.getName();
        // Only app elements count; an app element without pkname adds null to the list.
        if ("app".equals(name)) {
            whitelist.add(xml.getAttributeValue(null, "pkname"));
        }

    }


    /**
     * Tracked in disposables so that detach stops it; the subscription triggers the one-shot init
     * of emitInitialState.
     */
    private void subscribeSessionInit() {
        disposables.add(emitInitialState().subscribe(new SessionInitConsumer(this)));
    }

    /**
     * debounce emits a state only after 100 ms with no newer one, so a quick pause-then-play
     * delivers just the play state; the caller tracks the returned disposable.
     */
    private Disposable subscribePlaybackState() {
        return createSessionObservable().debounce(100L, TimeUnit.MILLISECONDS)
                .subscribe(new PlaybackStateConsumer(this));
    }

    /**
     * Asks MediaSessionManager for the sessions that this app's listener component may see and
     * registers this object for later changes. getActiveSessions throws SecurityException unless
     * that notification listener is enabled.
     */
    final void initMediaControl() {
        if (context != null) {
            LogUtil.debug(TAG, "initMediaControl");
            sessionManager = (MediaSessionManager) context.getSystemService(Context.MEDIA_SESSION_SERVICE);
            activeSessions = sessionManager.getActiveSessions(
                    new ComponentName(context, WiLineNotificationListenerService.class));
            sessionManager.addOnActiveSessionsChangedListener(this,
                    new ComponentName(context, WiLineNotificationListenerService.class));
            // Only the first session is examined, and a session without metadata is not followed
            // here; a later onActiveSessionsChanged can still pick it up.
            if (!activeSessions.isEmpty()) {

                if (activeSessions.get(0).getMetadata() != null) {
                    mediaController = activeSessions.get(0);
                    disposables.add(subscribePlaybackState());
                }
            }
        }
    }

    /**
     * Runs only when a session was being followed: it clears the cached list and unregisters the
     * listener, while mediaController itself stays set.
     */
    final void releaseSession() {

        if (mediaController != null) {
            LogUtil.debug(TAG, "onSessionDestroyed");
            activeSessions.clear();
            if (sessionManager != null) {
                sessionManager.removeOnActiveSessionsChangedListener(this);
            }
        }
    }


    private void destroy() {
        LogUtil.debug(TAG, "onDestroy");
        // The null checks allow detach before initMediaControl has ever run.
        if (activeSessions != null) {
            activeSessions.clear();
        }
        if (sessionManager != null) {
            sessionManager.removeOnActiveSessionsChangedListener(this);
        }
        mediaController = null;
    }

    @Override
    public void onActiveSessionsChanged(List<MediaController> controllers) {
        LogUtil.debug(TAG, "onActiveSessionsChanged with size " + controllers.size());
        // Only the first controller is followed and gets the shared callback; an empty list clears
        // mediaController.
        if (!controllers.isEmpty()) {
            LogUtil.debug(TAG, "active session " + controllers.get(0));
            mediaController = controllers.get(0);
            mediaController.registerCallback(callback);
        } else {
            mediaController = null;
        }
    }


    /**
     * setLoading receives true only for STATE_PLAYING; both state and playerModel must be non-null.
     */
    void updatePlaybackState(PlaybackState state) {
        LogUtil.debug(TAG, "onUpdatePlaybackState() called with: state = [" + state.getState() + "]");
        // For example, STATE_PAUSED (2) or STATE_BUFFERING gives false, and only STATE_PLAYING (3)
        // gives true.
        boolean isPlaying = state.getState() == PlaybackState.STATE_PLAYING;
        playerModel.setLoading(isPlaying);
    }

    public void updateMetadata(MediaMetadata data) {
        // Null metadata is dropped here; otherwise it is mapped to TrackInfo on the io scheduler,
        // applied by InfoConsumer, and the subscription is tracked in disposables.
        if (data == null) {
            return;
        }
        disposables.add(buildInfoObservable(data).subscribe(new InfoConsumer(this)));
    }

    final MediaMetadata currentMetadata() {
        // Returns null when no session is followed, which updateMetadata then ignores.
        if (mediaController != null) {
            return mediaController.getMetadata();
        } else {
            return null;
        }
    }


    /**
     * Reads the description's title, subtitle as the artist, and icon bitmap as the cover. A
     * missing title or subtitle becomes an empty string, a missing bitmap stays null, and null
     * metadata yields null instead of a TrackInfo.
     */
    final TrackInfo toTrackInfo(MediaMetadata metadata) {
        String title;
        String artist;
        Bitmap albumArt = null;
        if (metadata != null) {
            if (metadata.getDescription() != null && metadata.getDescription().getTitle() != null) {
                title = metadata.getDescription().getTitle().toString();
            } else {
                title = "";
            }

            if (metadata.getDescription() != null && metadata.getDescription().getSubtitle() != null) {
                artist = metadata.getDescription().getSubtitle().toString();
            } else {
                artist = "";
            }

            if (metadata.getDescription() != null && metadata.getDescription().getIconBitmap() != null) {
                albumArt = metadata.getDescription().getIconBitmap();
            }
            return new TrackInfo(title, artist, albumArt);
        }
        return null;
    }


    /**
     * On the io scheduler, emits the followed session's package only when a session exists and
     * key_pref_music is true, then moves to the main thread before reaching the subscriber.
     */
    private Observable<String> queryActivePlayerPackage() {
        return Observable.just(0)
                .observeOn(Schedulers.io())
                .filter(new SessionPresentFilter(this))
                .map(new PackageNameMapper(this))
                .filter(new MusicEnabledFilter(this))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new TitleErrorReporter(this));
    }

    /**
     * Emits one fixed package name when ListenerEnabledFilter passes; this stream has no
     * main-thread switch, so its value reaches the subscriber on an io thread.
     */
    private Observable<String> queryDemoPlayerPackage() {
        return Observable.just(0)
                .observeOn(Schedulers.io())
                .filter(new ListenerEnabledFilter(this))
                .map(new MusicPackageMapper(this))
                .doOnError(new PackageErrorReporter(this));
    }

    /**
     * Maps a single metadata item on the io scheduler; MetadataErrorReporter logs a failure, and
     * the error still ends the stream.
     */
    public Observable<TrackInfo> buildInfoObservable(MediaMetadata metadata) {
        return Observable.just(metadata).observeOn(Schedulers.io()).map(new MetadataMapper(this))
                .doOnError(new MetadataErrorReporter(this));
    }

    /**
     * A single emission observed on the main thread that runs initMediaControl through doOnNext
     * before the subscriber sees the value.
     */
    private Observable<Integer> emitInitialState() {
        return Observable.just(0)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new MediaInitConsumer(this));
    }

    /**
     * playerModel must be set before subscribeSessionInit, because its consumers update the view;
     * context must be non-null.
     */
    public void attach(ImageAnimations playerModel) {
        this.playerModel = playerModel;
        // Because the init stream hops to the main thread, initMediaControl is scheduled here and
        // runs after this call returns, not inside it.
        subscribeSessionInit();
        loadWhitelist();
        // Records the music display setting through TrackingHelper every time a model is attached.
        TrackingHelper.getInstance().logDisplaySetting(context,context.getString(R.string.settings_value_music));
    }

    /**
     * Unregisters the session listener and disposes every tracked stream; the composite is not
     * recreated, so any stream added after detach is disposed at once.
     */
    public void detach() {
        destroy();
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    /**
     * Combines both package sources; TitleSaver launches each package that comes through.
     */
    public void openPlayerApp() {

        // If both sources pass, TitleSaver launches two packages in turn; if neither passes,
        // nothing is launched.
        Disposable disposable = queryActivePlayerPackage()
                .mergeWith(queryDemoPlayerPackage())
                .subscribe(new TitleSaver(this));

        disposables.add(disposable);
    }


}
