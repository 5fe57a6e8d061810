/*
 * Creates a MainViewModel over the given repository whenever the requested class is MainViewModel
 * or one of its supertypes; any other class throws IllegalArgumentException.
 */
package com.mivator.familytree

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.mivator.familytree.data.repository.FamilyRepository

class MainViewModelFactory(private val repository: FamilyRepository) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(MainViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return MainViewModel(repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
