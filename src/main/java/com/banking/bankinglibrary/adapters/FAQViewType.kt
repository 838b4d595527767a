package com.banking.bankinglibrary.adapters

/**
 * The row kinds of a FAQ list: a section header, or a question with its answer.
 */
enum class FAQViewType(val value: Int) {
    HEADER(0),
    FAQ(1),
}
