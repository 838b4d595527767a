package com.beltera.mcs.views;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.MediaController;

import androidx.appcompat.app.AppCompatActivity;

import com.beltera.mcs.views.videoview.VideoViewFragment;

/**
 * The card app's user guide: the guide video (a {@link VideoViewFragment}) full screen, opened from
 * the sign-in screen. The fragment gets the screen's extras and goes on to the sign-in or setup
 * when the video ends or is skipped.
 */
public class UserGuideVideoPlay extends AppCompatActivity {

    /** The play button of the video's media controls: playback goes on from where it stopped. */
    public static void onPlayClick(MediaController controller, View view) {
        controller.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY));
        controller.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(container.getId(), VideoViewFragment.newInstance(getIntent().getExtras()))
                    .commit();
        }
    }
}
