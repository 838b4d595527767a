/*
 * Abstract base that adds nothing to BaseBankingFragment; subclasses inherit it unchanged.
 */
package com.banking.bankinglibrary.activities

import com.banking.bankinglibrary.controller.BaseBankingFragment

abstract class BaseControllerActivity : BaseBankingFragment()
