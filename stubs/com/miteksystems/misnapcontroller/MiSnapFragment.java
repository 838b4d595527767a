// Stand-in for the MiSnap check-capture SDK (not the vendor's code): the camera fragment. There is no
// camera here: it shows a dark preview area and answers the SDK's EventBus requests. A capture request
// delivers a blank check-sized JPEG as the picture, the torch is reported as missing (-1), focusing always
// succeeds, and a shutdown request is answered with OnShutdownEvent.
package com.miteksystems.misnapcontroller;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.miteksystems.misnap.events.AutoFocusOnceEvent;
import com.miteksystems.misnap.events.CaptureCurrentFrameEvent;
import com.miteksystems.misnap.events.OnAutoFocusedOnceEvent;
import com.miteksystems.misnap.events.OnCapturedFrameEvent;
import com.miteksystems.misnap.events.OnShutdownEvent;
import com.miteksystems.misnap.events.OnStartedEvent;
import com.miteksystems.misnap.events.OnTorchStateEvent;
import com.miteksystems.misnap.events.ShutdownEvent;
import com.miteksystems.misnap.events.TorchStateEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.ByteArrayOutputStream;

public class MiSnapFragment extends Fragment {
    /** Size of the blank picture: a check's proportions (6 x 2.75 in). */
    private static final int PICTURE_WIDTH = 1200;
    private static final int PICTURE_HEIGHT = 550;

    public MiSnapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View preview = new View(requireContext());
        preview.setBackgroundColor(Color.DKGRAY);
        return preview;
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus bus = EventBus.getDefault();
        if (!bus.isRegistered(this)) {
            bus.register(this);
        }
        bus.post(new OnStartedEvent());
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe
    public void onEvent(AutoFocusOnceEvent event) {
        EventBus.getDefault().post(new OnAutoFocusedOnceEvent(true));
    }

    @Subscribe
    public void onEvent(CaptureCurrentFrameEvent event) {
        Bitmap bitmap = Bitmap.createBitmap(PICTURE_WIDTH, PICTURE_HEIGHT, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        bitmap.recycle();
        Intent result = new Intent();
        result.putExtra("com.miteksystems.misnap.PICTURE", out.toByteArray());
        EventBus.getDefault().post(new OnCapturedFrameEvent(result));
    }

    @Subscribe
    public void onEvent(TorchStateEvent event) {
        EventBus.getDefault().post(new OnTorchStateEvent(-1));
    }

    @Subscribe
    public void onEvent(ShutdownEvent event) {
        EventBus.getDefault().post(new OnShutdownEvent());
    }
}
