/*
 * Shows a PDF statement passed in by intent in a vertical pager and lets the user share it or save
 * a copy. initialize reads the file Uri and display name from the intent extras, builds the title
 * bar, and calls setupPdfView, which stores the file in statementFile for later use. The title
 * bar's right icon opens a popup whose choices go through handleMenuItem. Share opens a chooser
 * built on a FileProvider Uri. Save starts a document picker with request code 1021, and when the
 * picker returns, onReceiveActivityResult opens the chosen destination and writePdfTo streams
 * statementFile into it.
 */
package com.beltera.mcs.views.statements;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.banking.bankinglibrary.activities.fragment.ViewClickListener;
import com.beltera.mcs.IntKeyXorDecoder;
import com.beltera.mcs.R;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.utils.OnDotAppUtils;
import com.beltera.mcs.views.BaseActivity;

import es.voghdev.pdfviewpager.library.VerticalPdfViewPager;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class ViewStatementActivity extends BaseActivity {
    private String fileName;
    private Uri fileUri;
    /**
     * Set only by setupPdfView when the intent carries a Uri; both sharing and saving read from
     * it.
     */
    private File statementFile;
    VerticalPdfViewPager pdfViewPager;

    @Override
    public void initialize() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(IntKeyXorDecoder.decryptStringWithKey(4, ""));
        View statementView = inflater.inflate(R.layout.activity_view_statement, null);

        setContentLayout(statementView);
        pdfViewPager = (VerticalPdfViewPager) findViewById(R.id.pdfView);

        // Extras are read only when an intent is present; otherwise fileUri and fileName stay null
        // and setupPdfView loads no pages.
        if (getIntent() != null) {
            fileUri = (Uri) getIntent().getParcelableExtra(IntKeyXorDecoder.decryptStringWithKey(65, ""));
            fileName = getIntent().getStringExtra(IntKeyXorDecoder.decryptStringWithKey(113, ""));
        }

        setupTitleBar(true, true, true, fileName);
        // The secondary title view is hidden except on tablets.
        if (!OnDotAppUtils.isTablet()) {
            titleView2.setVisibility(View.GONE);
        }

        titleBarRightIcon.setImageResource(R.drawable.sub_menu);
        titleText.setFocusable(true);
        // Focusing the title and sending a focus event makes accessibility services start on the
        // statement name.
        titleText.requestFocus();
        titleText.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        titleText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);


        titleBarRightIcon.setOnClickListener(new ViewClickListener(this, 15));

        setupPdfView();
    }


    @Override
    public void setupViews() {
    }


    @Override
    public void onReceiveActivityResult(int requestCode, int resultCode, Intent data) {
        super.onReceiveActivityResult(requestCode, resultCode, data);
        // 1021 is the request code used by launchSaveFilePicker; other codes get only the base
        // class handling.
        if (requestCode == 1021) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // try-with-resources closes the destination stream even when writing fails; the
                // catch here covers failures to open or close it.
                try (OutputStream os = getContentResolver().openOutputStream(data.getData())) {
                    writePdfTo(os);
                } catch (IOException e) {
                    logger.logWarning(IntKeyXorDecoder.decryptStringWithKey(5, ""), e.getMessage(), e);
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Toast.makeText(this, getString(R.string.statement_saved_cancelled), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void writePdfTo(OutputStream os) {
        try (BufferedSink sink = Okio.buffer(Okio.sink(os))) {
            Source source = Okio.source(statementFile);
            // Copies in reads of up to 8192 bytes, emitting complete segments after each so memory
            // stays bounded. For example, a 20000-byte file reads 8192, 8192 and 3616 bytes, then
            // -1 ends the loop, and closing the sink flushes the rest.
            while (source.read(sink.getBuffer(), 8192L) != -1L) {
                sink.emitCompleteSegments();
            }
        } catch (IOException e) {
            // The early return keeps the success toast from showing after an error.
            OnDotAppUtils.showMessage(getString(R.string.error_while_saving_data), this, false);
            logger.logWarning(IntKeyXorDecoder.decryptStringWithKey(345, ""), e.getMessage(), e);
            return;
        }
        Toast.makeText(this, getString(R.string.statement_saved), Toast.LENGTH_SHORT).show();
    }


    public static void onOverflowClicked(ViewStatementActivity activity, View sender) {
        activity.showOptionsMenu(sender);
    }

    private void setupPdfView() {
        if (fileUri != null) {
            File file = new File(fileUri.getPath());
            statementFile = file;
            PdfPagerAdapter adapter = new PdfPagerAdapter(this, file.getAbsolutePath());
            pdfViewPager.setAdapter(adapter);
        }
    }

    private void showOptionsMenu(View sender) {
        try {
            showPopupMenu(titleBarRightIcon);
        } catch (Exception e) {
            // Failures while showing the menu are ignored
        }
    }

    private void showPopupMenu(View sender) {
        PopupMenu popupMenu = new PopupMenu(this, sender, Gravity.END);
        Menu menu = popupMenu.getMenu();
        // Both items sit in group 1, and orders 0 and 1 put Share above Save.
        menu.add(1, R.id.pdf_share, 0, getString(R.string.statement_share));
        menu.add(1, R.id.pdf_save, 1, getString(R.string.statement_save));
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return ViewStatementActivity.this.handleMenuItem(item);
            }
        });
        popupMenu.show();
    }

    private boolean handleMenuItem(MenuItem item) {
        if (item.getItemId() == R.id.pdf_share) {
            shareStatement();
        } else if (item.getItemId() == R.id.pdf_save) {
            launchSaveFilePicker();
        }
        // Returns true for every item, so the click counts as handled even for an unknown id.
        return true;
    }

    private void shareStatement() {
        // Nothing happens when the statement file is missing.
        if (statementFile.exists()) {
            Intent intent = new Intent(XorStringDecoder.decryptString("", 140));
            Uri uri = null;
            StringBuilder sb = new StringBuilder();
            String packageName = getApplicationContext().getPackageName();
            sb.append(packageName);
            packageName = XorStringDecoder.decryptString("", 57 * 13);
            sb.append(packageName);
            // The authority is the app's package name followed by a decoded suffix, and
            // getUriForFile needs it to match a configured FileProvider.
            String authority = sb.toString();
            uri = FileProvider.getUriForFile(this, authority, statementFile);
            intent.setType(XorStringDecoder.decryptString("", 611));
            intent.putExtra(XorStringDecoder.decryptString("", 391), uri);
            // Lets the receiving app read and write the shared content Uri.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, XorStringDecoder.decryptString("", 42)));
        }
    }

    private void launchSaveFilePicker() {
        Intent intent = new Intent(IntKeyXorDecoder.decryptStringWithKey(153, ""));
        intent.addCategory(IntKeyXorDecoder.decryptStringWithKey(89, ""));

        intent.setType(IntKeyXorDecoder.decryptStringWithKey(6, ""));
        intent.putExtra(IntKeyXorDecoder.decryptStringWithKey(3, ""), fileName + IntKeyXorDecoder.decryptStringWithKey(1275, ""));
        // The picker's result comes back to onReceiveActivityResult under code 1021, and the
        // suggested name is fileName plus a decoded suffix.
        getNavigator().startForResult(intent, 1021, ViewStatementActivity.this);
    }
}
