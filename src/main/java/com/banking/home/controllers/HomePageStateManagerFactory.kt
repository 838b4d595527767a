/*
 * Lets ViewModelProvider build HomePageStateManager with its no-argument constructor, and throws
 * IllegalArgumentException for any class HomePageStateManager cannot be assigned to.
 */
package com.banking.home.controllers

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class HomePageStateManagerFactory: ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass : Class<T>) : T {
        if (modelClass.isAssignableFrom(HomePageStateManager::class.java)) {
            return HomePageStateManager() as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
