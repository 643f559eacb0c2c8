/*
 * Holds the intent action strings that ScreenRecordActivity sends and ScreenRecordService matches;
 * each is a fixed prefix plus AppConfig's suffix, computed once when the class loads.
 */
package com.obbemex.gifmaker.ui.recorder;

import com.obbemex.gifmaker.helper.AppConfig;

public class RecordActions {

    public static final String startAction =
            "ACTION_START" + AppConfig.getActionSuffix();
    public static final String stopAction =
            "ACTION_STOP" + AppConfig.getActionSuffix();
    public static final String pauseAction =
            "ACTION_PAUSE" + AppConfig.getActionSuffix();
    public static final String resumeAction =
            "ACTION_RESUME" + AppConfig.getActionSuffix();

}
