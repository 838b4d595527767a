package dialogs;

/**
 * Told to save the record that an error dialog was shown for.
 */
public interface ISaveRecordListener {

    void onSaveRecord(String recordId);
}
