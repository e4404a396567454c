/*
 * Turns screen, folio, call, music and settings events into analytics events through
 * TrackingUtils. Several flags are shared across calls. screenOn is set only when the hall sensor
 * reads ON at screen on. folioOpened lets only one open, player or answer-call event through until
 * it is cleared. musicLogged limits panel_music to one event per wake. onScreenOff and
 * logFolioStateChange schedule a FlagResetTask 500 ms later on the main looper, which clears the
 * per-wake flags. The settings helpers fill every unchanged field with the "no modif" string
 * before logging one combined event.
 */
package com.telmera.wiline.controller;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.log.LogUtil;
import app.core.profile.UserProfile;
import app.tracking.TrackingUtils;

import com.telmera.wiline.R;
import com.telmera.wiline.util.DeviceUtil;

import java.util.Date;

/**
 * Logs relevant user interaction and certain system events into Analytics
 */
public class TrackingHelper {
  private static final String TAG = TrackingHelper.class.getSimpleName();

  private static TrackingHelper instance;

  // Event states
  private boolean interacted = false;
  /**
   * Package-private so FlagResetTask can clear it. It is set by the folio, folio-from-call and
   * player events, and while set those events and answer_call are not logged.
   */
  boolean folioOpened = false;
  /**
   * Set after the first panel_music event and cleared only by FlagResetTask.
   */
  boolean musicLogged = false;
  /**
   * Set from outside. It decides whether opening the folio logs open_folio while the screen is on
   * or open_folio_from_call while it is off.
   */
  private boolean callInProgress = false;
  /**
   * Set by open_folio_from_call and cleared only by clearFromCall, not by FlagResetTask. While
   * set, panel_call is not logged.
   */
  private boolean fromCall = false;
  private boolean screenOn = false;

  private TrackingHelper() {
  }

  public static TrackingHelper getInstance() {
    if (instance == null) {
      instance = new TrackingHelper();
    }
    return instance;
  }

  private boolean isScreenOn() {
    return screenOn;
  }

  final void setScreenOn(boolean screenOn) {
    this.screenOn = screenOn;
  }

  private boolean isCallInProgress() {
    return callInProgress;
  }

  public void setCallInProgress(boolean callInProgress) {
    this.callInProgress = callInProgress;
  }

  //To check if user interacted with screen on wake up
  private boolean hasInteracted() {
    return interacted;
  }

  final void clearInteraction() {
    interacted = false;
  }

  /**
   * Turns TrackingUtils debug mode off and applies the analytics switch to both of its backends.
   */
  public void initialize(Application application, boolean enableAnalytics) {
    TrackingUtils.getInstance().initialize(application);
    TrackingUtils.getInstance().setDebugMode(false);
    setAnalyticsEnabled(enableAnalytics);
  }

  public void setAnalyticsEnabled(boolean enabled) {
    TrackingUtils.getInstance().setFirebaseEnabled(enabled);
    TrackingUtils.getInstance().setFabricEnabled(enabled);
  }

  /**
   * folioOpened is cleared whatever the sensor reads, but screenOn is set only when the hall reads
   * ON. With OFF or NOTAVAILABLE, screenOn keeps its earlier value.
   */
  public void onScreenOn() {
    // Should reset on screen on
    folioOpened = false;
    if (HallSensor.readState() == HallSensor.HallState.ON)
      setScreenOn(true);
  }

  /**
   * The reset is scheduled even when nothing was logged, so the flags are cleared 500 ms after
   * every screen off.
   */
  public void onScreenOff() {
    //Screen Off means the end of screen on
    if (isScreenOn()) {
      // The hall sensor is read again, so the screen_on_to_off event is only logged if the sensor
      // still reads ON at screen off.
      if (HallSensor.readState() == HallSensor.HallState.ON)
        logScreenOnToOff();
    }
    scheduleReset();
  }

  private void logScreenOnToOff() {
    final Bundle params = new Bundle();
    // The interaction flag is sent as 1 or 0.
    params.putInt("has_interaction", (hasInteracted() ? 1 : 0));
    final TrackingUtils.CustomEvent customEvent = new TrackingUtils.CustomEvent("screen_on_to_off",
        params);

    TrackingUtils.getInstance().logCustomEvent(customEvent);
    LogUtil.debug(TAG, "logScreenOnToOff " + hasInteracted());
  }

