/*
 * Lets the user type exact trim bounds as minute, second and millisecond fields and pushes them to
 * the player. setActivity must run before the fragment resumes, because onResume calls initView,
 * which fills both rows from the player's current range through undoLeft and undoRight. On apply,
 * parseTime turns each row into milliseconds and validateRange checks the two against each other
 * and the player's duration. Then either the player gets the new range or a toast names the first
 * rule that failed.
 */
package com.obbemex.gifmaker.ui.trim.fragment;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obbemex.gifmaker.R;
import com.obbemex.gifmaker.gif.frame.GifFrameController;
import com.obbemex.gifmaker.ui.editor.fragment.EditorFragment;
import com.obbemex.gifmaker.ui.trim.TrimActivity;
import com.obbemex.gifmaker.ui.trim.customize.RangeInputFilter;

public class TrimCustomFragment extends EditorFragment {

    /**
     * Result of validateRange; each value except SUCCESS maps to one warning string in applyTrim.
     */
    private enum TrimErrorCode {
        SUCCESS,
        LEFT_LESS_THAN_0,
        RIGHT_LESS_THAN_0,
        LEFT_GREATER_THAN_DURATION,
        RIGHT_GREATER_THAN_DURATION,
        LEFT_GREATER_THAN_RIGHT
    }

    @BindView(R.id.trimLeft_min)
    EditText tvTrimLeftMin;

    @BindView(R.id.trimLeft_sec)
    EditText tvTrimLeftSec;

    @BindView(R.id.trimLeft_minsec)
    EditText tvTrimLeftMs;

    @BindView(R.id.trimRight_min)
    EditText tvTrimRightMin;

    @BindView(R.id.trimRight_sec)
    EditText tvTrimRightSec;

    @BindView(R.id.trimRight_minsec)
    EditText tvTrimRightMs;

    /**
     * Holds the same activity as player, set together by setActivity; player is that activity seen
     * as its GifFrameController.
     */
    TrimActivity trimActivity;

    GifFrameController player;

