/*
 * A titled seek bar: the constructor reads the initial progress, maximum and title from styled
 * attributes and inflates its children, and when the view comes from XML, onFinishInflate finds
 * the inner SeekBar and title view, applies the stored values and registers itself for seek
 * events. Each event updates the cached progress and goes to an optional SLSeekbarChangeListener,
 * with this wrapper passed in place of the inner SeekBar.
 */
package com.pelvodex.superbarcodescan.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import app.resources.StyleableIds;

import com.pelvodex.superbarcodescan.R;

public class SLSeekbar extends LinearLayout implements SeekBar.OnSeekBarChangeListener {

    private SeekBar seekBar;
    private android.widget.TextView titleView;
    private int progress = 0;
    private int maxProgress = 100;
    private CharSequence title = "0";
    SLSeekbarChangeListener changeListener;

    public interface SLSeekbarChangeListener {
        void onProgressChanged(SLSeekbar seekbar,int progress,boolean fromUser);
        void onStartTracking(SLSeekbar seekbar);
        void onStopTracking(SLSeekbar seekbar);
    }

    public SLSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        // Indices into ATTRS_SEEKBAR: 1 is progress (default 0), 0 the maximum (default 100), and
        // 2 the title, which becomes null when absent.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleableIds.ATTRS_SEEKBAR);
        progress = typedArray.getInt(1, 0);
        maxProgress = typedArray.getInt(0, 100);
        title = typedArray.getString(2);
        typedArray.recycle();
        // Children are attached in the constructor, so they already exist when onFinishInflate
        // looks them up.
        inflate(getContext(), R.layout.item_editor_seekbar, this);
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public int getProgress() {
        return progress;
    }

    public SeekBar getSeekBar() {
        return seekBar;
    }

    public CharSequence getTitle() {
        return title;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        seekBar = findViewById(R.id.seekbar);
        titleView = findViewById(R.id.tv_seekbar_title);
        titleView.setText(title);
        titleView.setSelected(true);
        // The maximum goes to the SeekBar before the progress because a ProgressBar clamps
        // progress to its current max: with maxProgress 200 and progress 150, setting the progress
        // first against the default max of 100 would leave 100.
        if (maxProgress >= 0 || maxProgress <= 100) {
            seekBar.setMax(maxProgress);
        }

        if (progress >= 0 || progress <= maxProgress) {
            seekBar.setProgress( progress);
        }

        seekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The cache follows every change, whether from the user or from code, so getProgress
        // matches the bar.
        this.progress = progress;
        if (changeListener!=null)
        changeListener.onProgressChanged(this,progress,fromUser);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (changeListener!=null)
        changeListener.onStartTracking(this);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (changeListener!=null)
        changeListener.onStopTracking(this);
    }

    /**
     * setMaxProgress, setProgress and setTitle write through to the child views, so they work only
     * after onFinishInflate has found them.
     */
    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        seekBar.setMax(maxProgress);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        seekBar.setProgress(progress);
    }

    public void setSLSeekbarChangeListener(SLSeekbarChangeListener listener)
    {
        this.changeListener = listener;
    }

    public void setSeekBar(SeekBar seekBar) {
        this.seekBar = seekBar;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        titleView.setText(title);
    }
}
