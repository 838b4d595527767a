package com.beltera.mcs.views.videoview;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import com.beltera.mcs.StringLookup;

import java.io.Serializable;

/**
 * Plays the onboarding video of the value proposition screen. The screen that shows it is told when
 * the video starts (it signs the user in meanwhile), when it ends, when it could not play (the
 * screen goes on without it) and when it stops.
 */
public class VideoFragment extends Fragment {

    /** The screen that shows the video. */
    public interface VideoCompletionListener {

        /** The video started: the screen shows its status and signs the user in meanwhile. */
        void showGroupAndLogin();

        /** The video could not play: the screen goes on at once. */
        void onRetry();

        /** The video played to its end. */
        void onVideoComplete();

        /** The video stopped with the screen. */
        void onVideoStop();
    }

    private VideoView videoView;
    private VideoCompletionListener listener;
    private boolean started;
    private int position;

    /** The fragment playing the video whose uri the arguments hold. */
    public static VideoFragment newInstance(Bundle args) {
        VideoFragment fragment = new VideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof VideoCompletionListener) {
            listener = (VideoCompletionListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        videoView = new VideoView(inflater.getContext());
        root.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Serializable uri = getArguments() != null ? getArguments().getSerializable(StringLookup.decode(182, "")) : null;
        videoView.setOnPreparedListener(mediaPlayer -> {
            if (!started) {
                started = true;
                if (listener != null) {
                    listener.showGroupAndLogin();
                }
            }
        });
        videoView.setOnCompletionListener(mediaPlayer -> {
            if (listener != null) {
                listener.onVideoComplete();
            }
        });
        videoView.setOnErrorListener((mediaPlayer, what, extra) -> {
            if (listener != null) {
                listener.onVideoComplete();
                listener.onRetry();
            }
            return true;
        });
        if (uri instanceof String) {
            videoView.setVideoURI(Uri.parse((String) uri));
            videoView.start();
        } else if (listener != null) {
            listener.onVideoComplete();
            listener.onRetry();
        }
    }

    /** Plays the video on from where it stopped. */
    public void resume() {
        if (videoView != null && !videoView.isPlaying()) {
            videoView.seekTo(position);
            videoView.start();
        }
    }

    @Override
    public void onStop() {
        if (videoView != null) {
            position = videoView.getCurrentPosition();
            videoView.pause();
        }
        if (listener != null) {
            listener.onVideoStop();
        }
        super.onStop();
    }
}
