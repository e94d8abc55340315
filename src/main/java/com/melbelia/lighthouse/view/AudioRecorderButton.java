/*
 * A touch state machine drives one MediaRecorder per press. ACTION_DOWN creates and starts the
 * recorder, MOVE switches between the recording and cancel states, and UP or CANCEL stops and
 * releases it. onTouchEvent, the level-polling runnable and stopRecording share the recorder, file
 * and dialog fields; mRecorder is non-null only while a recording runs. The dialog is created on
 * the first successful start and reused after that.
 */
package com.melbelia.lighthouse.view;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Button;

import com.melbelia.lighthouse.R;

import java.io.File;

/**
 * Hold-to-talk button: pressing starts recording (AMR into the cache directory) and shows the
 * RecordingDialog, sliding up out of the button arms cancel, releasing sends the file to the
 * AudioFinishRecorderListener. Releases under 0.6 s, or cancelled ones, delete the file.
 */
public class AudioRecorderButton extends Button {
    private static final int STATE_NORMAL = 0;
    private static final int STATE_RECORDING = 1;
    private static final int STATE_WANT_TO_CANCEL = 2;
    /**
     * In milliseconds. Shorter recordings are discarded and the too-short hint is shown.
     */
    private static final long MIN_DURATION = 600;

    private int mState = STATE_NORMAL;
    /**
     * 50 dp in pixels: how far above the top edge the finger must go to arm cancel.
     */
    private final int mCancelDistance;
    private RecordingDialog mDialog;
    private MediaRecorder mRecorder;
    private File mFile;
    /**
     * Set only after the recorder has started, so the measured duration excludes prepare time.
     */
    private long mStartTime;
    private AudioFinishRecorderListener mListener;

    // 每 100 ms 按音量刷新对话框中的音量图
    private final Runnable mUpdateLevel = new Runnable() {
        @Override
        public void run() {
            if (mRecorder != null) {
                // getMaxAmplitude returns the peak since the last call, from 0 to 32767, so the
                // level runs from 1 to 7; for example, 16384 gives 7 × 16384 / 32768 + 1 = 4.
                mDialog.updateVoiceLevel(7 * mRecorder.getMaxAmplitude() / 32768 + 1);
                postDelayed(this, 100);
            }
        }
    };

    /**
     * Hides the too-short hint after a delay. The next successful start cancels it.
     */
    private final Runnable mDismiss = new Runnable() {
        @Override
        public void run() {
            mDialog.dismissDialog();
        }
    };

    public AudioRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCancelDistance = (int) (50 * getResources().getDisplayMetrics().density);
        setText("按住 说话");
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // If starting fails, the state stays normal, so the MOVE and UP events of this
                // press are ignored.
                if (startRecording()) {
                    changeState(STATE_RECORDING);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mState != STATE_NORMAL) {
                    // Sliding out sideways arms cancel too, not only moving 50 dp above the top.
                    // Moving back inside returns to the recording state.
                    boolean out = event.getY() < -mCancelDistance || event.getX() < 0 || event.getX() > getWidth();
                    changeState(out ? STATE_WANT_TO_CANCEL : STATE_RECORDING);
                }
                break;
            case MotionEvent.ACTION_UP:
                // A short release while in the cancel state skips this branch and is discarded in
                // the next one, without the too-short hint.
                if (mState == STATE_RECORDING && System.currentTimeMillis() - mStartTime < MIN_DURATION) {
                    stopRecording(false);
                    mDialog.tooShort();
                    // The too-short message stays for 1 s before mDismiss hides the dialog.
                    postDelayed(mDismiss, 1000);
                } else if (mState != STATE_NORMAL) {
                    boolean send = mState == STATE_RECORDING;
                    mDialog.dismissDialog();
                    stopRecording(send);
                }
                // changeState returns early when the state is already normal, so a release after a
                // failed start changes nothing.
                changeState(STATE_NORMAL);
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mState != STATE_NORMAL) {
                    mDialog.dismissDialog();
                    stopRecording(false);
                }
                changeState(STATE_NORMAL);
                break;
        }
        // The superclass still receives every event, so the button's pressed look and click
        // handling keep working.
        return super.onTouchEvent(event);
    }

    private boolean startRecording() {
        // Falls back to the internal cache when external cache is unavailable. Files go into a
        // voice subfolder.
        File dir = getContext().getExternalCacheDir() != null ? getContext().getExternalCacheDir() : getContext().getCacheDir();
        dir = new File(dir, "voice");
        dir.mkdirs();
        // The file name is the current time in milliseconds with an .amr extension.
        mFile = new File(dir, System.currentTimeMillis() + ".amr");
        mRecorder = new MediaRecorder();
        try {
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(mFile.getAbsolutePath());
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception e) {
            // 没有录音权限或麦克风被占用
            Log.e("AudioRecorderButton", "start recording failed", e);
            // The partly set up recorder is released and the field cleared, so neither the level
            // runnable nor stopRecording ever sees it.
            mRecorder.release();
            mRecorder = null;
            mFile.delete();
            return false;
        }
        mStartTime = System.currentTimeMillis();
        if (mDialog == null) {
            mDialog = new RecordingDialog(getContext(), R.style.ex_simple_dialog);
        }
        // Otherwise a pending dismiss from an earlier too-short press would hide this new dialog.
        removeCallbacks(mDismiss);
        mDialog.showRecordingDialog();
        // Starts the level polling. It stops by itself once mRecorder becomes null, and
        // stopRecording also removes it.
        post(mUpdateLevel);
        return true;
    }

    /** Stops and releases the recorder; the file goes to the listener when send, else is deleted. */
    private void stopRecording(boolean send) {
        removeCallbacks(mUpdateLevel);
        // Turns false when stop fails, which causes the file to be deleted even when send is true.
        boolean recorded = true;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // stop() 在没有录到数据时抛出
            recorded = false;
        }
        mRecorder.release();
        mRecorder = null;
        // The listener receives the file. In every other case the file is deleted here.
        if (send && recorded && mListener != null) {
            mListener.onFinish(mFile);
        } else {
            mFile.delete();
        }
    }

    private void changeState(int state) {
        // Repeated MOVE events in the same state do not reset the text or the dialog.
        if (mState == state) {
            return;
        }
        mState = state;
        // mDialog is always set by this point, because the recording and cancel states are entered
        // only after a successful start.
        if (state == STATE_RECORDING) {
            setText("松开 结束");
            mDialog.recording();
        } else if (state == STATE_WANT_TO_CANCEL) {
            setText("松开手指，取消发送");
            mDialog.wantToCancel();
        } else {
            setText("按住 说话");
        }
    }

    public interface AudioFinishRecorderListener {
        void onFinish(File audioFile);
    }
}