  /**
   * Logs panel_notification only while the screen is on and no music is playing. A null context is
   * skipped.
   */
  public void logNotificationIfNeeded(Context context) {
    //Log Open Notifications panel only if screen is on
    if (isScreenOn() && context != null) {
      if (!DeviceUtil.isMusicActive(context))
        logNotificationEvent();
    }
  }

  private void logNotificationEvent() {
    TrackingUtils.getInstance().logEvent("panel_notification");
    LogUtil.debug(TAG, "notificationEvent ");
  }

  /**
   * Logs panel_music once per wake while the screen is on; musicLogged blocks repeats until the
   * reset.
   */
  public void logMusicIfNeeded() {
    //Log Open Music panel only if screen is on
    if (isScreenOn() && !musicLogged) {
      logMusicEvent();
    }
  }

  private void logMusicEvent() {
    TrackingUtils.getInstance().logEvent("panel_music");
    musicLogged = true;
    LogUtil.debug(TAG, "logMusicEvent ");
  }

  public void logCallPanelIfNeeded() {
    //Log Open Call panel only if not opened from a call
    if (!fromCall) {
      logCallPanelEvent();
    }
  }

  private void logCallPanelEvent() {
    TrackingUtils.getInstance().logEvent("panel_call");
    // Clearing folioOpened lets the next folio, player or answer-call event be logged again.
    folioOpened = false;
  }

  public void clearFromCall() {
    fromCall = false;
  }

  /**
   * With the screen on, the folio not yet opened and no call, this logs open_folio. With the
   * screen off, the folio not yet opened and a call in progress, it logs open_folio_from_call.
   * Other combinations log nothing, but a reset is scheduled in every case.
   */
  public void logFolioStateChange() {
    if (isScreenOn() && !folioOpened) {
      //Log OpenFolio before call only if not open
      if (!isCallInProgress()) {
        logOpenFolio();
      }
    }

    if (!isScreenOn() && !folioOpened) {
      // call in progress after screen OFF
      if (isCallInProgress()) {
        //Log OpenFolio from call only if not open
        logOpenFromCall();
      }
    }
    scheduleReset();
  }

  private void logOpenFromCall() {
    folioOpened = true;
    fromCall = true;
    TrackingUtils.getInstance().logEvent("open_folio_from_call");
    LogUtil.debug(TAG, "logOpenEventFromCall ");
  }

  public void logSettingsScreen(Activity activity) {
    TrackingUtils.setCurrentScreen(activity, "Setting Screen");
  }

  /**
   * A gender of -1, an age of 0 or less, or a null birthday is treated as unset and skipped. A
   * NullPointerException from the profile lookup is sent to logException instead of thrown.
   */
  public void logUserProperties(Context context) {
    try {
      int gender = UserProfile.getGender(context);
      int age = UserProfile.getAge(context);
      Date birthday = UserProfile.getBirthday(context);
      if (gender != -1)
        TrackingUtils.getInstance().setUserGender(gender);
      if (age > 0)
        TrackingUtils.getInstance().setUserAge(age);
      if (birthday != null)
        TrackingUtils.getInstance().setUserBirthday(birthday);
    } catch (NullPointerException e) {
      logException(e);
    }
  }

  private void logOpenFolio() {
    folioOpened = true;
    TrackingUtils.getInstance().logEvent("open_folio");
    LogUtil.debug(TAG, "logEventOpenFolio ");
  }

  private void scheduleReset() {
    // Each call posts a new task, and earlier ones are not cancelled. Calls 300 ms apart therefore
    // clear the flags at both 500 ms and 800 ms.
    new Handler(Looper.getMainLooper()).postDelayed(new FlagResetTask(this), 500);
  }

  /**
   * Analytics for settings and wiline panels
   */
  public void logThemeChange(String themeID) {
    final Bundle params = new Bundle();
    // Integer.valueOf throws NumberFormatException on a non-numeric id. "2" logs theme_cross, and
    // an id outside 0 to 3 logs "Unknown".
    params.putString("theme", getThemeName(Integer.valueOf(themeID)));
    final TrackingUtils.CustomEvent customEvent = new TrackingUtils.CustomEvent("settings_change_theme",
        params);
    TrackingUtils.getInstance().logCustomEvent(customEvent);
    LogUtil.debug(TAG, "logEventChangeTheme " + themeID);

  }

