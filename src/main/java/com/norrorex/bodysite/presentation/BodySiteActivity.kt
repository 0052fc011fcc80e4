/*
 * Base activity that inflates its layout and builds the view binding by reflection from its second
 * type argument. It then fetches the view model through the shared factory and only then calls
 * onCreated. Subclasses share a disposables bag that is cleared on destroy.
 */
package com.norrorex.bodysite.presentation

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import io.reactivex.disposables.CompositeDisposable

import java.lang.reflect.ParameterizedType

abstract class BodySiteActivity<VM : BodySiteViewModel, B : Any>(
    private val viewModelClass: Class<VM>,
    private val layout: Int
) : AppCompatActivity() {

    lateinit var viewModel: VM
    lateinit var viewBinding: B
    val disposables = CompositeDisposable()

    abstract fun onCreated()

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(layout, null)
        setContentView(root)
        // Reads the type arguments of the direct superclass, so a subclass must extend
        // BodySiteActivity directly with a concrete binding class, or this cast fails.
        val bindingClass = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[1] as Class<*>
        viewBinding = bindingClass.getConstructor(View::class.java).newInstance(root) as B
        viewModel = ViewModelProvider(this, BodySiteViewModelFactory(applicationContext)).get(viewModelClass)
        // Called last, so viewBinding and viewModel are set by then; reading either lateinit
        // earlier throws.
        onCreated()
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }
}
