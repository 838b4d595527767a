/*
 * Inserts a slash into an EditText as the user types, once the text reaches length 3, and returns
 * the text as shown, slash included, when its value is read. beforeTextChanged records whether the
 * character before the edit point is the separator. afterTextChanged detaches the watcher,
 * rewrites the text through formatWithSlash, shifts the caret by the length change and reattaches,
 * then clears lastWasSlash.
 */
package com.beltera.mcs.dynamicworkflow.views.formatters;

import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;
import com.beltera.mcs.dynamicworkflow.views.formatters.core.TextFormatWatcher;

public class SlashSeparatedTextWatcher extends TextFormatWatcher {

  private boolean lastWasSlash;
  private String separator = "/";
  private EditText editText;

  public SlashSeparatedTextWatcher(EditText editText) {

    //Set
    this.editText = editText;
  }

  @Override
  public void afterTextChanged(Editable editable) {

    //Remove this instance, prevent infinite loop
    editText.removeTextChangedListener(this);

    //Get caret position
    int selectionIndex = editText.getSelectionStart();

    //Format string with slash
    String formattedString = formatWithSlash(editable);

    //Set text
    editText.setText(formattedString);

    //Set caret position
    int newCaretPosition = selectionIndex + ((formattedString.length())
        - (editable.length()));

    // Example: "123" with the caret at 3 becomes "12/3", which is one character longer, so the
    // caret moves to 4.
    editText.setSelection(newCaretPosition);

    //Reset
    if (lastWasSlash) {
      lastWasSlash = false;
    }

    //Re-add
    editText.addTextChangedListener(this);
  }

  /**
   * The start > 0 guard is needed because subSequence needs a character before start; an edit at
   * position 0 leaves the flag unchanged.
   */
  @Override
  public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    //Check difference
    if (start > 0) {

      //Get previous
      CharSequence lastCharacter = charSequence.subSequence(start - 1, start);

      //Check
      lastWasSlash = (separator.equals(lastCharacter.toString()));
    }
  }

  @Override
  public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

  }

  /**
   * Unlike the dash watcher, the separator is kept, so "12/3" is returned as is and only empty
   * text becomes "".
   */
  @Override
  public String getFormattedValue() {

    try {

      //Read current text
      String value = editText.getText().toString();

      //Value
      return (TextUtils.isEmpty(value)) ? "" : value;

    } catch (ExpiryDateFormatter.IOException e) {

      return null;
    }
  }

  private String formatWithSlash(CharSequence s) {

    StringBuilder builder = new StringBuilder();

    //Formatted
    if (s.length() == 3) {

      // Deleting the digit after the slash turns "12/3" into "12/", which has length 3 with the
      // flag set. The trailing slash is cut, giving "12".
      if (!lastWasSlash) {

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
