package com.banking.accounts.models

import com.banking.R

/**
 * A key and its value on one line, as the account attribute rows show them.
 */
class HorizontalKeyValueModel {

    /** The text appearances of the rows, from the emphasised first row to the plain ones. */
    enum class TextStyle(val styleResourceId: Int) {
        PARAGRAPHLEVEL1(R.style.ParagraphLevel1),
        PARAGRAPHLEVEL2(R.style.ParagraphLevel2),
        PARAGRAPHLEVEL3(R.style.ParagraphLevel3),
        PARAGRAPHLEVEL4(R.style.ParagraphLevel4),
    }
}
