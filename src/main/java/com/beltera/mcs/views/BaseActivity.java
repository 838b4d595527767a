package com.beltera.mcs.views;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.beltera.mcs.R;
import com.beltera.mcs.interfaces.DialogCallback;
import com.beltera.mcs.interfaces.DialogListener;
import com.beltera.mcs.interfaces.SimpleListenerAdapter;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.utils.ActivityNavigator;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;

/**
 * Base of the card screens. It lays out the frame every card screen shares (a title bar, the screen's
 * own content and a floating action button), then lets the screen build itself: {@link #setupViews()}
 * and {@link #initialize()} run from {@link #onCreate(Bundle)}. It also shows the screens' message,
 * confirmation and progress dialogs, starts their cursor loaders and hands activity results on to
 * {@link #onReceiveActivityResult(int, int, Intent)}.
 */
public abstract class BaseActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    protected final AppLogger logger = new AppLogger();

    /** The title bar, its title, back icon, right icon and right link. */
    protected View titleBarView;
    protected TextView titleText;
    protected ImageView logoImage;
    protected ImageView titleBarRightIcon;
    protected TextView titleBarRightLink;
    /** The screen's floating action button ({@code actionButton} and {@code fab} are the same view). */
    protected FloatingActionButton fab;
    protected FloatingActionButton actionButton;
    /** The view that gets the accessibility focus once the screen is shown (the title by default). */
    protected View focusView;
    protected boolean isRefreshing;
    protected ProgressDialog progressDialog;

    private FrameLayout contentFrame;
    private AlertDialog messageDialog;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ActivityNavigator navigator = new ActivityNavigator();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_base);
        titleBarView = findViewById(R.id.card_title_bar);
        titleText = (TextView) findViewById(R.id.titlebar_text);
        logoImage = (ImageView) findViewById(R.id.titlebar_icon_left);
        titleBarRightIcon = (ImageView) findViewById(R.id.titlebar_right_icon);
        titleBarRightLink = (TextView) findViewById(R.id.titlebar_right_link);
        fab = (FloatingActionButton) findViewById(R.id.action_button);
        actionButton = fab;
        focusView = titleText;
        contentFrame = (FrameLayout) findViewById(R.id.card_base_content);
        logoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setupViews();
        initialize();
    }

    /** Builds the screen's views; runs first from {@link #onCreate(Bundle)}. */
    public void setupViews() {
    }

    /** Sets the screen's state up; runs after {@link #setupViews()}. */
    public void initialize() {
    }

    /** Creates the screen's request controller when it has none yet. */
    public void ensureController() {
    }

    /** Puts the screen's own layout below the title bar, in place of any layout set before. */
    public void setContentLayout(View view) {
        contentFrame.removeAllViews();
        contentFrame.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows the title bar with its title.
     *
     * @param showBack      shows the back icon, which closes the screen
     * @param showRightIcon shows the icon at the right end of the title bar
     * @param showRightLink shows the text link at the right end of the title bar
     * @param title         the screen's title
     */
    public void setupTitleBar(boolean showBack, boolean showRightIcon, boolean showRightLink, String title) {
        titleBarView.setVisibility(View.VISIBLE);
        logoImage.setVisibility(showBack ? View.VISIBLE : View.INVISIBLE);
        titleBarRightIcon.setVisibility(showRightIcon ? View.VISIBLE : View.GONE);
        titleBarRightLink.setVisibility(showRightLink ? View.VISIBLE : View.GONE);
        titleText.setText(title);
        titleText.setContentDescription(title);
        setTitle(title);
    }

    /** Moves the accessibility focus to {@link #focusView} after the given delay. */
    public void scheduleFocus(long delayMillis) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (focusView != null && !isFinishing()) {
                    focusView.requestFocus();
                    focusView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                }
            }
        }, delayMillis);
    }

    /**
     * Shows a message.
     *
     * @param message the text
     * @param notice  true for a passing notice (a partial success), false for a dialog closed with OK
     */
    public void showMessage(String message, boolean notice) {
        if (message == null || message.length() == 0 || isFinishing()) {
            return;
        }
        if (notice) {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        } else {
            showConfirmDialog(null, getString(R.string.app_appName_value), message,
                    getString(R.string.app_global_ok_text), null, null);
        }
    }

    /**
     * Shows a dialog with up to three buttons; a null or empty button text leaves the button out.
     * The listener (a {@link DialogListener}, a {@link DialogCallback} or a
     * {@link SimpleListenerAdapter}, or null) is told which button closed it.
     */
    public void showConfirmDialog(final Object listener, String title, String message, String positiveText,
                                  String negativeText, String neutralText) {
        if (isFinishing()) {
            return;
        }
        dismissDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false);
        if (positiveText != null && positiveText.length() > 0) {
            builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener instanceof DialogListener) {
                        ((DialogListener) listener).onPositive();
                    } else if (listener instanceof DialogCallback) {
                        ((DialogCallback) listener).onPositive();
                    } else if (listener instanceof SimpleListenerAdapter) {
                        ((SimpleListenerAdapter) listener).onPause();
                    }
                }
            });
        }
        if (negativeText != null && negativeText.length() > 0) {
            builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener instanceof DialogListener) {
                        ((DialogListener) listener).onNegative();
                    } else if (listener instanceof DialogCallback) {
                        ((DialogCallback) listener).onNegative();
                    } else if (listener instanceof SimpleListenerAdapter) {
                        ((SimpleListenerAdapter) listener).onStart();
                    }
                }
            });
        }
        if (neutralText != null && neutralText.length() > 0) {
            builder.setNeutralButton(neutralText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener instanceof DialogCallback) {
                        ((DialogCallback) listener).onNeutralClick();
                    } else if (listener instanceof SimpleListenerAdapter) {
                        ((SimpleListenerAdapter) listener).onStop();
                    }
                }
            });
        }
        messageDialog = builder.show();
    }

    /** Closes the message or confirmation dialog that is showing, if any. */
    public void dismissDialog() {
        if (messageDialog != null && messageDialog.isShowing()) {
            messageDialog.dismiss();
        }
        messageDialog = null;
    }

    /** Shows the progress dialog while a request runs. */
    public void showProgress(boolean cancelable) {
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.app_dialog_loading_processing));
        }
        progressDialog.setCancelable(cancelable);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /** Shows the progress dialog for the given screen's request; it can't be cancelled. */
    public void showLoading(Context context) {
        showProgress(false);
    }

    /** Closes the progress dialog. */
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /** Starts other screens for a result; the result comes to {@link #onReceiveActivityResult(int, int, Intent)}. */
    public ActivityNavigator getNavigator() {
        return navigator;
    }

    /** A request failed: the progress dialog closes and the screen is no longer refreshing. */
    public void onError() {
        isRefreshing = false;
        hideProgress();
    }

    /** Starts (or reconnects to) the screen's cursor loaders with the given ids. */
    public void initLoaders(int... ids) {
        LoaderManager loaderManager = LoaderManager.getInstance(this);
        for (int id : ids) {
            loaderManager.initLoader(id, null, this);
        }
    }

    /** Starts the screen's cursor loaders with the given ids again, with the given arguments. */
    public void restartLoaders(int[] ids, Bundle args) {
        LoaderManager loaderManager = LoaderManager.getInstance(this);
        for (int id : ids) {
            loaderManager.restartLoader(id, args, this);
        }
    }

    /** The loader of the given id; a screen that loads cursors overrides this. */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        onCursorLoaded(loader, cursor);
    }

    /** A cursor loaded; hands on to {@link #onLoadFinished2(Loader, Cursor)}. */
    public void onCursorLoaded(Loader<Cursor> loader, Cursor cursor) {
        onLoadFinished2(loader, cursor);
    }

    /** A cursor loaded. */
    public void onLoadFinished2(Loader<Cursor> loader, Cursor cursor) {
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        onReceiveActivityResult(requestCode, resultCode, data);
    }

    /** The result of a screen that this one started for a result. */
    public void onReceiveActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        dismissDialog();
        hideProgress();
        super.onDestroy();
    }

    /**
     * Deletes a file, or a folder with everything in it.
     *
     * @param file  the file or folder
     * @param depth how many folder levels below this one are deleted; a negative depth has no limit
     */
    public static void deleteFilesRecursively(File file, int depth) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory() && depth != 0) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFilesRecursively(child, depth - 1);
                }
            }
        }
        file.delete();
    }
}
