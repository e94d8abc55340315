/*
 * Shows recording feedback in a dialog: an icon, a volume level image and a label that the caller
 * switches between recording, cancel and too-short states. Every constructor inflates the layout
 * and looks up the three views, and showRecordingDialog does this again before show. Each state
 * method and updateVoiceLevel changes views only while the dialog is showing, so calls made before
 * show or after dismiss do nothing.
 */
package com.melbelia.lighthouse.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbelia.lighthouse.R;

public class RecordingDialog extends Dialog {
    private ImageView mIcon;
    private ImageView mVoice;
    private TextView mLable;
    public RecordingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView();
    }

    public RecordingDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    public RecordingDialog(Context context) {
        super(context);
        initView();
    }
    private void initView(){
        setContentView(R.layout.dialog_recorder);
        mIcon= (ImageView) findViewById(R.id.id_recording_dialog_icon);
        mVoice= (ImageView) findViewById(R.id.id_recording_dialog_voice);
        mLable= (TextView) findViewById(R.id.id_recording_dialog_label);

    }
    public void showRecordingDialog(){
        // Re-inflates the layout and finds the views again on each show, so looks set by earlier
        // state calls go back to the layout's defaults.
        initView();
        show();
    }
    public void recording(){
        if(this.isShowing()){
            mIcon.setVisibility(View.VISIBLE);
            mVoice.setVisibility(View.VISIBLE);
            mLable.setVisibility(View.VISIBLE);

            mIcon.setImageResource(R.mipmap.recorder);
            // The label asks the user to release to finish; the level image stays visible so
            // updateVoiceLevel changes can be seen.
            mLable.setText("松开 结束");
        }

    }
    public void wantToCancel(){
        if(this.isShowing()){
            mIcon.setVisibility(View.VISIBLE);
            // Hides the level image while the cancel prompt shows; level updates still change it,
            // but it stays hidden until recording is called.
            mVoice.setVisibility(View.GONE);
            mLable.setVisibility(View.VISIBLE);

            mIcon.setImageResource(R.mipmap.cancel);
            mLable.setText("松开手指，取消发送");
        }

    }
    public void tooShort(){
        if(this.isShowing()){
            mIcon.setVisibility(View.VISIBLE);
            mVoice.setVisibility(View.GONE);
            mLable.setVisibility(View.VISIBLE);

            mIcon.setImageResource(R.mipmap.voice_to_short);
            // The label says the speaking time was too short.
            mLable.setText("说话时间太短");
        }

    }
    public void dismissDialog(){
        if (this.isShowing()){
            dismiss();
        }
    }
    public void updateVoiceLevel(int level){
        if (this.isShowing()) {
            // Levels 1 to 7 pick images v1 to v7; any other value, including 0 or a negative,
            // falls back to v1.
            switch (level){
                case 1:
                    mVoice.setImageResource(R.mipmap.v1);
                    break;
                case 2:
                    mVoice.setImageResource(R.mipmap.v2);
                    break;
                case 3:
                    mVoice.setImageResource(R.mipmap.v3);
                    break;
                case 4:
                    mVoice.setImageResource(R.mipmap.v4);
                    break;
                case 5:
                    mVoice.setImageResource(R.mipmap.v5);
                    break;
                case 6:
                    mVoice.setImageResource(R.mipmap.v6);
                    break;
                case 7:
                    mVoice.setImageResource(R.mipmap.v7);
                    break;
                default:
                    mVoice.setImageResource(R.mipmap.v1);
                    break;
            }

        }
    }
}
