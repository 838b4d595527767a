/*
 * Inserts a dash into an EditText as the user types, once the text reaches length 4 or 7, and
 * returns the text without dashes when its value is read. beforeTextChanged notes whether the
 * character just before the edit point is a dash. afterTextChanged then detaches the watcher,
 * rewrites the text through formatWithDash, moves the caret by the change in length and
 * reattaches. The lastWasDash flag is shared by these two callbacks and cleared after every
 * rewrite.
 */
package com.beltera.mcs.dynamicworkflow.views.formatters;

import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;
import com.beltera.mcs.dynamicworkflow.views.formatters.core.TextFormatWatcher;

public class DashSeparatedTextWatcher extends TextFormatWatcher {

  private boolean lastWasDash;
  private EditText editText;

  public DashSeparatedTextWatcher(EditText editText) {

    //Set
    this.editText = editText;
  }

  @Override
  public void afterTextChanged(Editable editable) {

    //Remove this instance, prevent infinite loop
    editText.removeTextChangedListener(this);

    //Get caret position
    int selectionIndex = editText.getSelectionStart();

    //Format string with dash
    String formattedString = formatWithDash(editable);

    //Set text
    editText.setText(formattedString);

    //Set caret position
    int newCaretPosition = selectionIndex + ((formattedString.length())
        - (editable.length()));

    // Example: typing the fourth digit of "1234" with the caret at 4 gives "123-4", which is one
    // character longer, so the caret moves to 5.
    editText.setSelection(newCaretPosition);

    //Reset
    if (lastWasDash) {
      lastWasDash = false;
    }

    //Re-add
    editText.addTextChangedListener(this);
  }

  /**
   * Only edits after the first character are checked, since subSequence needs a character before
   * start; otherwise the flag keeps its value.
   */
  @Override
  public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    //Check difference
    if (start > 0) {

      try {

        //Get previous
        CharSequence lastCharacter = charSequence.subSequence(start - 1, start);

        //Check
        lastWasDash = (("-").equals(lastCharacter.toString()));

      } catch (SsnFormatter.ArrayOutOfBoundsException e) {
      }
    }
  }

  @Override
  public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

  }

  /**
   * Empty text yields an empty string; otherwise every dash is removed, so "123-456" reads as
   * "123456".
   */
  @Override
  public String getFormattedValue() {

    try {

      //Read current text
      String value = editText.getText().toString();

      //Value
      return (TextUtils.isEmpty(value)) ? "" : value.replaceAll("-", "");

    } catch (SsnFormatter.ArrayOutOfBoundsException e) {

      return null;
    }
  }

  private String formatWithDash(CharSequence s) {

    StringBuilder builder = new StringBuilder();

    //Formatted
    if (s.length() == 4 || s.length() == 7) {

      // Deleting the digit after a dash, as in "123-4" to "123-", leaves length 4 with the flag
      // set. The dash is then dropped as well, giving "123" instead of a second dash.
      if (!lastWasDash) {

        builder.append(s.subSequence(0, s.length() - 1) + "-" + s.charAt(s.length() - 1));

      } else {

        builder.append(s.subSequence(0, s.length() - 1));
      }

    } else {

      builder.append(s);
    }

    return builder.toString();
  }
}