  public void logColorChange(String colorID) {
    final Bundle params = new Bundle();
    // "4" logs "Lime". The event name is the same as in logThemeChange, so only the color
    // parameter key sets these events apart.
    params.putString("color", getColorName(Integer.valueOf(colorID)));
    final TrackingUtils.CustomEvent customEvent = new TrackingUtils.CustomEvent("settings_change_theme",
        params);

    TrackingUtils.getInstance().logCustomEvent(customEvent);
    LogUtil.debug(TAG, "logEventChangeColor " + colorID);
  }

  public void logFolioStatus(boolean status) {
    final Bundle params = new Bundle();
    params.putBoolean("status", status);

    final TrackingUtils.CustomEvent customEvent = new TrackingUtils.CustomEvent("settings_change_status",
        params);
    TrackingUtils.getInstance().logCustomEvent(customEvent);
    LogUtil.debug(TAG, "logEventFolioStatus " + status);
  }

  public void logCallEnabled(boolean status) {
    final Bundle params = new Bundle();
    // The boolean becomes an action string under the shared panel_settings event; logPlayerEnabled
    // uses the same event.
    params.putString("action", status ? "call_enabled" : "call_disabled");

    final TrackingUtils.CustomEvent customEvent = new TrackingUtils.CustomEvent("panel_settings",
        params);
    TrackingUtils.getInstance().logCustomEvent(customEvent);
    LogUtil.debug(TAG, "logEventEnableCall " + status);
  }

  public void logPlayerEnabled(boolean status) {
    final Bundle params = new Bundle();
    params.putString("action", status ? "player_enabled" : "player_disabled");

    final TrackingUtils.CustomEvent customEvent = new TrackingUtils.CustomEvent("panel_settings",
        params);
    TrackingUtils.getInstance().logCustomEvent(customEvent);
    LogUtil.debug(TAG, "logEventEnablePlayer " + status);
  }

  public void logAnswerCallIfNeeded() {
    // Once a folio or player open has been logged this wake, answer_call is not logged.
    if (!folioOpened)
      logAnswerCall();
  }

  private void logAnswerCall() {
    TrackingUtils.getInstance().logEvent("answer_call");
    LogUtil.debug(TAG, "logEventAnswerCall ");
  }

  public void logOpenPlayerIfNeeded(String packageName) {
    if (!folioOpened) {
      logOpenPlayer(packageName);
    }
  }

  private void logOpenPlayer(String packageName) {
    // Setting the flag first keeps a second player open in the same wake from being logged.
    folioOpened = true;
    Bundle bundle = new Bundle();
    bundle.putString("package_name", packageName);
    final TrackingUtils.CustomEvent customEvent = new TrackingUtils.CustomEvent("open_player",
        bundle);
    TrackingUtils.getInstance().logCustomEvent(customEvent);
    LogUtil.debug(TAG, "logEventOpenPlayer " + packageName);
  }


  /**
   * Logs the settings parameters under the event name when all values are set
   *
   * @param context          the context used to resolve the parameter names
   * @param event            the event name
   * @param wilineStatus     the wiline status value
   * @param openMusicStatus  the open music value
   * @param answerCallStatus the answer call value
   * @param theme            the theme value
   */
  private void logSettings(Context context, String event, String wilineStatus, String openMusicStatus, String answerCallStatus, String theme) {
    // Every argument must be non-null and non-empty; otherwise nothing is logged.
    if (!(event == null || event.isEmpty()) && !(wilineStatus == null || wilineStatus.isEmpty())
        && (!(openMusicStatus == null || openMusicStatus.isEmpty())) && !(answerCallStatus == null || answerCallStatus.isEmpty()) && !(theme == null || theme.isEmpty())) {
      // Parameter keys come from string resources, so their text depends on the context's
      // resources.
      Bundle params = new Bundle();
      params.putString(context.getString(R.string.settings_wiline_status), wilineStatus);
      params.putString(context.getString(R.string.settings_open_music), openMusicStatus);
      params.putString(context.getString(R.string.settings_answer_call), answerCallStatus);
      params.putString(context.getString(R.string.settings_theme), theme);
      TrackingUtils.getInstance().logCustomEvent(new TrackingUtils.CustomEvent(event, params));
    }
  }

