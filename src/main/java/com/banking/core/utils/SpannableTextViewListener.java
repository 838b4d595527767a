package com.banking.core.utils;

import dialogsupport.ActionHandler;

/**
 * A screen that takes the links tapped in the texts it shows (disclaimers and the like).
 */
public interface SpannableTextViewListener extends ActionHandler {
}
