/*
 * Groups an EditText's text with spaces as the user types and returns it with every space removed
 * when read. Whenever the length becomes a positive multiple of 5, a space is placed before the
 * last character, so typing gives "1234 5" and later "1234 5678 9". beforeTextChanged records
 * whether the edit follows a space. afterTextChanged detaches the watcher, rewrites through
 * formatWithSeparator, shifts the caret by the length change and reattaches, then clears the flag.
 */
package com.beltera.mcs.dynamicworkflow.views.formatters;

import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;
import com.beltera.mcs.dynamicworkflow.views.formatters.core.TextFormatWatcher;

public class SpaceSeparatedTextWatcher extends TextFormatWatcher {

  private boolean lastWasSeparator;
  private String separator = " ";
  private EditText editText;

  public SpaceSeparatedTextWatcher(EditText editText) {

    //Set
    this.editText = editText;
  }

  @Override
  public void afterTextChanged(Editable editable) {

    //Remove this instance, prevent infinite loop
    editText.removeTextChangedListener(this);

    //Get caret position
    int selectionIndex = editText.getSelectionStart();

    //Format string with separator
    String formattedString = formatWithSeparator(editable);

    //Set text
    editText.setText(formattedString);

    //Set caret position
    int newCaretPosition = selectionIndex + ((formattedString.length())
        - (editable.length()));

    // The caret moves by the length change: one place forward when a space is added, and one place
    // back when a trailing space is cut.
    editText.setSelection(newCaretPosition);

    //Reset
    if (lastWasSeparator) {
      lastWasSeparator = false;
    }

    //Re-add
    editText.addTextChangedListener(this);
  }

  @Override
  public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    //Check difference
    if (start > 0) {

      //Get previous
      CharSequence lastCharacter = charSequence.subSequence(start - 1, start);

      //Check
      lastWasSeparator = (separator.equals(lastCharacter.toString()));
    }
  }

  @Override
  public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

  }

  /**
   * Empty text yields an empty string; otherwise all spaces are removed, so "1234 5678" reads as
   * "12345678".
   */
  @Override
  public String getFormattedValue() {

    //Read current text
    String value = editText.getText().toString();

    //Value
    return (TextUtils.isEmpty(value)) ? "" : value.replaceAll(separator, "");
  }

  private String formatWithSeparator(CharSequence s) {

    StringBuilder builder = new StringBuilder();

    //Formatted
    if ((s.length() > 0) && (s.length() % 5) == 0) {

      // With the flag set, for example after deleting "5" from "1234 5", the result "1234 " has
      // length 5. Its trailing space is dropped rather than doubled.
      if (!lastWasSeparator) {

        builder.append(s.subSequence(0, s.length() - 1))
            .append(separator)
            .append(s.charAt(s.length() - 1));

      } else {

        builder.append(s.subSequence(0, s.length() - 1));
      }

    } else {

      builder.append(s);
    }

    return builder.toString();
  }
}