    private InputFilter minuteFilter = new RangeInputFilter(0, 59);
    private InputFilter secondFilter = new RangeInputFilter(0, 59);
    private InputFilter millisecondFilter = new RangeInputFilter(0, 999);
    private InputFilter twoDigitFilter = new InputFilter.LengthFilter(2);
    private InputFilter threeDigitFilter = new InputFilter.LengthFilter(3);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates and binds only on the first call; later calls return the cached rootView, so
        // the bound fields stay valid.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.trim_custom, container, false);
            ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so values typed but not applied are replaced by the player's
        // current range.
        initView();
    }

    @Override
    protected void initView() {

        // limit the length and the value range of each field
        tvTrimLeftMin.setFilters(new InputFilter[]{twoDigitFilter, minuteFilter});
        tvTrimRightMin.setFilters(new InputFilter[]{twoDigitFilter, minuteFilter});

        tvTrimLeftSec.setFilters(new InputFilter[]{twoDigitFilter, secondFilter});
        tvTrimRightSec.setFilters(new InputFilter[]{twoDigitFilter, secondFilter});

        tvTrimLeftMs.setFilters(new InputFilter[]{threeDigitFilter, millisecondFilter});
        tvTrimRightMs.setFilters(new InputFilter[]{threeDigitFilter, millisecondFilter});

        // and load default value
        undoLeft();
        undoRight();
    }

    public void setActivity(TrimActivity activity) {
        this.trimActivity = activity;
        this.player = activity;
    }

    @OnClick(R.id.btn_apply)
    void onApplyClick() {
        applyTrim();
    }

    @OnClick(R.id.btn_cancel)
    void onCancelClick() {
        // Leaves without touching the player's range; applyTrim ends with the same call after a
        // successful setRange.
        trimActivity.showFragment(true);
    }

    /**
     * Splits milliseconds into minutes, seconds and the remainder, e.g. 75250 gives 1 min, 15 s,
     * 250 ms, shown as 01, 15, 250.
     */
    void showTime(int millis, EditText etMin, EditText etSec, EditText etMS) {
        int ms = millis % 1000;
        int seconds = millis / 1000;
        int min = seconds / 60;
        seconds %= 60;


        etMin.setText(String.format("%02d", min));
        etSec.setText(String.format("%02d", seconds));
        etMS.setText(String.format("%02d", ms));
    }

    /**
     * Returns total milliseconds, e.g. 01:15:250 gives 60000 + 15000 + 250 = 75250, or -1 if any
     * field fails to parse.
     */
    int parseTime(EditText etMin, EditText etSec, EditText etMS) {
        int min = parseField(etMin);
        int seconds = parseField(etSec);
        int ms = parseField(etMS);

        if (min == -1 || seconds == -1 || ms == -1) {
            return -1;
        }

        return (min * 60 * 1000) + (seconds * 1000) + ms;
    }

    /**
     * Any parse failure, such as an empty field, becomes -1, which validateRange then reports as a
     * negative bound.
     */
    int parseField(EditText editText) {
        try {
            return Integer.parseInt(editText.getText().toString());
        } catch (Exception ex) {
            return -1;
        }
    }

    void applyTrim() {
        int left = parseTime(tvTrimLeftMin, tvTrimLeftSec, tvTrimLeftMs);
        int right = parseTime(tvTrimRightMin, tvTrimRightSec, tvTrimRightMs);

        TrimErrorCode trimErrorCode = validateRange(left, right);
        if (trimErrorCode == TrimErrorCode.SUCCESS) {
            player.setRange(left, right);
            trimActivity.showFragment(true);
        } else {
            // Stays -1 only for SUCCESS, which never reaches this branch, because the switch
            // covers every other code.
            int message = -1;

            switch (trimErrorCode) {
                case LEFT_LESS_THAN_0:
                    message = R.string.app_trim_warning_left_less_than_0;
                    break;
                case LEFT_GREATER_THAN_DURATION:
                    message = R.string.app_trim_warning_left_greater_than_duration;
                    break;
                case LEFT_GREATER_THAN_RIGHT:
                    message = R.string.app_trim_warning_left_greater_than_right;
                    break;
                case RIGHT_GREATER_THAN_DURATION:
                    message = R.string.app_trim_warning_right_greater_than_duration;
                    break;
                case RIGHT_LESS_THAN_0:
                    message = R.string.app_trim_warning_right_less_than_0;
                    break;
            }

            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Checks run in a fixed order and the first failure wins: negatives, then ordering, then
     * duration. Equal bounds such as 5000 and 5000 fail as LEFT_GREATER_THAN_RIGHT.
     */
    private TrimErrorCode validateRange(int left, int right) {
        if (left < 0) {
            return TrimErrorCode.LEFT_LESS_THAN_0;
        }

        if (right < 0) {
            return TrimErrorCode.RIGHT_LESS_THAN_0;
        }

        if (left >= right) {
            return TrimErrorCode.LEFT_GREATER_THAN_RIGHT;
        }

        // Bounds equal to player.getDuration() are allowed; only values above it fail.
        if (left > player.getDuration()) {
            return TrimErrorCode.LEFT_GREATER_THAN_DURATION;
        }

        if (right > player.getDuration()) {
            return TrimErrorCode.RIGHT_GREATER_THAN_DURATION;
        }

        return TrimErrorCode.SUCCESS;
    }

    @OnClick(R.id.undo_left)
    void undoLeft() {
        // Resets the left row to the player's range start, discarding whatever was typed there.
        showTime(player.getRangeStart(), tvTrimLeftMin, tvTrimLeftSec, tvTrimLeftMs);
    }

    @OnClick(R.id.undo_right)
    void undoRight() {
        showTime(player.getRangeEnd(), tvTrimRightMin, tvTrimRightSec, tvTrimRightMs);
    }

    /**
     * None of these hooks has work to do, because in this fragment the range reaches the player
     * only through applyTrim.
     */
    @Override
    public boolean saveChanges2() {
        return false;
    }

    @Override
    protected boolean hasChanges() {
        return false;
    }

    @Override
    public boolean discardChanges() {
        return false;
    }

}