  public void logException(Exception e) {
    TrackingUtils.getInstance().logException(e);
  }

  /**
   * Builds the parameters for the display setting
   *
   * @param status the display setting value
   */
  public void logDisplaySetting(Context context, String status) {
    if (status != null && !status.isEmpty()) {
      Bundle param = new Bundle();
      param.putString(context.getString(R.string.settings_display), status);
    }
  }

  /**
   * Settings parameters for a theme change.
   *
   * @param context the context used to resolve the values
   * @param status  the changed value
   */
  public void logSettingTheme(Context context, String status) {
    // An empty or null status logs nothing. Otherwise only the theme slot carries the value, and
    // the other three are "no modif".
    if (status != null && !status.isEmpty()) {
      logSettings(context, context.getString(R.string.settings_event_name_settings), context.getString(R.string.settings_value_no_modif),
          context.getString(R.string.settings_value_no_modif), context.getString(R.string.settings_value_no_modif), status);
    }
  }

  /**
   * Settings parameters for the Wiline status
   *
   * @param context the context used to resolve the values
   * @param status  the changed value
   */
  public void logSettingWilineStatus(Context context, boolean status) {
    // Maps true and false to the enable and disabled strings. The other three slots are "no
    // modif", and logSettings drops the event if any resolved string is empty.
    final String statusValue;
    if (status) {
      statusValue = context.getString(R.string.settings_value_enable);
    } else {
      statusValue = context.getString(R.string.settings_value_disabled);
    }
    logSettings(context, context.getString(R.string.settings_event_name_settings), statusValue, context.getString(R.string.settings_value_no_modif),
        context.getString(R.string.settings_value_no_modif), context.getString(R.string.settings_value_no_modif));
  }

  /**
   * Settings parameters for Open Music
   *
   * @param context the context used to resolve the values
   * @param status  the changed value
   */
  public void logSettingMusic(Context context, boolean status) {
    // Maps true and false to the on and off strings for the music slot only; the other three slots
    // are "no modif".
    final String statusValue;
    if (status) {
      statusValue = context.getString(R.string.settings_value_on);
    } else {
      statusValue = context.getString(R.string.settings_value_off);
    }
    logSettings(context, context.getString(R.string.settings_event_name_settings), context.getString(R.string.settings_value_no_modif),
        statusValue, context.getString(R.string.settings_value_no_modif), context.getString(R.string.settings_value_no_modif));
  }

  /**
   * Settings parameters for Answer Call
   *
   * @param context the context used to resolve the values
   * @param status  the changed value
   */
  public void logSettingAnswerCall(Context context, boolean status) {
    // Maps true and false to the on and off strings for the answer-call slot only; the other three
    // slots are "no modif".
    final String statusValue;
    if (status) {
      statusValue = context.getString(R.string.settings_value_on);
    } else {
      statusValue = context.getString(R.string.settings_value_off);
    }
    logSettings(context, context.getString(R.string.settings_event_name_settings), context.getString(R.string.settings_value_no_modif),
        context.getString(R.string.settings_value_no_modif), statusValue, context.getString(R.string.settings_value_no_modif));
  }

  ///////////////////////////////////////////////////////////////////////////
  // Utilities
  ///////////////////////////////////////////////////////////////////////////

  private String getThemeName(int id) {
    String theme;
    // Maps theme ids 0 to 3 to fixed analytics names; any other id gives "Unknown".
    switch (id) {
      case 0:
        theme = "theme_geometric";
        break;

      case 1:
        theme = "theme_wave";
        break;

      case 2:
        theme = "theme_cross";
        break;

      case 3:
        theme = "theme_constellation";
        break;

      default:
        theme = "Unknown";
        break;
    }
    return theme;
  }

  private String getColorName(int id) {
    String colorName;
    // Maps color ids 0 to 5 to fixed names, the same way getThemeName handles theme ids.
    switch (id) {
      case 0:
        colorName = "Bleen";
        break;
      case 1:
        colorName = "White";
        break;
      case 2:
        colorName = "Gold";
        break;
      case 3:
        colorName = "Lila";
        break;
      case 4:
        colorName = "Lime";
        break;
      case 5:
        colorName = "Cherry";
        break;
      default:
        colorName = "Unknown";
        break;
    }
    return colorName;
  }
}
